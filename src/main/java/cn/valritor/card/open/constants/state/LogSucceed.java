/*
 * The result of an API call log entry, carrying the text stored for success or for failure.
 */
package cn.valritor.card.open.constants.state;

/**
 * 接口调用日志的结果
 */
public enum LogSucceed {

    SUCCESS("成功"),
    FAIL("失败");

    String message;

    LogSucceed(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
