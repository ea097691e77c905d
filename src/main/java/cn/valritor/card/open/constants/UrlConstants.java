/*
 * Holds the relative request paths of a versioned API, each built by joining a version prefix, an
 * "ec/" scope segment, an action segment (query, get, manage, limit, config, operate, order,
 * change, reset, register or recharge) and an endpoint name, sometimes with a "/batch" suffix. The
 * short segment constants come first and every full path is assembled from them by string
 * concatenation, so changing one segment changes every path that uses it. Every field is a
 * compile-time constant, so its value is inlined into code that reads it, and that code must be
 * recompiled after an edit here. The class keeps no state and cannot be instantiated.
 */
package cn.valritor.card.open.constants;

/**
 * Declared final with a private, throwing constructor, so it serves only as a namespace of
 * constants; no subclass or instance can exist.
 */
public final class UrlConstants {

    /**
     * 系统参数
     */
    public static final String VERSION_V5 = "/v5/";
    /**
     * Every action segment from here down ends in a slash and has none in front, while VERSION_V5
     * has both, so joining them gives single slashes: VERSION_V5 + EC + QUERY + "group-info" is
     * "/v5/ec/query/group-info". These segments must stay above the paths that use them, since a
     * static initializer cannot read a later field by simple name.
     */
    public static final String EC = "ec/";
    public static final String QUERY = "query/";
    /**
     * Used only by get_token, giving "/v5/ec/get/token".
     */
    public static final String GET = "get/";
    /**
     * Used only by MANAGE_GROUP_MANAGMENT, giving "/v5/ec/manage/group-managment".
     */
    public static final String MANAGE = "manage/";
    public static final String LIMIT = "limit/";
    public static final String CONFIG = "config/";
    public static final String OPERATE = "operate/";
    public static final String ORDER = "order/";
    /**
     * Unlike the other segments, BATCH starts with a slash and has none at the end, because it is
     * appended after the endpoint name: "sim-data-usage-daily" + BATCH yields
     * "/v5/ec/query/sim-data-usage-daily/batch".
     */
    public static final String BATCH = "/batch";
    public static final String CHANGE = "change/";
    public static final String RESET = "reset/";
    public static final String REGISTER = "register/";
    public static final String RECHARGE = "recharge/";

    /************************************专网短信***************************************/

    public static final String QUERY_GROUP_SMART_VOICE = VERSION_V5 + EC + QUERY + "group-smart-voice"; // 查询国际专网短信联系人列表信息
    /************************************专网短信***************************************/

    /************************************系统相关***************************************/

    public static final String get_token = VERSION_V5 + EC + GET + "token";                 //获取令牌
    /************************************系统相关***************************************/


    /************************************集团查询***************************************/

    public static final String QUERY_BLOC_TOTAL_NUM = VERSION_V5 + EC + QUERY + "sim-total-num-ec";           //集团下全网数据统计
    public static final String QUERY_BLOC_WHITE_LIST = VERSION_V5 + EC + QUERY + "ec-message-white-list"; //增值白名单查询
    /**
     * Resolves to the same string as QUERY_ORDERED_OFFERINGS, "/v5/ec/query/ordered-offerings";
     * the two fields are separate, so editing one does not change the other.
     */
    public static final String QUERY_BLOC_ORDER_CHARGES = VERSION_V5 + EC + QUERY + "ordered-offerings";  //已订购定向资费包查询
    public static final String QUERY_BLOC_STATUS_NUMBER = VERSION_V5 + EC + QUERY + "ec-sim-status-number";//集团卡状统计
    public static final String QUERY_EC_BILL = VERSION_V5 + EC + QUERY + "ec-bill";     //集团账单查询
    /**
     * Split over two lines only for length; the value is
     * "/v5/ec/query/risk-level-distribution-monthly".
     */
    public static final String QUERY_RISK_LEVEL_MONTHLY =
            VERSION_V5 + EC + QUERY + "risk-level-distribution-monthly";                   //风险等级按月分布
    public static final String QUERY_HIGH_RISK_MONTHLY =
            VERSION_V5 + EC + QUERY + "highrisk-type-distribution-daily";                  //高风险类型按天分布

    /************************************集团查询***************************************/

    /************************************业务管理***************************************/

