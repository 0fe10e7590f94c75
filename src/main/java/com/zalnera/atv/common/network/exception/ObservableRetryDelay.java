package com.zalnera.atv.common.network.exception;

import io.reactivex.a0.i_2;
import io.reactivex.m;
import io.reactivex.p;
import io.reactivex.t;

import java.util.concurrent.TimeUnit;

/**
 * Observable的重试与延时策略
 */
public class ObservableRetryDelay implements i_2<m<Throwable>, p<?>> {

    /**
     * This counter belongs to the instance and is never reset here, so one retry budget covers
     * every error this object handles.
     */
    private int retryCount;

    private i_2<Throwable, RetryConfig> retryConfigMapper;

    public ObservableRetryDelay(i_2<Throwable, RetryConfig> retryConfigMapper) {
        this.retryConfigMapper = retryConfigMapper;
    }

    @Override
    public p<?> apply(m<Throwable> throwableObservable) throws Exception {
        return throwableObservable.b(new i_2<Throwable, p<?>>() {
            @Override
            public p<?> apply(final Throwable throwable) throws Exception {
                // Without a mapper there is no retry: each throwable takes the same path as an
                // exhausted budget.
                if (retryConfigMapper == null) {
                    return m.a(throwable);
                }

                RetryConfig retryConfig = retryConfigMapper.apply(throwable);
                final long delay = retryConfig.getDelay();
                // Pre-increment: with maxRetry 3, errors one to three ask the retry condition and
                // the fourth goes straight through; maxRetry 0 or less never retries.
                if (++retryCount <= retryConfig.getMaxRetry()) {
                    return retryConfig.getRetryCondition().call().b(new i_2<Boolean, p<?>>() {
                        @Override
                        public p<?> apply(Boolean retry) throws Exception {
                            if (retry) {
                                // delay is in milliseconds, for example 1000 for a default
                                // RetryConfig.
                                return m.c(delay, TimeUnit.MILLISECONDS);
                            }

                            return m.a(throwable);
                        }
                    });
                }

                return m.a(throwable);
            }
        });
    }
}
