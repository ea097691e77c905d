/*
 * Fetches and caches API tokens for every stored account once the application has started, by
 * delegating to the token service. The run order of 2 places it after any runner with a lower
 * order value.
 */
package cn.valritor.card.open.modular.token;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * @ClassName： TokenInit
 */
@Component
@Order(2)
public class TokenInit implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(TokenInit.class);

    @Autowired
    private TokenService tokenService;

    @Override
    public void run(String... args) {
        // IOExceptions for individual accounts are caught and logged inside this call, so a
        // failing account does not abort startup.
        tokenService.getAPITokens();
    }
}
