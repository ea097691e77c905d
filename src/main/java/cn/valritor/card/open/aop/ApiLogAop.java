/*
 * Wraps every method annotated with ApiBussinessLog, lets it run, then writes an operation log
 * entry for the logged-in user from the method's last argument and its ResponseData result.
 * Logging happens only after the method returns, so an exception from the method itself skips it.
 * handle turns a failed response into a ServiceException, which recordSysLog passes on to the
 * caller; any other error while logging is written to the error log and the original result is
 * returned.
 */
package cn.valritor.card.open.aop;

import cn.valritor.card.open.constants.ErrorCode;
import cn.valritor.card.open.constants.state.LogSucceed;
import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.context.model.LoginUser;
import cn.valritor.card.open.modular.log.ApiBussinessLog;
import cn.valritor.card.open.modular.log.LogManager;
import cn.valritor.card.open.modular.log.factory.LogTaskFactory;
import cn.stylefeng.roses.core.reqres.response.ResponseData;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ApiLogAop {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Pointcut(value = "@annotation(cn.valritor.card.open.modular.log.ApiBussinessLog)")
    public void cutService() {
    }

    @Around("cutService()")
    public Object recordSysLog(ProceedingJoinPoint point) throws Throwable {
        Object result = point.proceed();
        try {
            handle(point, result);
        } catch (Exception e) {
            // A ServiceException here comes from handle rejecting a failed response, so the caller
            // gets it instead of the result.
            if (e instanceof ServiceException) {
                throw e;
            } else {
                log.error("日志记录出错!", e);
            }
        }
        return result;
    }

    private void handle(ProceedingJoinPoint point, Object resultObj) throws Exception {
        //获取拦截的方法名
        Signature sig = point.getSignature();
        MethodSignature msig = null;
        if (!(sig instanceof MethodSignature)) {
            throw new IllegalArgumentException("该注解只能用于方法");
        }
        msig = (MethodSignature) sig;
        Object target = point.getTarget();
        // Looks the method up on the target's runtime class, so the annotation is read from that
        // class's public method.
        Method currentMethod = target.getClass().getMethod(msig.getName(), msig.getParameterTypes());

        //当前登录用户
        LoginUser user = LoginContextHolder.getContext().getUser();
        // Without a logged-in user nothing is logged, and even a failed response is returned as
        // is.
        if (null == user) {
            return;
        }

        //业务名称
        ApiBussinessLog annotation = currentMethod.getAnnotation(ApiBussinessLog.class);
        String bizName = annotation.value();

        //请求参数
        Object[] params = point.getArgs();
        StringBuilder sb = new StringBuilder();
        // Only the last argument is recorded; with no arguments this index throws, and
        // recordSysLog merely logs that error.
        sb.append(params[params.length - 1]);
        String reqParams = sb.toString();

        ResponseData responseData = (ResponseData) resultObj;
        String succeed = "";
        String resultStr = "";
        // A response counts as failed only if its code matches neither ErrorCode.SUCCESS, compared
        // as text, nor ResponseData's default success code.
        if (!responseData.getCode().toString().equals(ErrorCode.SUCCESS.getCode()) && !responseData.getCode().equals(ResponseData.DEFAULT_SUCCESS_CODE)) {
            succeed = LogSucceed.FAIL.getMessage();
            resultStr = responseData.getMessage();
            //记录操作日志
            LogManager.me().executeLog(LogTaskFactory.bussinessApiOperateLog(user.getAccount(), bizName, reqParams, succeed, resultStr));

            throw new ServiceException(responseData.getCode(), responseData.getMessage());
        }

        succeed = LogSucceed.SUCCESS.getMessage();
        resultStr = responseData.getData() == null ? "" : responseData.getData().toString();
        //记录操作日志
        LogManager.me().executeLog(LogTaskFactory.bussinessApiOperateLog(user.getAccount(), bizName, reqParams, succeed, resultStr));
    }
}
