/*
 * Keeps one object per HTTP request, meant for the data as it stood before an edit. The bean is
 * request-scoped, so me() resolves the instance of the current request.
 */
package cn.valritor.card.open.modular.log;

import cn.stylefeng.roses.core.util.SpringContextHolder;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

/**
 * 在一次请求中暂存被编辑的对象（修改前的数据）
 */
@Component
@Scope(scopeName = WebApplicationContext.SCOPE_REQUEST)
public class LogObjectHolder {

    /**
     * Null until set is called within the request.
     */
    private Object object = null;

    public void set(Object obj) {
        this.object = obj;
    }

    public static LogObjectHolder me() {
        return SpringContextHolder.getBean(LogObjectHolder.class);
    }
}
