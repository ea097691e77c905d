/*
 * Combines two code sets in one lookup: two-digit codes "00" and "01" for online state, and
 * single-digit codes "1", "2", "6" and "8" for the radio access type.
 */
package cn.valritor.card.open.constants.state;

public enum CardOnlineStatusName {
	

	ONLINE("00","离线"),
	NOT_ONLINE("01","在线"),
	/**
	 * Codes are compared as whole strings, so "1" resolves to 3G while "01" resolves to its own
	 * entry above.
	 */
	RAT_3G("1","3G"),
	RAT_2G("2","2G"),
	RAT_4G("6","4G"),
	RAT_NB("8","NB");
	
	String code;
	String message;
	
	CardOnlineStatusName(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardOnlineStatusName status : CardOnlineStatusName.values()) {
    		if(status.getCode().equals(code)){
    			return status.getMessage();
    		}
    	}
    	// Unknown codes such as "4" are returned as given.
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
