/*
 * Serves the login and home pages and handles login and logout. A POST to /login asks AuthService
 * for a token and stores it as a cookie before redirecting to "/", so the next request is
 * recognised through that cookie. A failed login re-renders the login page with the error message
 * in "tips". The home page redirects to /login itself when nobody is logged in, and otherwise
 * fills the model from UserService.getUserIndexInfo.
 */
package cn.valritor.card.open.modular.controller;

import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.modular.service.UserService;
import cn.valritor.card.open.service.AuthService;
import cn.stylefeng.roses.core.base.controller.BaseController;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 登录、首页与退出
 */
@Controller
public class LoginController extends BaseController {

    @Autowired
    private AuthService authService;

    @Autowired
    private UserService userService;

    /**
     * 首页：当前用户的名字和菜单
     */
    @RequestMapping(value = "/", method = RequestMethod.GET)
    public String index(Model model) {
        if (!LoginContextHolder.getContext().hasLogin()) {
            return REDIRECT + "/login";
        }
        Map<String, Object> userIndexInfo = userService.getUserIndexInfo();
        model.addAllAttributes(userIndexInfo);
        return "/index.html";
    }

    /**
     * 登录页
     */
    @RequestMapping(value = "/login", method = RequestMethod.GET)
    public String login() {
        return "/login.html";
    }

    /**
     * 登录：成功后写入cookie并跳转到首页，失败时回到登录页并提示
     */
    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public String loginVali(@RequestParam("username") String username, @RequestParam("password") String password, Model model) {
        try {
            // The cookie is added only after login succeeds, because a thrown ServiceException
            // skips this line.
            String token = authService.login(username, password);
            authService.addLoginCookie(token);
        } catch (ServiceException e) {
            // Only a ServiceException becomes a tip on the page, and other exceptions propagate.
            model.addAttribute("tips", e.getMessage());
            return "/login.html";
        }
        return REDIRECT + "/";
    }

    /**
     * 退出登录
     */
    @RequestMapping(value = "/logout")
    public String logOut() {
        // Removes the session and expires the cookie before the redirect.
        authService.logout();
        return REDIRECT + "/login";
    }
}