    public static final String QUERY_GROUP_INFO = VERSION_V5 + EC + QUERY + "group-info";           //查询集团信息
    public static final String QUERY_GROUP_DATA_MARGIN = VERSION_V5 + EC + QUERY + "group-data-margin";   //集团下可用数据流量查询
    public static final String QUERY_GROUP_DATA_USAGE = VERSION_V5 + EC + QUERY + "group-data-usage";               //集团按月下流量使用查询
    public static final String QUERY_GROUP_MEMBER = VERSION_V5 + EC + QUERY + "group-member";     //集团及所属成员信息查询
    //设置成员的集团内外呼叫
    public static final String MANAGE_GROUP_MANAGMENT = VERSION_V5 + EC + MANAGE + "group-managment";
    /************************************业务管理***************************************/

    /************************************其他：限速，查询资费包***************************************/

    public static final String LIMIT_GROUP_MEMBER_DATA_USAGE =
            VERSION_V5 + EC + LIMIT + "group-member-data-usage";  //设置集团成员流量流量使用额度
    public static final String QUERY_ORDERED_OFFERINGS = VERSION_V5 + EC + QUERY + "ordered-offerings";             //已订购资费包查询
    public static final String QUERY_CHANGEABLE_OFFERINGS = VERSION_V5 + EC +QUERY +"changeable-offerings"; //可变更的资费包列表查询
    /**
     * The lookup uses the QUERY action and the setting on the next line uses CONFIG with the same
     * endpoint name, giving "/v5/ec/query/group-voice-whitelist" and
     * "/v5/ec/config/group-voice-whitelist".
     */
    public static final String QUERY_GROUP_VOICE_WHITELIST = VERSION_V5 + EC + QUERY + "group-voice-whitelist"; //集团成员语音通话对端号码查询
    public static final String CONFIG_GROUP_VOICE_WHITELIST = VERSION_V5 + EC + CONFIG + "group-voice-whitelist"; //批量设置集团成员语音通话对端号码


    /************************************其他：限速，查询资费包***************************************/

    /************************************批量查询***************************************/

    public static final String QUERY_SIM_DATA_USAGE_DAILY_BATCH = VERSION_V5 + EC + QUERY + "sim-data-usage-daily" + BATCH;           //批量查询用户日数据流量
    /**
     * Each batch usage path ends in BATCH, e.g. "/v5/ec/query/sim-data-usage-monthly/batch"; daily
     * and monthly variants differ only in the endpoint name.
     */
    public static final String QUERY_SIM_DATA_USAGE_MONTHLY_BATCH = VERSION_V5 + EC + QUERY + "sim-data-usage-monthly" + BATCH;         //批量查询用户月数据流量
    public static final String QUERY_SIM_SMS_USAGE_DAILY_BATCH = VERSION_V5 + EC + QUERY + "sim-sms-usage-daily" + BATCH;             //批量查询用户日短信
    public static final String QUERY_SIM_SMS_USAGE_MONTHLY_BATCH = VERSION_V5 + EC + QUERY + "sim-sms-usage-monthly" + BATCH;           //批量查询用户月短信
    public static final String QUERY_SIM_VOICE_USAGE_DAILY_BATCH = VERSION_V5 + EC + QUERY + "sim-voice-usage-daily" + BATCH;           //批量查询用户日语音
    public static final String QUERY_SIM_VOICE_USAGE_MONTHLY_BATCH =
            VERSION_V5 + EC + QUERY + "sim-voice-usage-monthly" + BATCH; //批量查询用户月语音


    /************************************批量查询***************************************/

    /************************************其他：资费包查询***************************************/

    public static final String QUERY_OFFERINGS_DETAIL = VERSION_V5 + EC + QUERY + "offerings-detail";            //可订购可变更的资费包查询
    public static final String QUERY_CATEGORIES = VERSION_V5 + EC + QUERY + "categories";                        //查询商品种类列表信息
    /************************************其他：资费包查询***************************************/

    /************************************批量下发sim消息***************************************/

    public static final String QUERY_PURCHASABLE_OFFERINGS = VERSION_V5 + EC + QUERY + "purchasable-offerings"; //可订购资费包查询
    /**
     * These two queries append BATCH, giving "/v5/ec/query/sim-mt-sms/batch" and
     * "/v5/ec/query/sim-mo-sms/batch".
     */
    public static final String BATCH_QUERY_DOWN_SMS = VERSION_V5 + EC + QUERY + "sim-mt-sms" + BATCH;           //批量查询用户下行短信内容信息
    public static final String BATCH_QUERY_UP_SMS = VERSION_V5 + EC + QUERY + "sim-mo-sms" + BATCH;             //批量查询用户上行短信内容信息
    /**
     * The send operation reuses the "sim-mt-sms" name under OPERATE and has no suffix, so it
     * differs from the batch query above only in the action segment and the missing "/batch".
     */
    public static final String OPERATE_DOWN_TEMPLATE_SMS = VERSION_V5 + EC + OPERATE + "sim-mt-sms";            //批量下发sim卡模板短信
    public static final String OPERATE_DOWN_BLANK_SMS = VERSION_V5 + EC + OPERATE + "sim-mt-null-sms";          //批量下发sim卡空白短信


