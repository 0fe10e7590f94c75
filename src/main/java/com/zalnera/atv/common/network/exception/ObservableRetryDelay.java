/*
 * Observable counterpart of the Flowable retry function: each error from retryWhen's error stream
 * is mapped to a RetryConfig and counted against its maxRetry. Within the limit, the config's
 * asynchronous condition is asked. True becomes a timer that fires after the delay and triggers a
 * resubscribe. False, or an exhausted count, re-emits the error and stops retrying.
 */
package com.zalnera.atv.common.network.exception;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

/**
 * Observable的重试与延时策略
 */
public class ObservableRetryDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Cumulative across all errors of one chain. Example: with maxRetry 3 and a condition that
     * answers true, errors one to three each wait the delay and resubscribe, and the fourth error
     * raises the count to 4, which is above 3, so it is forwarded.
     */
    private int retryCount;

    private Function<Throwable, RetryConfig> retryConfigMapper;

    public ObservableRetryDelay(Function<Throwable, RetryConfig> retryConfigMapper) {
        this.retryConfigMapper = retryConfigMapper;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final Throwable throwable) throws Exception {
                if (retryConfigMapper == null) {
                    return Observable.error(throwable);
                }

                RetryConfig retryConfig = retryConfigMapper.apply(throwable);
                final long delay = retryConfig.getDelay();
                if (++retryCount <= retryConfig.getMaxRetry()) {
                    return retryConfig.getRetryCondition().call().flatMapObservable(new Function<Boolean, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Boolean retry) throws Exception {
                            // The timer's single emission is the signal that makes retryWhen
                            // resubscribe; the delay is read as milliseconds.
                            if (retry) {
                                return Observable.timer(delay, TimeUnit.MILLISECONDS);
                            }

                            return Observable.error(throwable);
                        }
                    });
                }

                return Observable.error(throwable);
            }
        });
    }
}
