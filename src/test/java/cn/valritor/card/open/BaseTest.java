/*
 * Base for integration tests that run the whole Spring Boot application. A static hook starts the
 * EC API stub unless something already listens on its port, and each test begins with emptied
 * tables. A test gets a cookie from admin() or login() and passes it to call(), upload() or
 * download(). actAs() is for tests that call services directly, and id() reads generated keys back
 * through JdbcTemplate.
 */
package cn.valritor.card.open;

import cn.valritor.card.open.constants.ConstantsContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.Socket;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The program as it runs: a test database on the local MariaDB, the EC API stand-in from stubs/ on
 * port 19090, requests through MockMvc with the login cookie.
 */
@SpringBootTest(properties = {"DB_NAME=iot_card_open_test", "API_BASE_URL=http://127.0.0.1:19090", "scheduled.enabled=false"})
@AutoConfigureMockMvc
public abstract class BaseTest {

    // Must agree with the port in API_BASE_URL above, because the stub is started on this port
    // while the application calls that URL.
    protected static final int STUB_PORT = 19090;

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeAll
    static void startStub() throws Exception {
        // A stub left running by an earlier test class or an earlier run is reused instead of
        // being started again.
        if (portOpen()) {
            return;
        }
        // Runs the stub as a single-file Java program and merges its output and errors into
        // target/ec-api-stub.log; both paths resolve against the working directory.
        Process stub = new ProcessBuilder("java", "-Dport=" + STUB_PORT, "stubs/EcApiStub.java")
                .redirectErrorStream(true).redirectOutput(new File("target/ec-api-stub.log")).start();
        // The hook stops the stub when the test JVM exits; a stub reused from elsewhere is not
        // stopped.
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        // Polls up to 100 times at 200 ms, about 20 seconds, then carries on even if the port
        // never opened.
        for (int i = 0; i < 100 && !portOpen(); i++) {
            Thread.sleep(200);
        }
    }

    // The port counts as open when a TCP connection succeeds, and the socket is closed at once.
    private static boolean portOpen() {
        try (Socket ignored = new Socket("127.0.0.1", STUB_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @BeforeEach
    void cleanData() {
        // Empties every listed table before each test, so no test sees rows left by another.
        for (String table : new String[]{"account", "card", "account_card", "card_group", "group_card_rl",
                "api_operation_log", "login_log", "user_account_rl", "user_group_rl"}) {
            jdbc.update("delete from " + table);
        }
        // Rows with user_id 1 or lower, in both sys_user and sys_relation, are kept across tests.
        jdbc.update("delete from sys_user where user_id > 1");
        jdbc.update("delete from sys_relation where user_id > 1");
        // Drops the cached API tokens so no token from an earlier test is reused.
        ConstantsContext.getConstantsToken().clear();
        // Clears any current user set by actAs in an earlier test.
        RequestContextHolder.resetRequestAttributes();
    }

    protected Cookie login(String account, String password) throws Exception {
        // Returns the Authorization cookie set by the login response, or null when the response
        // sets none.
        return mvc.perform(post("/login").param("username", account).param("password", password))
                .andReturn().getResponse().getCookie("Authorization");
    }

    protected Cookie admin() throws Exception {
        // Fixed admin credentials expected in the test database.
        return login("admin", "111111");
    }

    /**
     * Makes the user of the cookie the current user of calls made outside a request (services).
     */
    protected void actAs(Cookie cookie) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(cookie);
        // Binds the mock request to the current thread, so code that reads the current request
        // sees this cookie until cleanData resets it.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    /**
     * Posts the name/value pairs and returns the JSON reply.
     */
    protected JSONObject call(Cookie cookie, String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post(url).cookie(cookie);
        // params alternate name and value: call(c, "/x", "a", "1", "b", "2") sends a=1 and b=2,
        // and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Reads the body as JSON regardless of the HTTP status.
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    protected JSONObject upload(Cookie cookie, String url, String content, String... params) throws Exception {
        // Sends content as a multipart part named "file" with filename upload.csv and UTF-8 bytes,
        // plus the same alternating params as call.
        MockHttpServletRequestBuilder request = multipart(url)
                .file(new MockMultipartFile("file", "upload.csv", "text/plain", content.getBytes("UTF-8"))).cookie(cookie);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    protected byte[] download(Cookie cookie, String url, String fileName) throws Exception {
        // Returns the raw response bytes for the given fileName.
        return mvc.perform(get(url).param("fileName", fileName).cookie(cookie)).andReturn().getResponse().getContentAsByteArray();
    }

    protected Long id(String sql, Object... args) {
        // Expects exactly one row; JdbcTemplate throws when the query yields none or several.
        return jdbc.queryForObject(sql, Long.class, args);
    }
}
