/*
 * Drives the web layer through MockMvc to check four things: login, page rendering, refusal of
 * requests without a valid session, and per-handler permissions. Each test logs in as the seeded
 * admin, user id 1, or as a user it creates through UserService. It then checks status codes,
 * redirects, the code in JSON bodies and the rendered HTML. The shared jdbc template reads rows
 * before and after a step so the step's side effect can be counted.
 */
package cn.valritor.card.open.auth;

import cn.valritor.card.open.BaseTest;
import cn.valritor.card.open.modular.model.UserDto;
import cn.valritor.card.open.modular.service.UserService;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class AuthTest extends BaseTest {

    @Autowired
    private UserService userService;

    @Test
    void loginOpensTheHomePageWithTheModules() throws Exception {
        // A wrong password and an empty one must fail the same way. The page still answers 200 and
        // shows the error text, and no Authorization cookie is set, so a failed attempt never
        // yields a session.
        for (String password : new String[]{"nope", ""}) {
            MockHttpServletResponse wrong = mvc.perform(post("/login").param("username", "admin").param("password", password)).andReturn().getResponse();
            assertEquals(200, wrong.getStatus());
            assertNull(wrong.getCookie("Authorization"));
            assertTrue(wrong.getContentAsString().contains("账号密码错误"));
        }

        // login_count is read before logging in so the next assertion can prove that a successful
        // admin() login adds exactly one, for example 5 becomes 6.
        Long logins = jdbc.queryForObject("select login_count from sys_user where user_id = 1", Long.class);
        Cookie admin = admin();
        assertEquals(logins + 1, jdbc.queryForObject("select login_count from sys_user where user_id = 1", Long.class));
        String home = mvc.perform(get("/").cookie(admin)).andReturn().getResponse().getContentAsString();
        assertTrue(home.contains("超级管理员"));
        // Each of the four module links must appear in the home page. The url is passed as the
        // failure message so a missing link is named.
        for (String url : new String[]{"/account", "/card", "/group", "/api_log"}) {
            assertTrue(home.contains("href=\"" + url + "\""), url);
        }
    }

    @Test
    void everyPageRenders() throws Exception {
        Cookie admin = admin();
        // Each page must answer 200 and end with a closing html tag. The tag check requires the
        // whole template to be written out, not just a 200 status.
        for (String page : new String[]{"/account", "/account/account_add", "/account/account_edit?accountId=1", "/card",
                "/card/card_add", "/card/card_edit?cardId=1", "/card/card_import", "/group", "/group/group_add",
                "/group/group_edit?groupId=1", "/group/group_user/1", "/group/mgr_card/1", "/group/group_card_add?groupId=1",
                "/group/group_card_import?groupId=1", "/api_log"}) {
            MockHttpServletResponse response = mvc.perform(get(page).cookie(admin)).andReturn().getResponse();
            assertEquals(200, response.getStatus(), page);
            assertTrue(response.getContentAsString().trim().endsWith("</html>"), page);
        }
    }

    @Test
    void requestsWithoutASessionAreRefused() throws Exception {
        // Page requests without a cookie are redirected to /login. A JSON list call with an
        // unknown token is not redirected; it answers code 401 in its body.
        assertEquals("/login", mvc.perform(get("/")).andReturn().getResponse().getRedirectedUrl());
        assertEquals("/login", mvc.perform(get("/card")).andReturn().getResponse().getRedirectedUrl());
        assertEquals(401, call(new Cookie("Authorization", "unknown"), "/card/list").getIntValue("code"));

        Cookie admin = admin();
        // Logging out must invalidate this very cookie, so reusing it afterwards gets 401.
        mvc.perform(get("/logout").cookie(admin));
        assertEquals(401, call(admin, "/account/list").getIntValue("code"));
    }

    @Test
    void handlerOutsideTheUsersPermissionsIsRefused() throws Exception {
        // The clerk is user type 2 with menu ids 10 and 11. With these, /card/list is allowed
        // while /account/list and /card/add are refused.
        UserDto clerk = new UserDto();
        clerk.setAccount("clerk");
        clerk.setPassword("secret");
        clerk.setName("职员");
        clerk.setUserType("2");
        clerk.setIds("10,11");
        userService.addUser(clerk);

        Cookie cookie = login("clerk", "secret");
        assertEquals(0, call(cookie, "/card/list").getIntValue("code"));
        // A refused handler answers code 405 in the JSON body. The card count of zero proves the
        // refused add never reached the database.
        assertEquals(405, call(cookie, "/account/list").getIntValue("code"));
        assertEquals(405, call(cookie, "/card/add", "msisdn", "1440000000001").getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from card", Integer.class));
    }
}
