/*
 * Starts the Spring Boot application, scanning components only under the cn.valritor.card.open
 * package tree and leaving out WebAutoConfiguration, then logs a startup line.
 */
package cn.valritor.card.open;

import cn.stylefeng.roses.core.config.WebAutoConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * IoT卡开放平台api启动入口
 */
@SpringBootApplication(scanBasePackages = {"cn.valritor.card.open"}, exclude = {WebAutoConfiguration.class})
public class IotCardOpenCore {

    private static final Logger logger = LoggerFactory.getLogger(IotCardOpenCore.class);

    public static void main(String[] args) {
        SpringApplication.run(IotCardOpenCore.class, args);
        // Runs only after the context has fully started; a failed start throws before reaching
        // this line.
        logger.info(IotCardOpenCore.class.getSimpleName() + " is success!");
    }
}
