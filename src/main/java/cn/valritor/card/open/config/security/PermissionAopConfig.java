/*
 * Registers PermissionAop as a Spring bean built with its no-argument constructor.
 */
package cn.valritor.card.open.config.security;

import cn.valritor.card.open.aop.PermissionAop;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PermissionAopConfig {

    @Bean
    public PermissionAop permissionAop() {
        return new PermissionAop();
    }

}
