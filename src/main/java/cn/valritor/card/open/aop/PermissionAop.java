/*
 * Guards every method annotated with @Permission. The around advice asks AuthService.checkAll
 * whether the current request path is among the logged-in user's permissions. When it is not, the
 * advice throws a ServiceException with NO_PERMITION and the method body never runs.
 */
package cn.valritor.card.open.aop;

import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.service.AuthService;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 权限检查的aop：当前请求的路径须在用户的权限中
 */
@Aspect
public class PermissionAop {

    @Autowired
    private AuthService authService;

    @Pointcut(value = "@annotation(cn.valritor.card.open.annotion.Permission)")
    private void cutPermission() {
    }

    @Around("cutPermission()")
    public Object doPermission(ProceedingJoinPoint point) throws Throwable {
        if (!authService.checkAll()) {
            throw new ServiceException(BizExceptionEnum.NO_PERMITION);
        }
        // This is reached only after the check passes, and it returns whatever the annotated
        // method returns.
        return point.proceed();
    }
}
