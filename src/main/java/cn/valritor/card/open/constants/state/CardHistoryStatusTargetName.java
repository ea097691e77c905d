/*
 * Holds the same CT code set and labels as CardHistoryStatusDescName, as its own enum with an
 * identical getDescription lookup.
 */
package cn.valritor.card.open.constants.state;

public enum CardHistoryStatusTargetName {

	

	CTTOACTIVE("1","待激活"),
	CTACTIVED("2","已激活"),
	CTDOWN("4","停机"),
	CTTESTABLE("6","可测试"),
	CTINVENTORY("7","库存"),
	CTTOCANCLE("8","预销户"),
	CTCANCLED("9","已销户");
	
	String code;
	String message;
	
	CardHistoryStatusTargetName(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardHistoryStatusTargetName status : CardHistoryStatusTargetName.values()) {
    		if(status.getCode().equals(code)){
    			return status.getMessage();
    		}
    	}
    	// Codes with no constant, such as "3" or "5", are returned unchanged; null becomes an
    	// empty string.
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
