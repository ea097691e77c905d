/*
 * Tests card management as the admin against two accounts, north and south, created before every
 * test. Cards are added with /card/add and their ids are looked up by msisdn. onlyRow wraps
 * /card/list and requires exactly one match. The tests cover listing per account, duplicate
 * numbers, moving a card on edit, the API-backed check, CSV import, template download, and
 * deletion that also removes the card from groups.
 */
package cn.valritor.card.open.modular;

import cn.valritor.card.open.BaseTest;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CardTest extends BaseTest {

    /**
     * Refreshed by accounts() before each test together with the two account ids, so no test may
     * rely on ids from another test.
     */
    private Cookie admin;

    private Long north;

    private Long south;

    /**
     * Adds both accounts without checking the returned code, then reads their ids back by name.
     */
    @BeforeEach
    void accounts() throws Exception {
        admin = admin();
        call(admin, "/account/add", "accountName", "north", "appId", "app001", "password", "pwd001");
        call(admin, "/account/add", "accountName", "south", "appId", "app002", "password", "pwd002");
        north = id("select account_id from account where account_name = 'north'");
        south = id("select account_id from account where account_name = 'south'");
    }

    /**
     * iccid may be empty. Asserts code 200 and returns the id found by msisdn, which therefore
     * must be unique.
     */
    private Long addCard(String msisdn, String iccid, Long accountId) throws Exception {
        assertEquals(200, call(admin, "/card/add", "msisdn", msisdn, "iccid", iccid, "accountId", accountId.toString()).getIntValue("code"));
        return id("select card_id from card where msisdn = ?", msisdn);
    }

    /**
     * filters are name/value pairs passed straight to /card/list. The count must be exactly 1, so
     * a filter matching two cards fails here instead of returning the first.
     */
    private JSONObject onlyRow(String... filters) throws Exception {
        JSONObject list = call(admin, "/card/list", filters);
        assertEquals(1, list.getIntValue("count"));
        return list.getJSONArray("data").getJSONObject(0);
    }

    @Test
    void addedCardIsListedUncheckedUnderItsAccount() throws Exception {
        addCard("1440000000001", "", north);
        JSONObject row = onlyRow("account", north.toString());
        assertEquals("1440000000001", row.getString("msisdn"));
        assertEquals("north", row.getString("accountName"));
        // A new card has not been checked yet, so its result text is the unchecked label. The
        // south filter returns nothing.
        assertEquals("未校验", row.getString("checkResultString"));
        assertEquals(0, call(admin, "/card/list", "account", south.toString()).getIntValue("count"));
    }

    @Test
    void takenNumberIsRefused() throws Exception {
        addCard("1440000000001", "89860000000000000001", north);
        // Duplicates are refused on msisdn and then on iccid, each with its own message, and
        // neither call adds a row.
        assertEquals("MSISDN卡号已存在", call(admin, "/card/add", "msisdn", "1440000000001", "accountId", north.toString()).getString("message"));
        assertEquals("ICCID卡号已存在", call(admin, "/card/add", "msisdn", "1440000000009", "iccid", "89860000000000000001",
                "accountId", north.toString()).getString("message"));
        assertEquals(1, call(admin, "/card/list").getIntValue("count"));
    }

    @Test
    void editMovesTheCardToAnotherAccount() throws Exception {
        Long cardId = addCard("1440000000001", "", north);
        // getCardInfo reports the card's account as otherAccountId. The accountCardId read here is
        // sent back with the edit, together with the new accountId.
        JSONObject info = call(admin, "/card/getCardInfo", "cardId", cardId.toString()).getJSONObject("data");
        assertEquals(north, info.getLong("otherAccountId"));

        assertEquals(200, call(admin, "/card/edit", "cardId", cardId.toString(), "msisdn", "1440000000002",
                "accountCardId", info.getString("accountCardId"), "accountId", south.toString()).getIntValue("code"));
        // After the edit the card is found only under south, with its new number.
        assertEquals("1440000000002", onlyRow("account", south.toString()).getString("msisdn"));
        assertEquals(0, call(admin, "/card/list", "account", north.toString()).getIntValue("count"));
    }

    @Test
    void checkPassesTheCardTheApiKnowsAndFailsTheOther() throws Exception {
        Long known = addCard("1440000000001", "", north);
        Long unknown = addCard("1449999999999", "", north);

        // Checking one card the API knows and one it does not returns code 0 with one success and
        // one failure; the mix does not fail the whole call.
        JSONObject result = call(admin, "/card/check", "cardIds", known + "," + unknown);
        assertEquals(0, result.getIntValue("code"));
        assertEquals(1, result.getJSONObject("data").getIntValue("successCount"));
        assertEquals(1, result.getJSONObject("data").getIntValue("failedCount"));

        // checkResult 1 selects passed cards and 2 failed ones. The passed card also receives the
        // iccid returned by the API.
        JSONObject passed = onlyRow("checkResult", "1");
        assertEquals("通过", passed.getString("checkResultString"));
        assertEquals("89860000000000000001", passed.getString("iccid"));
        assertEquals("1449999999999", onlyRow("checkResult", "2").getString("msisdn"));
    }

    @Test
    void checkRefusesCardsOfSeveralAccountsOrWhenNonePasses() throws Exception {
        Long first = addCard("1440000000001", "", north);
        Long second = addCard("1440000000003", "", south);
        // Cards from two accounts in one call give 12066. Checking only the south card, which does
        // not pass, gives 10001.
        assertEquals(12066, call(admin, "/card/check", "cardIds", first + "," + second).getIntValue("code"));
        assertEquals(10001, call(admin, "/card/check", "cardIds", second.toString()).getIntValue("code"));
    }

    @Test
    void importAddsNewCardsAndUpdatesKnownOnes() throws Exception {
        addCard("1440000000001", "", south);
        // The downloaded template supplies the header line, and the data rows follow it with CRLF
        // endings.
        String template = new String(download(admin, "/card/download", "card_import_template.csv"), "UTF-8");
        // Rows are msisdn, iccid and a third field. The first row matches the existing south card
        // and updates it, moving it to north with a new iccid. The second row is new, and the
        // third has no msisdn and is not counted as a success. That gives total 3, success 2, add
        // 1, update 1, and north ends with 2 cards.
        JSONObject data = upload(admin, "/card/import",
                template + "1440000000001,89860000000000000001,\r\n1440000000002,,460040000000002\r\n,,460040000000009\r\n",
                "accountId", north.toString()).getJSONObject("data");
        assertEquals(3, data.getIntValue("total"));
        assertEquals(2, data.getIntValue("successCount"));
        assertEquals(1, data.getIntValue("addCount"));
        assertEquals(1, data.getIntValue("updateCount"));
        assertEquals(2, call(admin, "/card/list", "account", north.toString()).getIntValue("count"));
        assertEquals("89860000000000000001", onlyRow("msisdn", "1440000000001").getString("iccid"));
    }

    @Test
    void downloadGivesATemplateByteForByteAndNothingOutsideTheTemplates() throws Exception {
        // The expected bytes come from the same classpath resource, so any re-encoding of
        // multibyte content shows up as a mismatch. A name outside the templates, such as
        // application.yml, makes download throw IOException.
        byte[] template = getClass().getResourceAsStream("/download/multibyte_template.txt").readAllBytes();
        assertArrayEquals(template, download(admin, "/card/download", "multibyte_template.txt"));
        assertThrows(IOException.class, () -> download(admin, "/card/download", "application.yml"));
    }

    @Test
    void deletedCardLeavesTheListAndItsGroup() throws Exception {
        Long cardId = addCard("1440000000001", "", north);
        // The group is created without checking its code, and the card is then added to it by
        // msisdn.
        call(admin, "/group/add", "groupName", "g1");
        Long groupId = id("select group_id from card_group where group_name = 'g1'");
        call(admin, "/group/card_add", "groupId", groupId.toString(), "cardType", "msisdn", "cardNum", "1440000000001");
        assertEquals(1, call(admin, "/group/groupCards", "groupId", groupId.toString()).getIntValue("count"));

        // Deleting the card also empties the group's card list, so the membership goes with the
        // card.
        assertEquals(200, call(admin, "/card/delete", "cardIds", cardId.toString()).getIntValue("code"));
        assertEquals(0, call(admin, "/card/list").getIntValue("count"));
        assertEquals(0, call(admin, "/group/groupCards", "groupId", groupId.toString()).getIntValue("count"));
    }
}
