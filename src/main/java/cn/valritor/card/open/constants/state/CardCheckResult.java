/*
 * Maps integer check results 1 to 3 (passed, failed, unchecked) to their labels.
 */
package cn.valritor.card.open.constants.state;

public enum CardCheckResult {

    CARD_CHECK_RESULT_PASS(1, "通过"),
    CARD_CHECK_RESULT_NOPASS(2, "未通过"),
    CARD_CHECK_RESULT_UNCHECKED(3, "未校验");
	
	Integer code;
	String message;
	
	CardCheckResult(Integer code,String message){
		this.code = code;
		this.message = message;
	}

	public static String getDescription(Integer code) {
    	if(code == null){
    		return "";
    	}
    	for (CardCheckResult result : CardCheckResult.values()) {
    		// Integer.equals compares values, so a boxed 2 from any source matches, even outside
    		// the small-integer cache.
    		if(result.getCode().equals(code)){
    			return result.getMessage();
    		}
    	}
    	// Unknown values such as 0 give an empty string, not the number.
    	return "";
    }

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
