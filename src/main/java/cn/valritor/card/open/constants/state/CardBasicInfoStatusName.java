/*
 * Holds card status labels from two code sets: two-digit codes "00" to "99" in the PB group and
 * single-digit codes "1" to "9" in the CT group. getDescription matches each constant's code
 * exactly, so "1" and "01" resolve to different groups.
 */
package cn.valritor.card.open.constants.state;

public enum CardBasicInfoStatusName {

	PBNORMAL("00","正常"),
	PBSINGLEDOWN("01","单向停机"),
	PBDOWN("02","停机"),
	PBTOCANCLE("03","预销号"),
	PBCANCLE("04","销号"),
	PBCHANGENAME("05","过户"),
	PBSLEEP("06","休眠"),
	PBTOACTIVE("07","待激活"),
	PBNOTFOUND("99","号码不存在"),
	
	
	/**
	 * Single-digit codes never collide with the two-digit ones above, because String.equals
	 * compares the full text.
	 */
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
	
	CardBasicInfoStatusName(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	public static String getDescription(String code) {
    	if(code == null){
    		return "";
    	}
    	for (CardBasicInfoStatusName status : CardBasicInfoStatusName.values()) {
    		if(status.getCode().equals(code)){
    			return status.getMessage();
    		}
    	}
    	// Unmatched codes fall through unchanged, e.g. "5" returns "5".
    	return code;
    }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
