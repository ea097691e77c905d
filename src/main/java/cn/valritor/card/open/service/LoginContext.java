package cn.valritor.card.open.service;

import cn.valritor.card.open.context.model.LoginUser;

/**
 * 登录用户的操作接口，方面获取和当前登录用户相关的信息
 *
 */
public interface LoginContext {

    /**
     * 获取当前登录用户
     *
     * @return
     */
    LoginUser getUser();

    /**
     * 获取当前token
     *
     * @return
     */
    String getToken();

    /**
     * 当前用户是否已经登录
     *
     */
    boolean hasLogin();

    /**
     * 获取当前用户id
     *
     * @return
     */
    Long getUserId();

    /**
     * 当前用户是否有权限
     */
    boolean hasPermission(String permission);

    /**
     * 当前用户是否是超级管理员
     *
     * @return
     */
    boolean isAdmin();

    /**
     * 是否通过oauth2认证，如果是则返回true，如果不是则返回false
     *
     */
    boolean oauth2Flag();
}
