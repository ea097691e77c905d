/*
 * Maps APN status codes "0" and "1" to pause and resume labels through getDescription, which scans
 * the constants in declaration order.
 */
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
	
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardApnStatusName status : CardApnStatusName.values()) {
    		if(status.getCode().equals(code)){
    			return status.getMessage();
    		}
    	}
    	// An unmatched code is returned unchanged, e.g. "3" gives "3"; only null becomes an empty
    	// string.
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
