/*
 * Lists the states of a business operation, each pairing a string code from "0" to "4" with a
 * Chinese label. getDescription finds a code by scanning values() in declaration order. Unlike
 * several sibling enums, it returns an empty string rather than the code when nothing matches.
 */
package cn.valritor.card.open.constants.state;

public enum BusinessResultType {

    WAIT_HANDLE("0", "待处理"),
    HANDLING("1", "处理中"),
    HANDLE_FINISH("2", "处理完成"),
    HANDLE_HALF_FINISH("3", "部分处理完成"),
    HANDLE_FAIL("4", "处理失败");
	
	String code;
	String message;
	
	BusinessResultType(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	public String getCode() {
		return code;
	}

	/**
	 * Enum constants are shared singletons, so changing a code here alters every later
	 * getDescription lookup across the program.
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
    	for (BusinessResultType business : BusinessResultType.values()) {
    		if(business.getCode().equals(code)){
    			return business.getMessage();
    		}
    	}
    	// Unknown codes give an empty string, e.g. "5" returns "".
    	return "";
    }
}
