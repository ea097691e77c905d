/*
 * Maps SMS message-format values "0", "3", "4", "8" and "15" to descriptions through getName.
 * Unlike the card status enums, getName returns null both for a null value and for an unknown one,
 * so callers must handle null.
 */
package cn.valritor.card.open.constants.state;

public enum MsgFmtName {
    ASCII("0", "ASCII串"),
    WRITE("3", "写卡操作"),
    BINARY("4", "二进制信息"),
    UCS2("8", "UCS2编码"),
    GBWORD("15", "含GB汉字");

    String val;
    String message;

    MsgFmtName(String val,String message){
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
     * Setters change the shared constant, which alters what every later getName call matches and
     * returns.
     */
    public void setVal(String val) {
        this.val = val;
    }

    public static String getName(String val){
        if(val == null){
            return null;
        }
        for (MsgFmtName msgFmt : MsgFmtName.values()) {
            if(msgFmt.getVal().equals(val)){
                return msgFmt.getMessage();
            }
        }
        // For example, "15" gives the GB-text label, while "16" gives null.
        return null;
    }
}
