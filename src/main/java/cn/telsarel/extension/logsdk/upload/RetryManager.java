package cn.telsarel.extension.logsdk.upload;

import android.content.Context;

/**
 * Sends a failed upload once more and reports the outcome to its callback.
 */
public class RetryManager<T> extends SenderEngineHolder implements LogScheduler.Listener {
    private final Context context;
    private RetryCallback<T> callback;

    public interface RetryCallback<T> {
        void onRetryResult(boolean result, T item);
    }

    public RetryManager(Context context, ISenderEngine engine) {
        super(engine);
        this.context = context;
    }

    public void setCallback(RetryCallback<T> callback) {
        this.callback = callback;
    }

    public void retry(String postData, T item) {
        ISenderEngine.SendResult result = engine.send(postData);
        boolean success = result != null && result.successd;
        if (callback != null) {
            callback.onRetryResult(success, item);
        }
    }

    /**
     * Retries are made at once in retry; the timer has nothing left for them.
     */
    @Override
    public void onSchedule() {
    }
}
