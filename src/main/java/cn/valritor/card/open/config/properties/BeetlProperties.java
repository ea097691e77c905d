/*
 * Holds the Beetl template settings: the classpath root for templates and the statement
 * delimiters. getProperties turns the delimiters into the property names Beetl reads.
 */
package cn.valritor.card.open.config.properties;

import lombok.Data;

import java.util.Properties;

/**
 * beetl模板的配置
 */
@Data
public class BeetlProperties {

    /**
     * 模板所在的classpath目录
     */
    private String root = "templates";

    private String delimiterStatementStart = "@";

    private String delimiterStatementEnd = "null";

    public Properties getProperties() {
        // A new Properties object is built on every call, so a caller can change it without
        // touching these fields.
        Properties properties = new Properties();
        properties.setProperty("DELIMITER_STATEMENT_START", delimiterStatementStart);
        properties.setProperty("DELIMITER_STATEMENT_END", delimiterStatementEnd);
        return properties;
    }
}
