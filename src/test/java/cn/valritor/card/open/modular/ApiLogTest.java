/*
 * Checks the API operation log in four areas: rows written around methods marked with
 * ApiBussinessLog, the list filters, per-user visibility, and the page that shows a logged
 * real-name registration. RegisterApi supplies an annotated method whose result depends only on
 * the code passed in. actAs makes the admin the current user, so the logged rows carry the account
 * admin. The other tests insert rows directly with jdbc and read them back through the /api_log
 * endpoints.
 */
package cn.valritor.card.open.modular;

import cn.valritor.card.open.BaseTest;
import cn.valritor.card.open.modular.model.UserDto;
import cn.valritor.card.open.modular.service.UserService;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class ApiLogTest extends BaseTest {

    @Autowired
    private RegisterApi registerApi;

    @Autowired
    private UserService userService;

    /**
     * Inserts a log row with a fixed api name and empty params and result, so the list tests
     * control only account, outcome and time.
     */
    private void log(String account, String succeed, String createTime) {
        jdbc.update("insert into api_operation_log(account, api_name, req_params, succeed, result, create_time) values(?, '实名登记', '', ?, '', ?)",
                account, succeed, createTime);
    }

    /**
     * Polls up to 50 times at 100 ms, about five seconds, so a row written after register returns
     * is still seen. Returns the first non-zero count, or 0 if none appears.
     */
    private int logCount(String succeed) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Integer count = jdbc.queryForObject("select count(*) from api_operation_log where account = 'admin' and succeed = ?", Integer.class, succeed);
            if (count > 0) {
                return count;
            }
            Thread.sleep(100);
        }
        return 0;
    }

    /**
     * Creates a type-2 user with no menu ids and no name, then returns the cookie from logging in
     * as it.
     */
    private Cookie clerk() throws Exception {
        UserDto clerk = new UserDto();
        clerk.setAccount("clerk");
        clerk.setPassword("secret");
        clerk.setUserType("2");
        userService.addUser(clerk);
        return login("clerk", "secret");
    }

    @Test
    void annotatedMethodWritesASuccessOrAFailRow() throws Exception {
        actAs(admin());
        // A call with 200 returns success, and a single success row for admin must appear.
        registerApi.register(200, "所查询的物联卡号码:1440000000001");
        assertEquals(1, logCount("成功"));

        // A non-200 code makes the call throw a ServiceException carrying that code. The failure
        // row stores the returned error message as its result.
        ServiceException fail = assertThrows(ServiceException.class, () -> registerApi.register(12022, "所查询的物联卡号码:1440000000001"));
        assertEquals(12022, fail.getCode());
        assertEquals(1, logCount("失败"));
        assertEquals("登记失败", jdbc.queryForObject("select result from api_operation_log where succeed = '失败'", String.class));
    }

    @Test
    void listIsFilteredAndOtherUsersSeeOnlyTheirOwnRows() throws Exception {
        log("admin", "成功", "2026-01-05 10:00:00");
        log("admin", "失败", "2026-02-05 10:00:00");
        log("clerk", "成功", "2026-02-06 10:00:00");
        Cookie admin = admin();
        assertEquals(3, call(admin, "/api_log/list").getIntValue("count"));
        // Filter value 1 selects success rows and 2 failure rows, giving 2 and 1 of the three
        // rows.
        assertEquals(2, call(admin, "/api_log/list", "succeed", "1").getIntValue("count"));
        assertEquals(1, call(admin, "/api_log/list", "succeed", "2").getIntValue("count"));
        // The date range keeps only the first row. The account filter clerk finds that user's
        // single row.
        assertEquals(1, call(admin, "/api_log/list", "beginTime", "2026-01-01", "endTime", "2026-01-31").getIntValue("count"));
        assertEquals(1, call(admin, "/api_log/list", "account", "clerk").getIntValue("count"));

        Cookie cookie = clerk();
        // For the clerk the account filter does not widen the view: asking for admin still returns
        // only the clerk's own row. /api_log renders the common log template for this user.
        JSONObject own = call(cookie, "/api_log/list", "account", "admin");
        assertEquals(1, own.getIntValue("count"));
        assertEquals("clerk", own.getJSONArray("data").getJSONObject(0).getString("account"));
        assertEquals("/modular/system/log/api_log_common.html", mvc.perform(get("/api_log").cookie(cookie)).andReturn().getModelAndView().getViewName());
    }

    @Test
    void simRegisterShowsTheFieldsOfTheLoggedRequestAsText() throws Exception {
        // req_params holds label:value fields separated by commas. Some values themselves contain
        // a comma or a colon, one value is empty, the name carries HTML tags, and the last field
        // is base64 image data.
        jdbc.update("insert into api_operation_log(account, api_name, req_params, succeed) values('admin', '实名登记', "
                + "'所查询的物联卡号码:1440000000001,身份证姓名:<b>张三</b>,身份证地址:北京市,朝阳区,民族:,签证机关:北京市公安局:朝阳分局,"
                + "性别:男,用户现场人像图片:/9j/4AAQ', '成功')");
        Long logId = id("select log_id from api_operation_log");
        String page = mvc.perform(get("/api_log/toSimRegister").param("logId", logId.toString()).cookie(admin()))
                .andReturn().getResponse().getContentAsString();
        // Each field must arrive whole in its own cell. The address keeps its inner comma, the
        // issuing authority keeps its colon, and the name's tags are escaped instead of rendered.
        assertTrue(page.contains("<td>1440000000001</td>"));
        assertTrue(page.contains("<td>&lt;b&gt;张三&lt;/b&gt;</td>"));
        assertTrue(page.contains("<td>北京市,朝阳区</td>"));
        assertTrue(page.contains("<td>北京市公安局:朝阳分局</td>"));
        assertTrue(page.contains("<td>男</td>"));
        // The image value is placed into a data URI as given.
        assertTrue(page.contains("src=\"data:image/jpg;base64,/9j/4AAQ\""));

        // A user without rights gets a JSON body with the permission message instead of the HTML
        // page.
        String refused = mvc.perform(get("/api_log/toSimRegister").param("logId", logId.toString()).cookie(clerk()))
                .andReturn().getResponse().getContentAsString();
        assertEquals("权限异常", JSON.parseObject(refused).getString("message"));
    }
}
