/*
 * Tests card groups as the admin: creation and renaming with unique names, listing by name or by a
 * member card's number, marking a user's groups, adding cards by hand or by file, template
 * download, and deletion blocked by an active user. login() runs before each test and stores the
 * admin cookie that the helpers use. Each addCards call tries to add the north account, so every
 * test calls it once.
 */
package cn.valritor.card.open.modular;

import cn.valritor.card.open.BaseTest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GroupTest extends BaseTest {

    private Cookie admin;

    @BeforeEach
    void login() throws Exception {
        admin = admin();
    }

    /**
     * Returns the id as a String because the endpoints take it as a request parameter.
     */
    private String addGroup(String name) throws Exception {
        assertEquals(200, call(admin, "/group/add", "groupName", name).getIntValue("code"));
        return id("select group_id from card_group where group_name = ?", name).toString();
    }

    /**
     * Neither the account add nor the card adds are checked, so a refused card shows up only in
     * later counts.
     */
    private void addCards(String... msisdns) throws Exception {
        call(admin, "/account/add", "accountName", "north", "appId", "app001", "password", "pwd001");
        String accountId = id("select account_id from account where account_name = 'north'").toString();
        for (String msisdn : msisdns) {
            call(admin, "/card/add", "msisdn", msisdn, "accountId", accountId);
        }
    }

    @Test
    void groupsAreListedByNameAndByCardNumber() throws Exception {
        String first = addGroup("east");
        addGroup("west");
        addCards("1440000000001");
        // Only east gets the card, so the msisdn filter must return east alone. An unknown number
        // returns an empty data array.
        call(admin, "/group/card_add", "groupId", first, "cardType", "msisdn", "cardNum", "1440000000001");

        assertEquals(2, call(admin, "/group/list").getIntValue("count"));
        // groupName matches on a fragment: we finds west.
        assertEquals("west", call(admin, "/group/list", "groupName", "we").getJSONArray("data").getJSONObject(0).getString("groupName"));
        JSONObject byCard = call(admin, "/group/list", "msisdn", "1440000000001");
        assertEquals(1, byCard.getJSONArray("data").size());
        assertEquals("east", byCard.getJSONArray("data").getJSONObject(0).getString("groupName"));
        assertEquals(0, call(admin, "/group/list", "msisdn", "1449999999999").getJSONArray("data").size());
    }

    @Test
    void theUsersGroupIsMarkedSelected() throws Exception {
        addGroup("east");
        String west = addGroup("west");
        // User 7 is linked to west only. In the listing for user 7, west comes second in insertion
        // order and is selected, while east lacks the key.
        jdbc.update("insert into user_group_rl(user_id, group_id) values(7, ?)", west);

        JSONArray groups = call(admin, "/group/listGroup", "userId", "7").getJSONArray("data");
        assertEquals(2, groups.size());
        assertNull(groups.getJSONObject(0).get("selected"));
        assertEquals(true, groups.getJSONObject(1).get("selected"));
    }

    @Test
    void takenNameIsRefusedOnAddAndOnEdit() throws Exception {
        addGroup("east");
        String west = addGroup("west");
        assertEquals("该卡组已经存在", call(admin, "/group/add", "groupName", "east").getString("message"));
        // Renaming to another group's name is refused with the same message as adding. A new name
        // is saved and detail returns it.
        assertEquals("该卡组已经存在", call(admin, "/group/edit", "groupId", west, "groupName", "east").getString("message"));
        assertEquals(200, call(admin, "/group/edit", "groupId", west, "groupName", "west-2").getIntValue("code"));
        assertEquals("west-2", call(admin, "/group/detail", "groupId", west).getJSONObject("data").getString("groupName"));
    }

    @Test
    void cardsAreAddedOnceByHandAndByFile() throws Exception {
        String group = addGroup("east");
        addCards("1440000000001", "1440000000002");
        // A number that is not an imported card is refused with a message and is not added to the
        // group.
        assertEquals("该卡未导入，请先导入物联卡",
                call(admin, "/group/card_add", "groupId", group, "cardType", "msisdn", "cardNum", "1449999999999").getString("message"));
        call(admin, "/group/card_add", "groupId", group, "cardType", "msisdn", "cardNum", "1440000000001");
        // Adding the same card twice leaves a single membership row.
        call(admin, "/group/card_add", "groupId", group, "cardType", "msisdn", "cardNum", "1440000000001");
        assertEquals(1, call(admin, "/group/groupCards", "groupId", group).getIntValue("count"));

        String template = new String(download(admin, "/group/download", "group_card_import_template.txt"), "UTF-8");
        // The file holds the template, then 1440000000002 and an unknown number with mixed line
        // endings. This yields one success for the imported card and one failure for the unknown
        // number, and the group then holds 2 cards.
        JSONObject counts = upload(admin, "/group/card_import", template + "1440000000002\n1449999999999\r\n",
                "groupId", group, "cardType", "msisdn").getJSONObject("data");
        assertEquals(1, counts.getIntValue("successCount"));
        assertEquals(1, counts.getIntValue("failCount"));
        assertEquals(2, counts.getIntValue("repeatCount"));
        assertEquals(2, call(admin, "/group/groupCards", "groupId", group).getIntValue("count"));

        // The membership id is found by filtering the group's cards on msisdn. Deleting by that id
        // leaves one card.
        String groupCardId = call(admin, "/group/groupCards", "groupId", group, "msisdn", "1440000000002")
                .getJSONArray("data").getJSONObject(0).getString("groupCardId");
        call(admin, "/group/card_delete", "groupCardIds", groupCardId);
        assertEquals(1, call(admin, "/group/groupCards", "groupId", group).getIntValue("count"));
    }

    @Test
    void downloadGivesATemplateByteForByteAndNothingOutsideTheTemplates() throws Exception {
        byte[] template = getClass().getResourceAsStream("/download/multibyte_template.txt").readAllBytes();
        assertArrayEquals(template, download(admin, "/group/download", "multibyte_template.txt"));
        assertThrows(IOException.class, () -> download(admin, "/group/download", "application.yml"));
    }

    @Test
    void groupReferencedByAUserIsNotDeleted() throws Exception {
        String group = addGroup("east");
        // Inserts user 2 directly with placeholder password and salt and links it to the group, so
        // referenceUser returns that user by name.
        jdbc.update("insert into sys_user(user_id, account, password, salt, name, user_type) values(2, 'keeper', 'x', 'y', '卡组管理员', '1')");
        jdbc.update("insert into user_group_rl(user_id, group_id) values(2, ?)", group);
        assertEquals("卡组管理员", call(admin, "/group/referenceUser", "groupId", group).getJSONArray("data").getJSONObject(0).getString("name"));

        assertEquals("有管理员引用了该卡组", call(admin, "/group/delete", "groupIds", group).getString("message"));
        // A user marked deleted no longer blocks the group's deletion.
        jdbc.update("update sys_user set deleted = 1 where user_id = 2");
        assertEquals(200, call(admin, "/group/delete", "groupIds", group).getIntValue("code"));
        assertEquals(0, call(admin, "/group/list").getIntValue("count"));
    }
}
