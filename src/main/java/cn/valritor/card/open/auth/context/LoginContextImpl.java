/*
 * Answers who is logged in for the current request. The token is read from the cookie named
 * AuthServiceImpl.TOKEN_NAME and looked up in SessionManager. The login-state, id, permission and
 * admin queries each call getUser again, so each does its own session lookup. Outside a request,
 * or without the cookie, all of them behave as if nobody is logged in.
 */
package cn.valritor.card.open.auth.context;

import cn.valritor.card.open.auth.cache.SessionManager;
import cn.valritor.card.open.auth.service.AuthServiceImpl;
import cn.valritor.card.open.constants.Const;
import cn.valritor.card.open.context.model.LoginUser;
import cn.valritor.card.open.service.LoginContext;
import cn.stylefeng.roses.core.util.HttpContext;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 当前请求的登录用户：token取自cookie，用户取自会话
 */
@Component
public class LoginContextImpl implements LoginContext {

    @Autowired
    private SessionManager sessionManager;

    @Override
    public LoginUser getUser() {
        String token = getToken();
        return token == null ? null : sessionManager.getSession(token);
    }

    @Override
    public String getToken() {
        HttpServletRequest request = HttpContext.getRequest();
        if (request == null) {
            return null;
        }
        // getCookies returns null when the request carries no cookies, hence the guard before the
        // loop.
        if (request.getCookies() != null) {
            // The first cookie with the token name wins, and any later cookie with the same name
            // is ignored.
            for (Cookie cookie : request.getCookies()) {
                if (AuthServiceImpl.TOKEN_NAME.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasLogin() {
        return getUser() != null;
    }

    @Override
    public Long getUserId() {
        LoginUser user = getUser();
        return user == null ? null : user.getId();
    }

    @Override
    public boolean hasPermission(String permission) {
        LoginUser user = getUser();
        // This is an exact string match against the set stored at login, so "/account/list"
        // matches only that path and not "/account/list/".
        return user != null && user.getPermissions() != null && user.getPermissions().contains(permission);
    }

    @Override
    public boolean isAdmin() {
        // equals is called on the constant, so a null id (nobody logged in) simply gives false.
        return Const.ADMIN_ID.equals(getUserId());
    }

    @Override
    public boolean oauth2Flag() {
        return false;
    }
}
