package com.zalnera.atv.common.network.exception;

import io.reactivex.a0.f_2;
import io.reactivex.a0.i_2;
import io.reactivex.h_2;
import io.reactivex.l;
import io.reactivex.m;
import io.reactivex.p;
import io.reactivex.q;
import io.reactivex.s;
import io.reactivex.t;
import io.reactivex.x;
import io.reactivex.y;

/**
 * One object transforms both m and t upstreams, and both chains share the same mappers, retry
 * config and error consumer.
 */
public class RetryTransformer<T> implements q<T, T>, h_2<T, T>, y<T, T>, l<T, T>, io.reactivex.d_2 {

    /**
     * The schedulers are wrapped in ValueCallable, so they are fetched each time a() builds a
     * chain, not when the class loads.
     */
    private static ValueCallable<s> DEFAULT_SUBSCRIBE_SCHEDULER = new ValueCallable<s>() {
        @Override
        public s call() {
            return io.reactivex.z.b.a_2.a();
        }
    };

    private static ValueCallable<s> DEFAULT_OBSERVE_SCHEDULER = new ValueCallable<s>() {
        @Override
        public s call() {
            return io.reactivex.e0.b_2.b();
        }
    };

    private ValueCallable<s> subscribeScheduler;
    private ValueCallable<s> observeScheduler;
    private i_2<T, m<T>> onNextMapper;
    private i_2<Throwable, m<T>> onErrorMapper;
    private i_2<Throwable, RetryConfig> retryConfig;
    private f_2<Throwable> errorConsumer;

    public RetryTransformer(i_2<T, m<T>> onNextMapper,
                            i_2<Throwable, m<T>> onErrorMapper,
                            i_2<Throwable, RetryConfig> retryConfig,
                            f_2<Throwable> errorConsumer) {
        this(DEFAULT_SUBSCRIBE_SCHEDULER, DEFAULT_SUBSCRIBE_SCHEDULER,onNextMapper, onErrorMapper, retryConfig, errorConsumer);
    }

    public RetryTransformer(i_2<T, m<T>> onNextMapper,
                            i_2<Throwable, m<T>> onErrorMapper,
                            f_2<Throwable> errorConsumer) {
        // This overload leaves retryConfig null, so the retry step in both chains passes every
        // error on without retrying.
        this(DEFAULT_OBSERVE_SCHEDULER, DEFAULT_OBSERVE_SCHEDULER,onNextMapper, onErrorMapper, errorConsumer);
    }

    @Override
    public p<T> a(m<T> upstream) {
        // Step order: subscribe scheduler, onNextMapper, onErrorMapper, ObservableRetryDelay,
        // errorConsumer, then observe scheduler.
        return upstream
                .a(subscribeScheduler.call())
                .b(new i_2<T, p<T>>() {
                    @Override
                    public p<T> apply(T t) throws Exception {
                        return onNextMapper.apply(t);
                    }
                })
                .d(new i_2<Throwable, p<? extends T>>() {
                    @Override
                    public p<? extends T> apply(Throwable throwable) throws Exception {
                        return onErrorMapper.apply(throwable);
                    }
                })
                .f(new ObservableRetryDelay(retryConfig))
                .a(errorConsumer)
                .a(observeScheduler.call());
    }

    /**
     * retryConfig may be null; the retry delay classes then never retry.
     */
    public RetryTransformer(ValueCallable<s> subscribeScheduler,
                            ValueCallable<s> observeScheduler,
                            i_2<T, m<T>> onNextMapper,
                            i_2<Throwable, m<T>> onErrorMapper,
                            i_2<Throwable, RetryConfig> retryConfig,
                            f_2<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.onNextMapper = onNextMapper;
        this.onErrorMapper = onErrorMapper;
        this.retryConfig = retryConfig;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public x<T> a(t<T> upstream) {
        // Same order as the m chain but with FlowableRetryDelay. The mappers still return m, so
        // each result is turned into x with a() to match this lambda's return type.
        return upstream
                .a(subscribeScheduler.call())
                .a(new i_2<T, x<T>>() {
                    @Override
                    public x<T> apply(T t) throws Exception {
                        return onNextMapper.apply(t).a();
                    }
                })
                .e(new i_2<Throwable, x<T>>() {
                    @Override
                    public x<T> apply(Throwable throwable) throws Exception {
                        return onErrorMapper.apply(throwable).a();
                    }
                })
                .f(new FlowableRetryDelay(retryConfig))
                .a(errorConsumer)
                .a(observeScheduler.call());
    }

    /**
     * retryConfig is left null here, so no retries happen in either chain.
     */
    public RetryTransformer(ValueCallable<s> subscribeScheduler,
                            ValueCallable<s> observeScheduler,
                            i_2<T, m<T>> onNextMapper,
                            i_2<Throwable, m<T>> onErrorMapper,
                            f_2<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.onNextMapper = onNextMapper;
        this.onErrorMapper = onErrorMapper;
        this.errorConsumer = errorConsumer;
    }
}
