/*
 * Implements password login, session tokens and permission checks. login(username, password)
 * verifies the salted MD5 hash, builds a LoginUser with its resource-path permissions and
 * system-type dicts, and stores it in SessionManager under a fresh token. addLoginCookie then
 * writes that token into an HttpOnly cookie, through which later requests find the user. check and
 * checkAll test against the permission set captured at login, and logout drops the session and
 * expires the cookie.
 */
package cn.valritor.card.open.auth.service;

import cn.valritor.card.open.auth.cache.SessionManager;
import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.context.model.LoginUser;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.User;
import cn.valritor.card.open.modular.service.DictService;
import cn.valritor.card.open.modular.service.MenuService;
import cn.valritor.card.open.modular.service.UserService;
import cn.valritor.card.open.service.AuthService;
import cn.valritor.card.open.util.SaltUtil;
import cn.stylefeng.roses.core.util.HttpContext;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登录、会话与权限校验
 */
@Service
public class AuthServiceImpl implements AuthService {

    /**
     * 保存token的cookie（或请求头）名称
     */
    public static final String TOKEN_NAME = "Authorization";

    @Autowired
    private UserService userService;

    @Autowired
    private MenuService menuService;

    @Autowired
    private DictService dictService;

    @Autowired
    private SessionManager sessionManager;

    @Override
    public String login(String username, String password) {
        User user = userService.getByAccount(username);
        // An unknown account, an empty password and a wrong hash all raise the same
        // AUTH_REQUEST_ERROR. The input is hashed with the user's own salt and compared with the
        // stored password.
        if (user == null || ToolUtil.isEmpty(password) || !SaltUtil.md5Encrypt(password, user.getSalt()).equals(user.getPassword())) {
            throw new ServiceException(BizExceptionEnum.AUTH_REQUEST_ERROR);
        }
        LoginUser loginUser = new LoginUser();
        loginUser.setId(user.getUserId());
        loginUser.setAccount(user.getAccount());
        loginUser.setName(user.getName());
        // The paths are copied into a HashSet so that hasPermission can test membership, and
        // duplicate paths collapse to one entry.
        loginUser.setPermissions(new HashSet<>(findPermissionsByUserId(user.getUserId())));
        loginUser.setSystemTypes(dictService.getDictsByCodes(menuService.getMenusTypeByUserId(user.getUserId())));

        // The token is a random UUID with its dashes removed, which leaves 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        sessionManager.createSession(token, loginUser);
        userService.changeLoginUser(user.getUserId());
        return token;
    }

    @Override
    public String login(String token) {
        // Returns the account of the session behind the token, or throws NOT_LOGIN when there is
        // no such session.
        LoginUser user = user(token);
        if (user == null) {
            throw new ServiceException(BizExceptionEnum.NOT_LOGIN);
        }
        return user.getAccount();
    }

    @Override
    public void addLoginCookie(String token) {
        Cookie cookie = new Cookie(TOKEN_NAME, token);
        // Path "/" makes the browser send the cookie with every request to the site. logout must
        // use the same name and path so the browser replaces this cookie.
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        HttpContext.getResponse().addCookie(cookie);
    }

    @Override
    public void logout() {
        // The token is null when the request has no cookie, and the cookie is still expired in
        // that case.
        logout(LoginContextHolder.getContext().getToken());
    }

    @Override
    public void logout(String token) {
        if (token != null) {
            sessionManager.removeSession(token);
        }
        HttpServletResponse response = HttpContext.getResponse();
        if (response != null) {
            Cookie cookie = new Cookie(TOKEN_NAME, null);
            cookie.setPath("/");
            // A max age of 0 tells the browser to delete the cookie at once.
            cookie.setMaxAge(0);
            response.addCookie(cookie);
        }
    }

    @Override
    public LoginUser user(String token) {
        return token == null ? null : sessionManager.getSession(token);
    }

    @Override
    public List<String> findPermissionsByUserId(Long userId) {
        return menuService.getResUrlsByUserId(userId);
    }

    /**
     * 当前用户拥有其中任一权限
     */
    @Override
    public boolean check(String... permissions) {
        // The first match returns true. With no arguments the loop is skipped and the result is
        // false.
        for (String permission : permissions) {
            if (LoginContextHolder.getContext().hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前请求的路径在当前用户的权限中
     */
    @Override
    public boolean checkAll() {
        HttpServletRequest request = HttpContext.getRequest();
        // Strips the context path from the URI: context "/card" with URI "/card/account/list"
        // gives "/account/list". getRequestURI excludes the query string, so the query never
        // affects the match.
        String path = request.getRequestURI().substring(request.getContextPath().length());
        return LoginContextHolder.getContext().hasPermission(path);
    }
}
