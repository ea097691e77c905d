package cn.valritor.card.open.modular.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要记录api接口访问日志的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiBussinessLog {

    /**
     * 业务（接口）名称
     */
    String value() default "";
}
