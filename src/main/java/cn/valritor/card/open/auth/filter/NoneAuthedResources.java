package cn.valritor.card.open.auth.filter;

/**
 * 不需要授权的资源
 *
 */
public class NoneAuthedResources {

    /**
     * 前端不需要授权的资源
     */
    public static final String[] FRONTEND_RESOURCES = new String[]{
            "/assets/**",
            "/favicon.ico",
            "/activiti-editor/**",
    };

    /**
     * 后端不需要授权的资源
     */
    public static final String[] BACKEND_RESOURCES = new String[]{
            "/",
            "/system/lock",
            "/kaptcha",
            "/rest/login",
            "/oauth/render/*",
            "/oauth/callback/*",
            "/ssoLogin",
            "/sysTokenLogin",
            "/login",
            "/global/sessionError",
            "/system/preview/*",
            "/error",
            "/global/error",
            "/tran/**",
            "/tenantInfo/listTenants",
    };
}
