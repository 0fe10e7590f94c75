/*
 * A single-worker thread pool for background work that refuses duplicate submissions and turns
 * task failures into error reports. submit wraps each accepted task in TrackedRunnable, whose
 * finally block frees the task's hash for resubmission. The base pool runs that wrapper inside a
 * FutureTask, and afterExecute reads any stored failure back with get(), logs it, fills extraInfo
 * with the app version and Build fields, and sends the text through setCustomData. execute drops
 * commands after shutdown and swallows rejection errors. submittedHashes is only touched under the
 * executor's own monitor.
 */
package com.mivaro.statistics.funtion;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single threading pool
 *
 */

public final class StatisticsExecutor extends ThreadPoolExecutor {

    /**
     * Static, so every instance shares one factory, and all worker threads come from
     * SdkThreadFactory.
     */
    private static final ThreadFactory threadFactory = new com.mivaro.statistics.funtion.SdkThreadFactory();

    /**
     * 扩展信息
     */
    private Map<String, String> extraInfo = new HashMap<String, String>();

    /**
     * 提交的Runnable任务keys
     */
    private List<String> submittedHashes = new ArrayList<String>();

    public StatisticsExecutor(long keepAliveTime, TimeUnit unit,
                              BlockingQueue<Runnable> workQueue) {
        // Core and maximum size are both 1, so tasks run one at a time in queue order;
        // keepAliveTime applies only if core threads are allowed to time out.
        super(1, 1, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * 线程异常结束时回调,用于错误报告
     */
    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks from submit() run inside a FutureTask, which catches the task's throwable itself,
        // so t is null here and the failure has to be read back from the Future.
        if (t == null && r instanceof Future<?>) {
            try {
                // The isDone check keeps get() from blocking the worker thread.
                if (((Future<?>) r).isDone()) {
                    ((Future<?>) r).get();
                }
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                // Unwraps to the task's own throwable. Because TrackedRunnable catches Exception,
                // what arrives here from submit() is a Throwable that is not an Exception, such as
                // an Error.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag instead of losing it.
                Thread.currentThread().interrupt();
            }
            // collectEnvInfo must run before reportError, because the report is built from
            // extraInfo.
            if (t != null) {
                // 记录错误日志
                StatisticsLog.logMessageThrowable("sdk thread :" + Thread.currentThread().getName(), t);
                // 收集设备信息
                collectEnvInfo();
                // 上报异常信息
                reportError(t);
            }
        }
    }

    /**
     * 线程任务执行前会调用
     */
    @Override
    protected final void beforeExecute(Thread t, Runnable r) {
        // Only logs. The base beforeExecute does nothing, so skipping super changes no behavior.
        StatisticsLog.errorLog("sdk thread name = " + t.getName() + " ----- 活动数: " + getActiveCount());
    }

    @Override
    public final void execute(Runnable command) {
        StatisticsLog.errorLog("曾经最大线程数量：" + getLargestPoolSize() + " 当前线程池的线程数量：" + getPoolSize());
        // The base submit also passes through this override. After shutdown the command is dropped
        // silently instead of raising RejectedExecutionException, and any other rejection is
        // swallowed.
        if (!isShutdown()) {
            try {
                super.execute(command);
            } catch (Exception e) {
                // 不影响进程
            }
        }
    }

    /**
     * Tasks are de-duplicated by hashCode, stored as a string. While a task with the same hash is
     * queued or running, another submit returns null instead of a Future. Callers submit from any
     * thread, so submittedHashes is read and changed only under this executor's lock.
     */
    @Override
    public final synchronized Future<?> submit(Runnable task) {
        /**
         * 已提交的任务队列，有相同类型的任务则不再执行
         */
        if (submittedHashes.contains("" + task.hashCode())) {
            StatisticsLog.errorLog("队列中已有同类型任务: " + task.hashCode());
            return null;
        } else {
            // The hash of the caller's task is stored, not the wrapper's, so TrackedRunnable can
            // remove the same key when the task ends.
            submittedHashes.add("" + task.hashCode());
            return super.submit(new TrackedRunnable(task));
        }
    }

    /**
     * Declared as an inner class so its finally block can lock the enclosing executor and edit
     * submittedHashes.
     */
    private final class TrackedRunnable implements Runnable {
        private Runnable task;

        public TrackedRunnable(Runnable runnable) {
            task = runnable;
        }

        @Override
        public final void run() {
            try {
                task.run();
            } catch (Exception e) {
                // Exceptions from the task stop here and are only logged; they never reach
                // afterExecute's report.
                StatisticsLog.errorLog("Runnable happen exception!");
            } finally {
                // Uses the same monitor as submit, so a key is never removed while submit is
                // checking it. The key is freed only after the task ends, so a duplicate sent
                // while the task runs is still refused.
                synchronized (StatisticsExecutor.this) {
                    if (submittedHashes.contains("" + task.hashCode())) {
                        submittedHashes.remove("" + task.hashCode());
                    }
                }
            }
        }
    }

    /**
     * 收集设备数据
     */
    private void collectEnvInfo() {
        try {
            // Version lookup failures are ignored, and the report then carries only Build fields;
            // a null versionName is stored as the text "null".
            PackageInfo pi = StatisticsService.getInstance().getPackageInfo();
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
        }

        // Copies every readable static field of android.os.Build (for example MODEL) into
        // extraInfo by field name. A null value or a non-static field throws and is skipped, and
        // later reports overwrite the same keys.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 异常信息、基本信息上报
     */
    private void reportError(Throwable e) {
        StringBuffer sb = new StringBuffer();

        // 获取扩展参数
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Writes one key=value line per entry, in HashMap iteration order, before the
            // separator line.
            sb.append(key + "=" + value + "\n");
        }

        sb.append("----------\n");
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        for (Throwable cause = e.getCause(); cause != null; cause = cause
                .getCause()) {
            cause.printStackTrace(printWriter);
        }
        // Closing flushes the PrintWriter into the StringWriter before its text is read.
        printWriter.close();
        sb.append(result.toString());
        try {
            // Sent as custom data of type "error" under the service's crash tag. Any failure here
            // is dropped, so reporting never throws on the worker thread.
            CloudytraceStatisticsProcessor.setCustomData(
                    "error", StatisticsService.getCrashTag(), sb.toString());
        } catch (Exception ex) {
            // 数据协议错误 不影响主进程
        }
    }
}
