/*
 * Checks TokenService against the API. After getAPITokens, an account with accepted credentials
 * has a token cached in ConstantsContext under its id as a string. An account with a rejected
 * password has no entry. createToken with an unknown appId returns code 12001.
 */
package cn.valritor.card.open.modular;

import cn.valritor.card.open.BaseTest;
import cn.valritor.card.open.constants.ConstantsContext;
import cn.valritor.card.open.modular.model.AccountDto;
import cn.valritor.card.open.modular.token.TokenService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class TokenTest extends BaseTest {

    @Autowired
    private TokenService tokenService;

    @Test
    void eachAccountWithValidCredentialsGetsACachedToken() throws Exception {
        jdbc.update("insert into account(account_name, app_id, password) values('north', 'app001', 'pwd001')");
        // This row's password is rejected, so the cache lookup for its id must return null.
        jdbc.update("insert into account(account_name, app_id, password) values('wrong', 'app002', 'nope')");
        tokenService.getAPITokens();
        String north = id("select account_id from account where account_name = 'north'").toString();
        String wrong = id("select account_id from account where account_name = 'wrong'").toString();
        assertNotNull(ConstantsContext.getConstantsToken().get(north));
        assertNull(ConstantsContext.getConstantsToken().get(wrong));

        AccountDto unknown = new AccountDto();
        unknown.setAppId("unknown");
        assertEquals("12001", tokenService.createToken(unknown).getCode());
    }
}
