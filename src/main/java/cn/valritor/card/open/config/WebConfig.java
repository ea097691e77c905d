/*
 * Registers AuthInterceptor for every path, so requests without a login are redirected or refused.
 * The paths in NoneAuthedResources' frontend and backend lists are exempt.
 */
package cn.valritor.card.open.config;

import cn.valritor.card.open.auth.filter.AuthInterceptor;
import cn.valritor.card.open.auth.filter.NoneAuthedResources;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 登录校验：除不需要授权的资源外，所有请求都要求已登录
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The interceptor is created with new rather than injected, and it reads login state
        // through LoginContextHolder.
        registry.addInterceptor(new AuthInterceptor())
                .addPathPatterns("/**")
                .excludePathPatterns(NoneAuthedResources.FRONTEND_RESOURCES)
                .excludePathPatterns(NoneAuthedResources.BACKEND_RESOURCES);
    }
}
