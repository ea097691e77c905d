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

    private String resourceTagroot = "common/tags";

    private String resourceTagsuffix = "tag";

    private String resourceAutoCheck = "false";

    public Properties getProperties() {
        Properties properties = new Properties();
        properties.setProperty("DELIMITER_STATEMENT_START", delimiterStatementStart);
        properties.setProperty("DELIMITER_STATEMENT_END", delimiterStatementEnd);
        properties.setProperty("RESOURCE.tagRoot", resourceTagroot);
        properties.setProperty("RESOURCE.tagSuffix", resourceTagsuffix);
        properties.setProperty("RESOURCE.autoCheck", resourceAutoCheck);
        return properties;
    }
}
