/*
 * Talks to the EC open API over HTTP. buildRequestUrl joins the configured base address, a path
 * and query parameters. doGet fetches a URL through the apacheHttpClient bean and returns the body
 * as a UTF-8 string.
 */
package cn.valritor.card.open.util;

import cn.valritor.card.open.constants.ErrorCode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * EC开放API的请求工具
 */
@Component
public class ApiRequestUtil {

    private static final Logger log = LoggerFactory.getLogger(ApiRequestUtil.class);

    @Autowired
    @Qualifier("apacheHttpClient")
    private HttpClient httpClient;

    /**
     * API的基础地址
     */
    @Value("${api.base-url}")
    private String baseUrl;

    /**
     * 基础地址 + 路径 + 查询参数（参数值按原样拼接）
     */
    public String buildRequestUrl(Map<String, String> parameterMap, String path) {
        StringBuilder url = new StringBuilder(baseUrl).append(path);
        String separator = "?";
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            url.append(separator).append(entry.getKey()).append("=").append(entry.getValue());
            separator = "&";
        }
        return url.toString();
    }

    /**
     * 发送GET请求，返回响应报文；API无法访问时返回接口不可用（10004）的报文
     */
    public String doGet(String url) {
        HttpGet httpGet = new HttpGet(url);
        try {
            // The handler reads the body whatever the HTTP status, so error responses also come
            // back as text.
            return httpClient.execute(httpGet, response -> EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.warn("request {} failed: {}", url, e.getMessage());
            // I/O failures become a JSON reply in the API's own status and message shape, so
            // callers can parse every outcome the same way; other exceptions still propagate.
            return "{\"status\":\"" + ErrorCode.ERR10004.getCode() + "\",\"message\":\"" + ErrorCode.ERR10004.getMsg() + "\"}";
        } finally {
            // Releases the connection on both the success and the failure path.
            httpGet.releaseConnection();
        }
    }
}
