/*
 * Runs a cron-triggered job that asks TokenService to fetch API tokens through getAPITokens and
 * logs how long the call took. The class is only registered when the property scheduled.enabled
 * equals "true", the cron expression comes from scheduled.get-token-cron, and @Async hands each
 * run to Spring's async executor instead of the scheduler thread.
 */
package cn.valritor.card.open.modular.schedule;

import cn.valritor.card.open.modular.token.TokenService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * @Description 定时获取所有账号的API Token
 */
@Configuration
@EnableScheduling
@EnableAsync
@ConditionalOnProperty(prefix = "scheduled", name = "enabled", havingValue = "true")
public class APITokenTask {

    private static final Logger log = LoggerFactory.getLogger(APITokenTask.class);

    @Autowired
    private TokenService tokenService;

    @Async
    @Scheduled(cron = "${scheduled.get-token-cron}")
    public void getAPIToken() {
        log.info("init api token scheduler tasks begin.");
        // The elapsed time covers only the getAPITokens call, measured in milliseconds between the
        // two log lines.
        long begin = System.currentTimeMillis();
        tokenService.getAPITokens();
        log.info("init api token scheduler tasks end, timeConsume:{}ms.", System.currentTimeMillis() - begin);
    }
}
