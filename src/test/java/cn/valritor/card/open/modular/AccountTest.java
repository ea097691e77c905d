/*
 * Exercises the account endpoints as the admin: adding, listing with filters, marking a user's
 * accounts, deletion guarded by references, and the edit and getInfo calls that go through the
 * card API. Tests add accounts either through /account/add or straight into the table with jdbc,
 * then check the JSON responses and the rows. The credential pairs app001/pwd001 and app002/pwd002
 * are accepted here, while the password nope makes the API side answer code 12022.
 */
package cn.valritor.card.open.modular;

import cn.valritor.card.open.BaseTest;
import cn.valritor.card.open.constants.ConstantsContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class AccountTest extends BaseTest {

    /**
     * Adds the account through the endpoint, asserts code 200 and returns the generated id looked
     * up by name, so names must be unique within a test. Every account added this way gets ecId
     * EC001 and the same bloc name.
     */
    private Long addAccount(Cookie admin, String name, String appId, String password) throws Exception {
        assertEquals(200, call(admin, "/account/add", "accountName", name, "appId", appId, "password", password,
                "ecId", "EC001", "blocName", "测试集团一").getIntValue("code"));
        return id("select account_id from account where account_name = ?", name);
    }

    @Test
    void addedAccountsAreListedAndFoundByEachFilter() throws Exception {
        Cookie admin = admin();
        addAccount(admin, "north", "app001", "pwd001");
        // The second account is inserted directly, skipping the endpoint's duplicate and API
        // checks. This shows the list filters read table rows however they were written.
        jdbc.update("insert into account(account_name, app_id, password, ec_id, bloc_name) values('south', 'app002', 'pwd002', 'EC002', '测试集团二')");

        assertEquals(2, call(admin, "/account/list").getIntValue("count"));
        // accountName and blocName match on a fragment, nor and 二. The ecId filter returns only
        // north because south carries EC002.
        assertEquals("north", call(admin, "/account/list", "accountName", "nor").getJSONArray("data").getJSONObject(0).getString("accountName"));
        assertEquals("south", call(admin, "/account/list", "blocName", "二").getJSONArray("data").getJSONObject(0).getString("accountName"));
        assertEquals("south", call(admin, "/account/list", "appId", "app002").getJSONArray("data").getJSONObject(0).getString("accountName"));
        assertEquals(1, call(admin, "/account/list", "ecId", "EC001").getIntValue("count"));
    }

    @Test
    void theUsersAccountIsMarkedSelected() throws Exception {
        Cookie admin = admin();
        addAccount(admin, "north", "app001", "pwd001");
        Long south = addAccount(admin, "south", "app002", "pwd002");
        // Links user 7 to south only. The listing for user 7 then shows north first with no
        // selected key and south second with true; this relies on the list keeping insertion
        // order.
        jdbc.update("insert into user_account_rl(user_id, account_id) values(7, ?)", south);

        JSONArray accounts = call(admin, "/account/listAccounts", "userId", "7").getJSONArray("data");
        assertEquals(2, accounts.size());
        assertNull(accounts.getJSONObject(0).get("selected"));
        assertEquals(true, accounts.getJSONObject(1).get("selected"));
        // allSelectAccounts takes no user and counts both accounts.
        assertEquals(2, call(admin, "/account/allSelectAccounts").getIntValue("count"));
    }

    @Test
    void takenNameOrAppIdIsRefused() throws Exception {
        Cookie admin = admin();
        addAccount(admin, "north", "app001", "pwd001");
        // A repeated name and a repeated appId each get their own message. Neither call adds a
        // row, so the count stays at 1.
        assertEquals("该用户已经注册", call(admin, "/account/add", "accountName", "north", "appId", "other").getString("message"));
        assertEquals("该集团已经注册", call(admin, "/account/add", "accountName", "other", "appId", "app001").getString("message"));
        assertEquals(1, call(admin, "/account/list").getIntValue("count"));
    }

    @Test
    void getInfoFillsEcFromTheApiOrGivesItsError() throws Exception {
        Cookie admin = admin();
        // getInfo asks the API with the given credentials and returns the ecId and bloc name it
        // reports. These match what addAccount sends.
        JSONObject good = call(admin, "/account/getInfo", "appId", "app001", "password", "pwd001");
        assertEquals(200, good.getIntValue("code"));
        assertEquals("EC001", good.getJSONObject("data").getString("ecId"));
        assertEquals("测试集团一", good.getJSONObject("data").getString("blocName"));

        JSONObject wrong = call(admin, "/account/getInfo", "appId", "app001", "password", "nope");
        assertEquals(12022, wrong.getIntValue("code"));
    }

    @Test
    void editIsSavedOnlyAfterTheApiAcceptsTheCredentials() throws Exception {
        Cookie admin = admin();
        Long accountId = addAccount(admin, "north", "app001", "pwd001");

        // With a rejected password the edit returns the API's code and the stored name is still
        // north, so the credential check happens before the row is written.
        JSONObject refused = call(admin, "/account/edit", "accountId", accountId.toString(), "accountName", "north",
                "appId", "app001", "password", "nope");
        assertEquals(12022, refused.getIntValue("code"));
        assertEquals("north", call(admin, "/account/getAccountInfo", "accountId", accountId.toString())
                .getJSONObject("data").getString("accountName"));

        // a cached token the API does not know is replaced once and the edit goes through
        ConstantsContext.putConstantsToken(accountId.toString(), "stale");
        // After the retry the new name is in the table, read directly with jdbc rather than
        // through getAccountInfo.
        JSONObject saved = call(admin, "/account/edit", "accountId", accountId.toString(), "accountName", "north-renamed",
                "appId", "app001", "password", "pwd001");
        assertEquals(200, saved.getIntValue("code"));
        assertEquals("north-renamed", jdbc.queryForObject("select account_name from account where account_id = ?", String.class, accountId));
    }

    @Test
    void accountWithACardIsNotDeleted() throws Exception {
        Cookie admin = admin();
        Long bound = addAccount(admin, "north", "app001", "pwd001");
        Long free = addAccount(admin, "south", "app002", "pwd002");
        // Attaching a card to bound is what makes that account undeletable.
        call(admin, "/card/add", "msisdn", "1440000000001", "accountId", bound.toString());

        // Because one id in the batch is referenced, the whole request is refused: free survives
        // too and the count stays 2. Deleting free on its own then succeeds.
        assertEquals("有管理员或物联卡引用了账号，不允许删除！", call(admin, "/account/delete", "accountIds", bound + "," + free).getString("message"));
        assertEquals(2, call(admin, "/account/list").getIntValue("count"));

        assertEquals(200, call(admin, "/account/delete", "accountIds", free.toString()).getIntValue("code"));
        assertEquals(1, call(admin, "/account/list").getIntValue("count"));
    }
}
