/*
 * Repeats the CT codes "1", "2", "4" and "6" to "9" from CardBasicInfoStatusName as a separate
 * enum of labels, looked up by exact string match.
 */
package cn.valritor.card.open.constants.state;

public enum CardHistoryStatusDescName {


	CTTOACTIVE("1","待激活"),
	CTACTIVED("2","已激活"),
	CTDOWN("4","停机"),
	CTTESTABLE("6","可测试"),
	CTINVENTORY("7","库存"),
	CTTOCANCLE("8","预销户"),
	CTCANCLED("9","已销户"),
	;
	
	String code;
	String message;
	
	CardHistoryStatusDescName(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardHistoryStatusDescName status : CardHistoryStatusDescName.values()) {
    		if(status.getCode().equals(code)){
    			return status.getMessage();
    		}
    	}
    	// Codes with no constant, such as "3" or "5", are returned unchanged, so callers may see a
    	// raw code instead of a label.
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
