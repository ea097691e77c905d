/*
 * Binds settings under the "http" prefix, such as http.max-connection, to connection-pool sizes
 * and timeouts. Each field keeps the default shown here when it is not set.
 */
package cn.valritor.card.open.config.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * http连接池配置
 */
@Data
@ConfigurationProperties(prefix = "http")
public class HttpProperties {

    private int maxConnection = 200;

    private int defaultMaxPerRoute = 50;

    private int soTimeout = 10000;

    private int connectTimeout = 5000;

    private int connectionTimeout = 5000;
}
