package cn.valritor.card.open.config;

import cn.valritor.card.open.config.properties.HttpProperties;

import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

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
import org.apache.http.impl.client.CloseableHttpClient;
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
     * 忽略https检查
     */
    @Bean
    public SSLContext ignoreVerifySSL() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSLv3");
            // 实现一个X509TrustManager接口，用于绕过验证，不用修改里面的方法
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] paramArrayOfX509Certificate,
                        String paramString) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] paramArrayOfX509Certificate,
                        String paramString) throws CertificateException {
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            };
            sslContext.init(null, new TrustManager[] { trustManager }, null);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            return null;
        }


        return sslContext;
    }

    @Bean
    @ConditionalOnClass(name = "org.apache.http.conn.HttpClientConnectionManager")
    public HttpClientConnectionManager httpClientConnectionManager() {
        SSLContext sslContext = ignoreVerifySSL();
        final HostnameVerifier hostnameVerifier = new DefaultHostnameVerifier(
                PublicSuffixMatcherLoader.getDefault());
        SSLConnectionSocketFactory factory =  new SSLConnectionSocketFactory(
                sslContext, hostnameVerifier);
        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", factory)
                .build());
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
        CloseableHttpClient httpClient = HttpClients.custom().setConnectionManager(httpClientConnectionManager)
                .setDefaultRequestConfig(requestConfig)
                .build();
        return httpClient;
    }

    @Bean("defaultHttpRequestConfig")
    public RequestConfig requestConfig() {
        RequestConfig defaultRequestConfig = RequestConfig.custom()
                .setConnectTimeout(httpProperties.getConnectTimeout())
                .setConnectionRequestTimeout(httpProperties.getConnectionTimeout())
                .setSocketTimeout(httpProperties.getSoTimeout()).build();
        return defaultRequestConfig;
    }
}
