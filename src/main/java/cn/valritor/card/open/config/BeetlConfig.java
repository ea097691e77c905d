/*
 * Sets up Beetl as the HTML view engine. One bean loads templates from the classpath directory
 * named by BeetlProperties.root, using its delimiter settings. The view resolver built on that
 * bean renders views such as "/index.html" from that directory.
 */
package cn.valritor.card.open.config;

import cn.valritor.card.open.config.properties.BeetlProperties;

import org.beetl.core.resource.ClasspathResourceLoader;
import org.beetl.ext.spring.BeetlGroupUtilConfiguration;
import org.beetl.ext.spring.BeetlSpringViewResolver;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * beetl作为视图引擎，模板从classpath的templates目录读取
 */
@Configuration
public class BeetlConfig {

    /**
     * Spring calls init on the returned bean, after the loader and properties below have been set.
     */
    @Bean(initMethod = "init")
    public BeetlGroupUtilConfiguration beetlConfiguration(BeetlProperties beetlProperties) {
        BeetlGroupUtilConfiguration configuration = new BeetlGroupUtilConfiguration();
        configuration.setResourceLoader(new ClasspathResourceLoader(BeetlConfig.class.getClassLoader(), beetlProperties.getRoot()));
        configuration.setConfigProperties(beetlProperties.getProperties());
        return configuration;
    }

    @Bean
    public BeetlSpringViewResolver beetlViewResolver(BeetlGroupUtilConfiguration beetlConfiguration) {
        BeetlSpringViewResolver resolver = new BeetlSpringViewResolver();
        resolver.setConfig(beetlConfiguration);
        resolver.setContentType("text/html;charset=UTF-8");
        // Order 0 puts this resolver ahead of any resolver with a higher order value.
        resolver.setOrder(0);
        return resolver;
    }
}
