package cn.valritor.card.open.constants.state;

public enum CardApnStatusName {

	APN_PAUSE("0", "暂停"),
	APN_REGAIN("1", "恢复");
	
	String code;
	String message;
	
	CardApnStatusName(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	/**
	 * Null gives an empty string; an unknown code is returned unchanged, so there is still text to
	 * display.
	 */
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardApnStatusName start : CardApnStatusName.values()) {
    		if(start.getCode().equals(code)){
    			return start.getMessage();
    		}
    	}
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
