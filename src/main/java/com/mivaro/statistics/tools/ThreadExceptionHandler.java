/*
 * Logs an uncaught throwable together with the thread's name and does nothing else, so the
 * throwable is not rethrown.
 */
package com.mivaro.statistics.tools;

/**
 * SDK内部线程的未捕获异常只记日志，不影响宿主应用
 */
final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        StatisticsLog.logMessageThrowable("thread " + thread.getName() + " uncaught exception", throwable);
    }
}
