/*
 * Decides, for the error stream that retryWhen hands over, whether each error leads to a delayed
 * resubscribe or ends the chain. Each error is mapped to a RetryConfig and raises the shared
 * retryCount. While the count stays within maxRetry, the config's retry condition is asked. An
 * answer of true emits one timer tick after the delay, and that tick makes retryWhen resubscribe.
 * Any other outcome ends the chain with the original error.
 */
package com.zalnera.atv.common.network.exception;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * Flowable的重试与延时策略
 */
public class FlowableRetryDelay implements Function<Flowable<Throwable>, org.reactivestreams.Publisher<?>> {

    /**
     * Raised once for each error that reaches the limit check, even when the condition later says
     * no, and never reset. With maxRetry 2 the third such error therefore fails at once.
     */
    private int retryCount;

    private Function<Throwable, RetryConfig> retryConfigMapper;

    public FlowableRetryDelay(Function<Throwable, RetryConfig> retryConfigMapper) {
        this.retryConfigMapper = retryConfigMapper;
    }

    @Override
    public org.reactivestreams.Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable.flatMap(new Function<Throwable, org.reactivestreams.Publisher<?>>() {
            @Override
            public org.reactivestreams.Publisher<?> apply(final Throwable throwable) throws Exception {
                // Without a mapper there is no policy to consult, so every error is forwarded
                // unchanged.
                if (retryConfigMapper == null) {
                    return Flowable.error(throwable);
                }

                RetryConfig retryConfig = retryConfigMapper.apply(throwable);
                final long delay = retryConfig.getDelay();
                if (++retryCount <= retryConfig.getMaxRetry()) {
                    return retryConfig.getRetryCondition().call().flatMapPublisher(new Function<Boolean, org.reactivestreams.Publisher<?>>() {
                        @Override
                        public org.reactivestreams.Publisher<?> apply(Boolean retry) throws Exception {
                            if (retry) {
                                return Flowable.timer(delay, TimeUnit.MILLISECONDS);
                            }

                            return Flowable.error(throwable);
                        }
                    });
                }

                return Flowable.error(throwable);
            }
        });
    }
}
