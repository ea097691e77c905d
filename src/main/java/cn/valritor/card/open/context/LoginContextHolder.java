/*
 * Gives static access to the current login context by fetching the LoginContext bean from the
 * Spring context on every call.
 */
package cn.valritor.card.open.context;

import cn.valritor.card.open.service.LoginContext;
import cn.stylefeng.roses.core.util.SpringContextHolder;

/**
 * 登录用户信息的持有类
 *
 */
public class LoginContextHolder {

    /**
     * 获取Context
     *
     */
    public static LoginContext getContext() {
        return SpringContextHolder.getBean(LoginContext.class);
    }

}
