/*
 * Creates deferred tasks that each write one API access log row. The arguments are captured when
 * the task is built, and the row is inserted only when the task runs, for example through
 * LogManager.executeLog.
 */
package cn.valritor.card.open.modular.log.factory;

import cn.valritor.card.open.modular.entity.ApiOperationLog;
import cn.valritor.card.open.modular.mapper.ApiOperationLogMapper;
import cn.stylefeng.roses.core.util.SpringContextHolder;

import java.util.Date;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志操作任务的创建工厂
 */
public class LogTaskFactory {

    private static final Logger logger = LoggerFactory.getLogger(LogTaskFactory.class);

    public static TimerTask bussinessApiOperateLog(String account, String bizName, String reqParams, String succeed, String result) {
        return new TimerTask() {
            @Override
            public void run() {
                ApiOperationLog operationLog = new ApiOperationLog();
                operationLog.setAccount(account);
                operationLog.setApiName(bizName);
                operationLog.setReqParams(reqParams);
                operationLog.setSucceed(succeed);
                operationLog.setResult(result);
                // The timestamp is taken when run executes, not when the task was created, so it
                // trails the request by the scheduling delay.
                operationLog.setCreateTime(new Date());
                try {
                    // The mapper is looked up from the Spring context at run time, and an insert
                    // failure is logged and swallowed so the task ends normally.
                    SpringContextHolder.getBean(ApiOperationLogMapper.class).insert(operationLog);
                } catch (Exception e) {
                    logger.error("创建api接口访问日志异常!", e);
                }
            }
        };
    }
}
