/*
 * Maps the result filter code of the API log query to the LogSucceed text stored in the logs: 1
 * gives SUCCESS's message and 2 gives FAIL's.
 */
package cn.valritor.card.open.constants.state;

/**
 * 接口调用日志的查询类型
 */
public enum ApiBizLogType {

    SUCCESS(1, LogSucceed.SUCCESS.getMessage()),
    FAIL(2, LogSucceed.FAIL.getMessage());

    Integer code;
    String message;

    ApiBizLogType(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 查询类型对应日志中记录的结果，null或无对应类型（全部）时返回null（不过滤）
     */
    public static String valueOf(Integer value) {
        if (value == null) {
            return null;
        }
        // This overload takes an Integer and returns the message text rather than the constant,
        // unlike the built-in valueOf(String).
        for (ApiBizLogType type : ApiBizLogType.values()) {
            if (type.code.equals(value)) {
                return type.message;
            }
        }
        return null;
    }
}
