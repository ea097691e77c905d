/*
 * Lets a servlet container deploy the application as a WAR, starting it from the same
 * IotCardOpenCore configuration that main uses.
 */
package cn.valritor.card.open;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class IotCardOpenServletInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
        return builder.sources(IotCardOpenCore.class);
    }
}
