/*
 * Declares the authentication contract: logging in with credentials or a token, attaching the
 * login cookie, logging out, resolving the LoginUser for a token, and checking permissions for the
 * current user.
 */
package cn.valritor.card.open.service;

import cn.valritor.card.open.context.model.LoginUser;

import java.util.List;

/**
 * 权限验证接口
 *
 */
public interface AuthService {

    /**
     * 登录返回token
     *
     * @param username
     * @param password
     * @return
     */
    String login(String username, String password);


    /**
     * 权限认证
     */
    String login(String token);

    void addLoginCookie(String token);

    void logout();

    void logout(String token);

    LoginUser user(String token);

    List<String> findPermissionsByUserId(Long userId);

    boolean check(String... permissions);

    boolean checkAll();
}
