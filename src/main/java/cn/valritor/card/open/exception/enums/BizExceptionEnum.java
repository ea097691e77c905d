/*
 * Lists the business error cases, each pairing a numeric code with a message; controllers pass a
 * constant to ServiceException to report that case. The code is not a unique key: 400, 401, 403,
 * 600 and 700 each recur across unrelated cases. Callers must therefore tell cases apart by
 * constant, not by code.
 */
package cn.valritor.card.open.exception.enums;

import cn.stylefeng.roses.kernel.model.exception.AbstractBaseExceptionEnum;

/**
 * 业务异常枚举
 *
 */
public enum BizExceptionEnum implements AbstractBaseExceptionEnum {

    DICT_EXISTED(400, "字典已经存在"),
    ERROR_CREATE_DICT(500, "创建字典失败"),
    ERROR_WRAPPER_FIELD(500, "包装字典属性失败"),
    ERROR_CODE_EMPTY(500, "字典类型不能为空"),
    FILE_READING_ERROR(400, "FILE_READING_ERROR!"),
    FILE_NOT_FOUND(400, "FILE_NOT_FOUND!"),
    UPLOAD_ERROR(500, "上传图片出错"),
    DB_RESOURCE_NULL(400, "数据库中没有该资源"),
    NO_PERMITION(405, "权限异常"),
    REQUEST_INVALIDATE(400, "请求数据格式不正确"),
    INVALID_KAPTCHA(400, "验证码不正确"),
    CANT_DELETE_ADMIN(600, "不能删除超级管理员"),
    CANT_FREEZE_ADMIN(600, "不能冻结超级管理员"),

    CANT_CHANGE_ADMIN(600, "不能修改超级管理员角色"),

    /**
     * Several constants share one line here; NO_THIS_USER and USER_NOT_EXISTED also share the same
     * code and message, so the two can only be told apart by constant.
     */
    NOT_LOGIN(401,"当前用户未登录"),USER_ALREADY_REG(401,"该用户已经注册"),
    APPID_ALREADY_REG(401,"该集团已经注册"),NO_THIS_USER(400,"没有此用户"),
    USER_NOT_EXISTED(400,"没有此用户"),
    ACCOUNT_FREEZED(401,"账号被冻结"),OLD_PWD_NOT_RIGHT(402,"原密码不正确"),
    TWO_PWD_NOT_MATCH(405,"两次输入密码不一致"),

    GROUP_ALREADY_REG(401,"该卡组已经存在"),GROUP_ALREADY_USE(401,"有管理员引用了该卡组"),

    MENU_PCODE_COINCIDENCE(400, "菜单编号和副编号不能一致"),
    EXISTED_THE_MENU(400, "菜单编号重复，不能添加"),
    DICT_MUST_BE_NUMBER(400, "字典的值必须为数字"),
    REQUEST_NULL(400, "请求有错误"),
    SESSION_TIMEOUT(400, "会话超时"),
    SERVER_ERROR(500, "服务器异常"),
    /**
     * Token and signature failures are grouped under code 700, so a client checking only the code
     * cannot tell the three causes apart.
     */
    TOKEN_EXPIRED(700, "token过期"),
    TOKEN_ERROR(700, "token验证失败"),
    SIGN_ERROR(700, "签名验证失败"),
    ALREADY_CONSTANTS_ERROR(400, "已经存在该编码的系统参数"),
    SYSTEM_CONSTANT_ERROR(400, "不能删除系统常量"),
    AUTH_REQUEST_ERROR(400, "账号密码错误"),

    UE_CONFIG_ERROR(800, "读取ueditor配置失败"),
    UE_FILE_NULL_ERROR(801, "上传文件为空"),
    UE_FILE_READ_ERROR(803, "读取文件错误"),
    UE_FILE_SAVE_ERROR(802, "保存ue的上传文件出错"),
    ACT_NO_FLOW(900, "无可用流程，请先导入或新建流程"),
    ACT_ADD_ERROR(901, "新建流程错误"),
    NO_TENANT_ERROR(1901, "没有相关租户"),
    CARD_EXIT_MSISDN(400, "MSISDN卡号已存在"),
    CARD_EXIT_ICCID(401, "ICCID卡号已存在"),
    CARD_EXIT_IMSI(402, "IMSI卡号已存在"),
    CARD_NOT_EXIT_IN_SYSTEM(403, "该卡未导入，请先导入物联卡"),
    CARD_CHECK_ERROR(403, "该卡校验未通过，请修改校验通过后再执行此操作"),
    CARD_CHECK_NULL(403, "该卡未校验，请校验通过后再执行此操作"),
    CARD_NOT_BELONG_USER(404, "该卡所属卡组没有引用当前用户"),
    ACCOUNT_NOT_DELETED(400, "有管理员或物联卡引用了账号，不允许删除！"),
    ACCOUNT_NOT_FOUND(401, "请选择集团信息查询账号");

    BizExceptionEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Each constant is a single JVM-wide instance, so a call to setCode or setMessage changes the
     * value seen by every later use of that constant.
     */
    private Integer code;

    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
