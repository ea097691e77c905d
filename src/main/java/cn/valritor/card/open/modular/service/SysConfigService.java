/*
 * Reads settings by key from Spring's Environment, which searches all of its property sources,
 * such as application properties, system properties and environment variables.
 */
package cn.valritor.card.open.modular.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * 系统参数：按编码读取应用配置中的同名设置
 */
@Service
public class SysConfigService {

    @Autowired
    private Environment environment;

    /**
     * 编码对应的值，未配置时为null
     */
    public String findValueByCode(String code) {
        return environment.getProperty(code);
    }
}
