/*
 * Describes the two values of the TP-UDHI flag: "0" means the user data holds only the message,
 * and "1" means it also starts with a header. getName returns the description or null.
 */
package cn.valritor.card.open.constants.state;

public enum TpUdhiName {
    CONTENT("0", "TP-UD字段只包含短消息"),
    HEADER("1", "除了短消息外，TP-UD字段的开头还包含一个头");

    String val;
    String message;

    TpUdhiName(String val,String message){
        this.val = val;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVal() {
        return val;
    }

    /**
     * Changing val on a shared constant changes which input getName matches, for every caller.
     */
    public void setVal(String val) {
        this.val = val;
    }

    public static String getName(String val){
        if(val == null){
            return null;
        }
        for (TpUdhiName tpUdhi : TpUdhiName.values()) {
            if(tpUdhi.getVal().equals(val)){
                return tpUdhi.getMessage();
            }
        }
        // Any value other than "0" or "1", including "", gives null, as does null itself.
        return null;
    }
}
