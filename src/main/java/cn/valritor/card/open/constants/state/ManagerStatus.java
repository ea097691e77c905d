/*
 * Deletion state with string codes. The factories parse the code with Integer.valueOf, so NORMAL
 * becomes deleted = 0.
 */
package cn.valritor.card.open.constants.state;

/**
 * 数据的删除状态
 */
public enum ManagerStatus {

    NORMAL("0", "正常"),
    STOP("1", "已删除");

    String code;
    String message;

    ManagerStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
