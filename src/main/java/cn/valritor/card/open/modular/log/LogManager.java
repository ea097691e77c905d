/*
 * Runs log-writing tasks off the calling thread through one shared scheduler. me() returns the
 * single instance, and executeLog queues each task to run 10 milliseconds later on a pool of 10
 * threads.
 */
package cn.valritor.card.open.modular.log;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 日志管理器：异步执行记录日志的任务
 */
public class LogManager {

    private static final int OPERATE_DELAY_TIME = 10;

    private static final LogManager LOG_MANAGER = new LogManager();

    private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(10);

    private LogManager() {
    }

    public static LogManager me() {
        return LOG_MANAGER;
    }

    /**
     * The returned future is dropped, so tasks are never awaited and a failure inside one does not
     * reach the caller.
     */
    public void executeLog(TimerTask task) {
        executor.schedule(task, OPERATE_DELAY_TIME, TimeUnit.MILLISECONDS);
    }
}
