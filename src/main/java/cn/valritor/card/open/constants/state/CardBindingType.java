/*
 * Labels card binding states "0" to "2" (separated, not separated, query failed). getDescription
 * returns the matching label or echoes back an unknown code.
 */
package cn.valritor.card.open.constants.state;

public enum CardBindingType {
    SEPARATE("0", "已分离"),
    NOT_SEPARATE("1", "未分离"),
    QUERY_FAIL("2", "查询失败");
	
	String code;
	String message;
	
	CardBindingType(String code,String messge){
		this.code = code;
		this.message = messge;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Setters change the shared enum constant, so any change affects getDescription results
	 * everywhere in the program.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}


	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardBindingType bindingType  : CardBindingType.values()) {
    		if(bindingType.getCode().equals(code)){
    			return bindingType.getMessage();
    		}
    	}
    	// Unknown non-null codes come back as they are, e.g. "7" returns "7".
    	return code;
    }
}
