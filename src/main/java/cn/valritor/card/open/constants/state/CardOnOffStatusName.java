/*
 * Maps power status codes "0" and "1" to off and on labels through a linear scan in
 * getDescription.
 */
package cn.valritor.card.open.constants.state;

public enum CardOnOffStatusName {

	OFF("0", "关机"),
	ON("1", "开机");
	
	String code;
	String message;
	
	CardOnOffStatusName(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardOnOffStatusName status : CardOnOffStatusName.values()) {
    		if(status.getCode().equals(code)){
    			return status.getMessage();
    		}
    	}
    	// An unmatched code is echoed back, e.g. "2" returns "2".
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
