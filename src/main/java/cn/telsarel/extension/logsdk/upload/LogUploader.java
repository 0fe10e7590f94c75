/*
 * Sends immediate log records one by one on a private background thread. upload queues a record;
 * the worker wraps it in a LogEntry and LogPayload, sends the payload string through the inherited
 * engine and, on failure, hands the string and the record to the RetryManager. A failed retry
 * returns the record to the LogChannel through deliver. flush stops the worker and delivers the
 * records still queued to the channel. After that, upload ignores new records, so callers need a
 * new instance.
 */
package cn.telsarel.extension.logsdk.upload;

import android.os.Process;
import android.os.SystemClock;

import cn.telsarel.extension.logsdk.utils.SdkLog;
import logging.sdk.internal.core.model.LogEntry;
import logging.sdk.internal.core.model.LogPayload;
import logging.sdk.internal.core.model.LogRecord;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志上传器
 * 通过一个队列逐条发送
 */

public class LogUploader extends SenderEngineHolder{

    private LogChannel channel;
    private RetryManager<LogRecord> retryListener;
    /**
     * Created with the uploader but started only on the first enqueue, since a Thread can be
     * started once.
     */
    private final UploadWorker workerQueue = new UploadWorker();

    private class UploadWorker extends Thread {
        private final BlockingQueue<LogRecord> queue = new LinkedBlockingQueue<>();
        /**
         * Both flags are volatile: quit is set by a caller's thread and read by the worker, and
         * started is read by whichever thread enqueues.
         */
        private volatile boolean quit = false;
        private volatile boolean started = false;

        public UploadWorker() {
        }

        public void quit() {
            // Repeated calls interrupt only once; the interrupt wakes a worker blocked in take.
            if (!quit) {
                quit = true;
                interrupt();
            }
        }

        protected void enqueue(LogRecord request) {
            if (!started) {
                started = true;
                start();
            }
            // The queue was built with no capacity, so add does not block or fail for lack of
            // room.
            queue.add(request);

        }

        public boolean isQuited() {
            return quit;
        }

        public LogRecord[] drainQueue() {
            // toArray copies the queued records without removing them; on an empty queue it
            // returns a zero-length array.
            LogRecord[] logs = new LogRecord[queue.size()];
            return queue.toArray(logs);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                long startTimeMs = SystemClock.elapsedRealtime();
                LogRecord request;
                try {
                    request = queue.take();
                } catch (InterruptedException e) {
                    // We may have been interrupted because it was time to quit.
                    if (quit) {
                        return;
                    }
                    // An interrupt while quit is still false is ignored, and the worker waits for
                    // the next record again.
                    continue;
                }
                final LogEntry entry = LogEntry.of(request);
                final LogPayload payload = new LogPayload();
                payload.setEntry(entry);
                String postData = payload.toString();
                // send is synchronous, so the worker waits for each record's result before taking
                // the next.
                ISenderEngine.SendResult result = engine.send(postData);
                if (result.successd) {
                    SdkLog.info("upload log successed");
                } else {
                    SdkLog.error("upload log failed");
                    if (retryListener != null) {
                        // The payload string already built is passed along with the record, so the
                        // retry gets both.
                        retryListener.retry(postData, request);
                    }
                }
            }
        }
    }


    public LogChannel getChannel() {
        return channel;
    }

    public void setChannel(LogChannel channel) {
        // A null channel is logged and ignored, keeping the previous channel.
        if (channel != null) {
            this.channel = channel;
        } else {
            SdkLog.error("set channel null!!!");
        }
    }


    public void setRetryListener(RetryManager<LogRecord> retryListener) {
        this.retryListener = retryListener;
        // The argument is dereferenced at once, so passing null throws a NullPointerException
        // here.
        this.retryListener.setCallback(new RetryManager.RetryCallback<LogRecord>() {
            @Override
            public void onRetryResult(boolean result, LogRecord item) {
                if (result) {
                    SdkLog.info("retry upload successed!");
                } else {
                    // The channel is read when the retry result arrives, not when the listener was
                    // set.
                    LogChannel channel = getChannel();
                    if (channel != null) {
                        channel.deliver(item);
                    }
                }
            }
        });
    }


    public LogUploader(ISenderEngine engine) {
        super(engine);
    }

    /**
     * 上传日志
     */
    protected void upload(LogRecord log) {
        // The quit check comes first, so after flush even a null record is dropped silently
        // instead of throwing.
        if (workerQueue.isQuited()) {
            SdkLog.info("DefaultUploader has  been quited!");
            return;
        }
        if (log == null) {
            throw new NullPointerException("log item is null");
        }
        workerQueue.enqueue(log);
    }

    public void flush() {
        // Quitting first makes later upload calls return early, and the interrupt ends a worker
        // waiting in take.
        workerQueue.quit();
        // Records the worker has not yet taken are handed back to the channel; a record being sent
        // at this moment is not among them.
        LogRecord[] records = workerQueue.drainQueue();
        if (records.length > 0) {
            for (LogRecord record : records) {
                LogChannel channel = getChannel();
                if (channel != null) {
                    channel.deliver(record);
                }
            }
        }
    }
}
