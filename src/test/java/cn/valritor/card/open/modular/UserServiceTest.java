/*
 * Tests UserService and LoginLogService directly rather than through HTTP. addUser creates users
 * with a type, a group or an account, and menu ids, then finds the new id by account name. actAs
 * sets the logged-in user the service sees, which decides whether edits and deletes are allowed.
 * The relation tables user_group_rl, user_account_rl and sys_relation are checked with counts.
 */
package cn.valritor.card.open.modular;

import cn.valritor.card.open.BaseTest;
import cn.valritor.card.open.modular.model.UserDto;
import cn.valritor.card.open.modular.service.LoginLogService;
import cn.valritor.card.open.modular.service.UserService;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class UserServiceTest extends BaseTest {

    @Autowired
    private UserService userService;

    @Autowired
    private LoginLogService loginLogService;

    /**
     * In these tests type 1 users take a group id and type 2 users an account id. menuIds is a
     * comma-separated list and may be null.
     */
    private Long addUser(String account, String userType, Long groupId, Long accountId, String menuIds) {
        UserDto dto = new UserDto();
        dto.setAccount(account);
        dto.setPassword("secret");
        dto.setName(account);
        dto.setUserType(userType);
        dto.setGroupId(groupId);
        dto.setAccountId(accountId);
        dto.setIds(menuIds);
        userService.addUser(dto);
        return userService.getByAccount(account).getUserId();
    }

    /**
     * Runs a count query with the given arguments and unboxes the Integer result.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    void addUserKeepsTheRelationOfItsTypeAndItsMenus() {
        // keeper is type 1 with group 7 and menus 20 and 21, giving one group link and two menu
        // links. owner is type 2 with account 8 and has no group link.
        Long keeper = addUser("keeper", "1", 7L, null, "20,21");
        Long owner = addUser("owner", "2", null, 8L, null);
        assertEquals(1, count("select count(*) from user_group_rl where user_id = ? and group_id = 7", keeper));
        assertEquals(2, count("select count(*) from sys_relation where user_id = ?", keeper));
        assertEquals(1, count("select count(*) from user_account_rl where user_id = ? and account_id = 8", owner));
        assertEquals(0, count("select count(*) from user_group_rl where user_id = ?", owner));

        // A repeated account name throws even with a different type. getUserInfo for keeper leaves
        // out the password and salt keys.
        ServiceException taken = assertThrows(ServiceException.class, () -> addUser("keeper", "2", null, 8L, null));
        assertEquals("该用户已经注册", taken.getMessage());
        Map<String, Object> info = userService.getUserInfo(keeper);
        assertFalse(info.containsKey("password") || info.containsKey("salt"));
    }

    @Test
    void editUserIsLimitedToTheAdminOrTheUserHimself() throws Exception {
        Long keeper = addUser("keeper", "1", 7L, null, null);
        Long other = addUser("other", "1", 7L, null, null);
        // Logged in as keeper, editing another user is refused with the permission message.
        actAs(login("keeper", "secret"));
        UserDto dto = new UserDto();
        dto.setUserId(other);
        dto.setUserType("1");
        assertEquals("权限异常", assertThrows(ServiceException.class, () -> userService.editUser(dto)).getMessage());

        // As admin, switching keeper from type 1 to type 2 drops its group link, adds the link to
        // account 8 and records menu 1.
        actAs(admin());
        dto.setUserId(keeper);
        dto.setUserType("2");
        dto.setAccountId(8L);
        dto.setIds("1");
        userService.editUser(dto);
        assertEquals(0, count("select count(*) from user_group_rl where user_id = ?", keeper));
        assertEquals(1, count("select count(*) from user_account_rl where user_id = ? and account_id = 8", keeper));
        assertEquals(1, count("select count(*) from sys_relation where user_id = ? and menu_id = 1", keeper));
    }

    @Test
    void deleteIsLimitedToTheAdminOrTheUserHimselfAndSparesTheAdmin() throws Exception {
        Long keeper = addUser("keeper", "1", 7L, null, null);
        Long other = addUser("other", "1", 7L, null, null);
        actAs(login("keeper", "secret"));
        // The refused delete must leave the other user's deleted flag at 0.
        assertEquals("权限异常", assertThrows(ServiceException.class, () -> userService.deleteUser(other.toString())).getMessage());
        assertEquals(0, count("select deleted from sys_user where user_id = ?", other));

        actAs(admin());
        // A batch that includes user 1 is refused with the super-admin message.
        assertEquals("不能删除超级管理员", assertThrows(ServiceException.class, () -> userService.deleteUser("1," + keeper)).getMessage());
        // Deletion sets the flag to 1 instead of removing the row. It also removes the group link,
        // and the user no longer appears in selectUsers.
        userService.deleteUser(keeper.toString());
        assertEquals(1, count("select deleted from sys_user where user_id = ?", keeper));
        assertEquals(0, count("select count(*) from user_group_rl where user_id = ?", keeper));
        assertEquals(0, userService.selectUsers("keeper", null, null, null).getTotal());
    }

    @Test
    void changePwdNeedsTheOldPassword() throws Exception {
        addUser("keeper", "1", 7L, null, null);
        actAs(login("keeper", "secret"));
        // A wrong old password throws. After a change made with the correct one, login succeeds
        // with the new password.
        assertEquals("原密码不正确", assertThrows(ServiceException.class, () -> userService.changePwd("wrong", "next")).getMessage());
        userService.changePwd("secret", "next");
        assertNotNull(login("keeper", "next"));
    }

    @Test
    void loginLogsAreFilteredByTime() {
        // Two success rows a month apart. getLoginLogs filters by begin date, end date and a log
        // name fragment.
        jdbc.update("insert into login_log(log_name, user_id, create_time, succeed) values('登录日志', 1, '2026-01-05 10:00:00', '成功')");
        jdbc.update("insert into login_log(log_name, user_id, create_time, succeed) values('登录日志', 1, '2026-02-05 10:00:00', '成功')");
        Page page = new Page(1, 20);
        // Begin and end on the first row's day keeps that row, so the end date covers the whole
        // day. Without an end date, both rows match the name fragment. A later begin date matches
        // none.
        assertEquals(1, loginLogService.getLoginLogs(page, "2026-01-01", "2026-01-05", null).size());
        assertEquals(2, loginLogService.getLoginLogs(page, "2026-01-01", null, "登录").size());
        assertEquals(0, loginLogService.getLoginLogs(page, "2026-03-01", null, null).size());
    }
}
