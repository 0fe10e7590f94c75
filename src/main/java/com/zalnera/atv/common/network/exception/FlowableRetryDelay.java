package com.zalnera.atv.common.network.exception;

import io.reactivex.a0.i_2;
import io.reactivex.f_2;
import io.reactivex.t;

import java.util.concurrent.TimeUnit;

/**
 * Flowable的重试与延时策略
 */
public class FlowableRetryDelay implements i_2<f_2<Throwable>, g.a.b_2<?>> {

    /**
     * This counter belongs to the instance and is never reset here, so one retry budget covers
     * every error this object handles.
     */
    private int retryCount;

    private i_2<Throwable, RetryConfig> retryConfigMapper;

    public FlowableRetryDelay(i_2<Throwable, RetryConfig> retryConfigMapper) {
        this.retryConfigMapper = retryConfigMapper;
    }

    @Override
    public g.a.b_2<?> apply(f_2<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable.a(new i_2<Throwable, g.a.b_2<?>>() {
            @Override
            public g.a.b_2<?> apply(final Throwable throwable) throws Exception {
                // Without a mapper there is no retry: each throwable takes the same path as an
                // exhausted budget.
                if (retryConfigMapper == null) {
                    return f_2.a(throwable);
                }

                RetryConfig retryConfig = retryConfigMapper.apply(throwable);
                final long delay = retryConfig.getDelay();
                // Pre-increment: with maxRetry 3, errors one to three ask the retry condition and
                // the fourth goes straight through; maxRetry 0 or less never retries.
                if (++retryCount <= retryConfig.getMaxRetry()) {
                    return retryConfig.getRetryCondition().call().c(new i_2<Boolean, g.a.b_2<?>>() {
                        @Override
                        public g.a.b_2<?> apply(Boolean retry) throws Exception {
                            if (retry) {
                                // delay is read as milliseconds; a default RetryConfig gives 1000,
                                // one second.
                                return f_2.a(delay, TimeUnit.MILLISECONDS);
                            }

                            return f_2.a(throwable);
                        }
                    });
                }

                return f_2.a(throwable);
            }
        });
    }
}
