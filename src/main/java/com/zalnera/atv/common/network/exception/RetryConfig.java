/*
 * Holds the retry policy read by the retry-delay functions: a cap on retries, a delay in
 * milliseconds before each retry, and a callable that produces an asynchronous yes or no on
 * whether to retry.
 */
package com.zalnera.atv.common.network.exception;

import io.reactivex.Single;

public class RetryConfig {
    private static int DEFAULT_MAX_RETRY = Integer.MAX_VALUE;
    private static int DEFAULT_DELAY = 1000;
    /**
     * Always answers false, so a config built with the no-argument constructor never retries, even
     * though its cap is Integer.MAX_VALUE and its delay is 1000 ms.
     */
    private static ValueCallable<Single<Boolean>> DEFAULT_RETRY_CONDITION = new ValueCallable<Single<Boolean>>() {
        @Override
        public Single<Boolean> call() {
            return Single.just(false);
        }
    };

    private int maxRetry;
    private int delay;
    private ValueCallable<Single<Boolean>> retryCondition;

    public RetryConfig() {
        this(DEFAULT_MAX_RETRY, DEFAULT_DELAY, DEFAULT_RETRY_CONDITION);
    }

    public int getDelay() {
        return delay;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public ValueCallable<Single<Boolean>> getRetryCondition() {
        return retryCondition;
    }

    public RetryConfig(ValueCallable<Single<Boolean>> retryCondition) {
        this(DEFAULT_MAX_RETRY, DEFAULT_DELAY, retryCondition);
    }

    public RetryConfig(int maxRetry,
                       int delay,
                       ValueCallable<Single<Boolean>> retryCondition) {
        // Rejected here because the retry functions call the condition's call method directly on
        // every counted error.
        if (retryCondition == null)
            throw new NullPointerException("the parameter retryCondition can't be null.");

        this.maxRetry = maxRetry;
        this.delay = delay;
        this.retryCondition = retryCondition;
    }
}
