/*
 * Builds a pooled Apache HttpClient bean named apacheHttpClient from HttpProperties.
 * defaultSSLContext supplies TLS, httpClientConnectionManager registers it for https beside plain
 * http and sizes the pool, and requestConfig supplies the timeouts that httpClient joins with the
 * manager. The soTimeout value is applied both as the socket default and in the request config.
 */
package cn.valritor.card.open.config;

import cn.valritor.card.open.config.properties.HttpProperties;

import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.util.PublicSuffixMatcherLoader;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({HttpProperties.class})
public class HttpConfig {
    @Autowired
    private HttpProperties httpProperties;

    /**
     * 使用JDK默认证书和主机校验的TLS上下文
     */
    @Bean
    public SSLContext defaultSSLContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null arguments make the context use the JDK's default key managers, trust managers
            // and random source.
            sslContext.init(null, null, null);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // If TLS is unavailable the method yields null instead of failing startup.
            return null;
        }


        return sslContext;
    }

    @Bean
    @ConditionalOnClass(name = "org.apache.http.conn.HttpClientConnectionManager")
    public HttpClientConnectionManager httpClientConnectionManager() {
        // Inside a @Configuration class this call goes through Spring's proxy and returns the
        // defaultSSLContext singleton rather than building a new context.
        SSLContext sslContext = defaultSSLContext();
        // Checks that the server certificate matches the requested host, using the default public
        // suffix list for wildcard matching.
        final HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier(
                PublicSuffixMatcherLoader.getDefault());
        SSLConnectionSocketFactory factory =  new SSLConnectionSocketFactory(
                sslContext, hostnameVerifier);
        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", factory)
                .build());
        // Caps connections across all hosts; with maxConnection 200 and defaultMaxPerRoute 20, one
        // host can hold at most 20, and ten busy hosts fill the pool.
        connManager.setMaxTotal(httpProperties.getMaxConnection());
        // 设置每个router最大连接数 （每个router就是每个目标host对应一个router）
        connManager.setDefaultMaxPerRoute(httpProperties.getDefaultMaxPerRoute());

        ConnectionConfig connectionConfig = ConnectionConfig.custom()
                .setCharset(Charset.forName("UTF-8"))
                .build();
        connManager.setDefaultConnectionConfig(connectionConfig);

        //SO_KEEPALIVE keep alive
        //SO_TIMEOUT read timeout
        //SO_LINGER close wait
        //TCP_NODELAY
        //SO_BLOCKING
        //SO_OOBINLINE
        //SO_GROUP
        SocketConfig socketConfig = SocketConfig.custom()
                .setTcpNoDelay(true).setSoTimeout(httpProperties.getSoTimeout()).build();
        connManager.setDefaultSocketConfig(socketConfig);
        return connManager;
    }

    @Bean(name = "apacheHttpClient")
    public HttpClient httpClient(HttpClientConnectionManager httpClientConnectionManager, RequestConfig requestConfig) {
        // The RequestConfig parameter is filled with the RequestConfig bean, which in this class
        // is defaultHttpRequestConfig.
        return HttpClients.custom().setConnectionManager(httpClientConnectionManager)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    @Bean("defaultHttpRequestConfig")
    public RequestConfig requestConfig() {
        // connectTimeout limits opening the TCP connection, connectionTimeout limits waiting for a
        // free pooled connection, and soTimeout limits waiting for data; all are in milliseconds.
        return RequestConfig.custom()
                .setConnectTimeout(httpProperties.getConnectTimeout())
                .setConnectionRequestTimeout(httpProperties.getConnectionTimeout())
                .setSocketTimeout(httpProperties.getSoTimeout()).build();
    }
}
