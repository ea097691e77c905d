/*
 * Lets a request through only when LoginContextHolder reports a login. Otherwise it stops the
 * handler chain. Handler methods annotated @ResponseBody get a NOT_LOGIN JSON error, and all other
 * requests are redirected to /login under the context path.
 */
package cn.valritor.card.open.auth.filter;

import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.stylefeng.roses.core.reqres.response.ErrorResponseData;
import cn.stylefeng.roses.core.util.RenderUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 未登录的请求：页面跳转到登录页，json请求返回未登录错误（NoneAuthedResources中的路径不经过这里）
 */
public class AuthInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        if (LoginContextHolder.getContext().hasLogin()) {
            return true;
        }
        // Only an annotation on the handler method itself counts here, so any other kind of
        // handler gets the redirect.
        if (handler instanceof HandlerMethod && ((HandlerMethod) handler).hasMethodAnnotation(ResponseBody.class)) {
            RenderUtil.renderJson(response, new ErrorResponseData(BizExceptionEnum.NOT_LOGIN.getCode(), BizExceptionEnum.NOT_LOGIN.getMessage()));
        } else {
            response.sendRedirect(request.getContextPath() + "/login");
        }
        // Returning false tells Spring MVC not to call the handler, because the response has
        // already been written.
        return false;
    }
}