    /************************************批量下发sim消息***************************************/

    /************************************网络功能***************************************/

    public static final String OPERATE_RESET_NET_FUNCTION = VERSION_V5 + EC + OPERATE + "sim-gprs-status-reset"; //网络功能恢复
    /**
     * Two distinct endpoints under OPERATE: "/v5/ec/operate/network-speed" here and
     * "/v5/ec/operate/sim-pcc-gprs-speed" on the next line.
     */
    public static final String OPERATE_GPRS_LIMIT_SPEED = VERSION_V5 + EC + OPERATE + "network-speed";           //SIM卡网络限速
    public static final String OPERATE_GPRS_PCC_LIMIT_SPEED = VERSION_V5 + EC + OPERATE + "sim-pcc-gprs-speed";  //SIM卡流量控制限速
    /************************************网络功能***************************************/

    /************************************接口测试业务***************************************/


    public static final String ORDER_GPRS_PACKAGE = VERSION_V5 + EC + ORDER + "gprspackage-order";  //批量订购定向流量包
    public static final String OPERATE_APN_FUNCTION =
            VERSION_V5 + EC + OPERATE + "sim-apn-function";  //设置SIM卡上APN的可用状态
    public static final String QUERY_CARD_ONLINE_INFO = VERSION_V5 + EC + QUERY + "sim-session";  //查询用户在线信息
    public static final String QUERY_CARD_APN_INFO = VERSION_V5 + EC + QUERY + "apn-info";//用户APN信息查询
    public static final String QUERY_PACKAGE_GPRS_USED = VERSION_V5 + EC + QUERY + "sim-data-margin";//定向流量包流量使用查询
    public static final String QUERY_CARD_POOL_USED = VERSION_V5 + EC + QUERY + "sim-data-usage-inpool";//用户在池账号使用量查询
    public static final String QUERY_PACKAGE_VOICE_USED = VERSION_V5 + EC + QUERY + "sim-voice-margin";//定向时长包时长使用查询
    public static final String QUERY_PERSON_SMART_VOICE = VERSION_V5 + EC + QUERY + "person-smart-voice";//查询国际专网短信联系人列表（个人）信息
    /**
     * Same value as QUERY_GROUP_VOICE_WHITELIST, "/v5/ec/query/group-voice-whitelist".
     */
    public static final String QUERY_MEMBER_VOICE_WHITE = VERSION_V5 + EC + QUERY + "group-voice-whitelist";//集团成员语音通话对端号码查询
    /**
     * Ends in "member-voice-whitelist", so it points to a different path from
     * CONFIG_GROUP_VOICE_WHITELIST even though both sit under CONFIG.
     */
    public static final String CONFIG_MEMBER_VOICE_WHITE = VERSION_V5 + EC + CONFIG + "member-voice-whitelist";//批量设置集团成员语音通话对端号码

