/*
 * Registers a BeetlProperties bean whose fields Spring binds from configuration keys under the
 * beetl prefix.
 */
package cn.valritor.card.open.config;

import cn.valritor.card.open.config.properties.BeetlProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 拓展的配置，比如Beetl
 *
 */
@Configuration
public class PropertiesConfig {

    /**
     * Binding fills the fields after this method returns the empty instance.
     */
    @Bean
    @ConfigurationProperties(prefix = "beetl")
    public BeetlProperties beetlProperties() {
        return new BeetlProperties();
    }

}