    /**
     * The constants from here to the section end carry no description; their target is fixed only
     * by the concatenated path, e.g. SIM_STATUS is "/v5/ec/query/sim-status".
     */
    public static final String SIM_BASIC_INFO = VERSION_V5 + EC + QUERY + "sim-basic-info";
    public static final String SIM_STATUS = VERSION_V5 + EC + QUERY + "sim-status";
    public static final String ON_OFF_STATUS = VERSION_V5 + EC + QUERY + "on-off-status";
    public static final String SIM_IMEI = VERSION_V5 + EC + QUERY + "sim-imei";
    public static final String SIM_PLATFORM_BATCH = VERSION_V5 + EC + QUERY + "sim-platform" + BATCH;
    public static final String SIM_DATA_USAGE = VERSION_V5 + EC + QUERY + "sim-data-usage";
    public static final String SIM_SMS_USAGE = VERSION_V5 + EC + QUERY + "sim-sms-usage";
    public static final String SIM_VOICE_USAGE = VERSION_V5 + EC + QUERY + "sim-voice-usage";
    public static final String BAlANCE_INFO = VERSION_V5 + EC + QUERY + "balance-info";
    public static final String GROUP_BY_MEMBER = VERSION_V5 + EC + QUERY + "group-by-member";
    /**
     * Shares the endpoint name "sim-status" with SIM_STATUS but uses the CHANGE action, giving
     * "/v5/ec/change/sim-status"; choosing the wrong one of the pair sends a lookup to the change
     * path or the reverse.
     */
    public static final String CHANGE_SIM_STATUS = VERSION_V5 + EC + CHANGE + "sim-status";
    public static final String SIM_CHANGE_HISTORY = VERSION_V5 + EC + QUERY + "sim-change-history";
    /**
     * Combines CHANGE with the BATCH suffix: "/v5/ec/change/sim-parameter-node/batch", although
     * the field name, unlike SIM_PLATFORM_BATCH, does not say so.
     */
    public static final String SIM_PARAMETER_NODE = VERSION_V5 + EC + CHANGE + "sim-parameter-node" + BATCH;
    public static final String SIM_SMS_MARGIN = VERSION_V5 + EC + QUERY + "sim-sms-margin";        //查询用户短信资费包使用量
    /**
     * The only path built with RESET: "/v5/ec/reset/sim-sms-status".
     */
    public static final String SIM_SMS_STATUS = VERSION_V5 + EC + RESET + "sim-sms-status";        //重置SIM的短信状态
    public static final String QUERY_BUSINESS_HANDLE_RESULT = VERSION_V5 + EC + QUERY + "sim-batch-result";  //批量业务处理结果查询
    public static final String QUERY_CARD_BIND_STATUS = VERSION_V5 + EC + QUERY + "card-bind-status";             //查询卡片绑定状态
    public static final String OPERATE_CDR_CARD_BINDING =
            VERSION_V5 + EC + OPERATE + "card-bind-by-bill"; //话单驱动绑定个人账单
    public static final String OPERATE_NET_CARD_BINDING =
            VERSION_V5 + EC + OPERATE + "card-bind-by-web"; //批量自动绑定个人账单
    /************************************接口测试业务***************************************/

    /************************************接口测试业务***************************************/
    public static final String REGISTER_REAL_NAME_SIM = VERSION_V5 + EC + REGISTER + "sim-register"; //批量实名登记
    /**
     * Joins LIMIT and BATCH: "/v5/ec/limit/sim-gprs/batch".
     */
    public static final String LIMIT_SIM_APN_GPRS = VERSION_V5 + EC + LIMIT + "sim-gprs" + BATCH; //批量限制 SIM 卡的 GPRS 功能
    public static final String SIM_ACCOUNT_RECHARGE_RESULT = VERSION_V5 + EC + QUERY + "sim-account-recharge-result"; //批量查询账户充值结果查询接口
    public static final String SIM_COMMUNICATION_FUNCTION_STATUS = VERSION_V5 + EC + QUERY + "sim-communication-function-status"; //查询SIM卡通信功能状态(仅查询)
    /**
     * The only path built with RECHARGE, "/v5/ec/recharge/sim-account"; the result lookup two
     * lines up uses QUERY with its own endpoint name.
     */
    public static final String RECHARGE_SIM_ACCOUNT = VERSION_V5 + EC + RECHARGE + "sim-account"; //批量账户充值接口
    /**
     * Under OPERATE with the BATCH suffix, "/v5/ec/operate/sim-communication-function/batch",
     * while the status lookup above is the plain query path
     * "/v5/ec/query/sim-communication-function-status".
     */
    public static final String SIM_COMMUNICATION_FUNCTION_BATCH = VERSION_V5 + EC + OPERATE + "sim-communication-function" + BATCH; //SIM卡通信功能设置
    public static final String SIM_SMS_FUNCTION = VERSION_V5 + EC + OPERATE + "sim-sms-function"; //设置SIM卡上短信的可用状态
    public static final String SIM_CALL_FUNCTION = VERSION_V5 + EC + OPERATE + "sim-call-function"; //设置SIM的呼叫使用功能
    public static final String SIM_GPRS_PCC_FUNCTION_BATCH = VERSION_V5 + EC + OPERATE + "sim-gprs-pcc-function" + BATCH; //批量设置SIM卡流量控制启停功能
    public static final String SIM_CARD_INFO_BATCH = VERSION_V5 + EC + QUERY + "sim-card-info" + BATCH; // 批量查询SIM卡信息
    public static final String APPID_ECID_ECNAME = VERSION_V5 + EC + QUERY + "appid-ecid-ecname"; // 查询appId下关联的ecId和ecName
    /************************************接口测试业务***************************************/

    private UrlConstants() {
        // The private modifier already blocks construction from other classes; throwing here also
        // stops construction from inside this class or through reflection that bypasses access
        // checks.
        throw new IllegalArgumentException("The class isn't instantiated!");
    }
}
