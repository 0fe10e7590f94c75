/*
 * Composes one pipeline for Observable and Single calls. Work is subscribed on a background
 * scheduler, and each value is remapped through onNextMapper. Any error goes to onErrorMapper for
 * a fallback or a replacement error. That outcome is retried according to retryConfig, the final
 * error reaches errorConsumer, and delivery moves to the observe scheduler. Both apply methods
 * read the same fields, so one instance can be composed onto either kind of stream.
 */
package com.zalnera.atv.common.network.exception;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class RetryTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    /**
     * Resolved through call() each time apply runs, so the scheduler is looked up when a chain is
     * built.
     */
    private static ValueCallable<Scheduler> DEFAULT_SUBSCRIBE_SCHEDULER = new ValueCallable<Scheduler>() {
        @Override
        public Scheduler call() {
            return io.reactivex.schedulers.Schedulers.io();
        }
    };

    private static ValueCallable<Scheduler> DEFAULT_OBSERVE_SCHEDULER = new ValueCallable<Scheduler>() {
        @Override
        public Scheduler call() {
            return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        }
    };

    private ValueCallable<Scheduler> subscribeScheduler;
    private ValueCallable<Scheduler> observeScheduler;
    private Function<T, Observable<T>> onNextMapper;
    private Function<Throwable, Observable<T>> onErrorMapper;
    /**
     * Left null by the five-argument constructor; the retry functions then forward every error at
     * once, so those chains never retry.
     */
    private Function<Throwable, RetryConfig> retryConfig;
    private Consumer<Throwable> errorConsumer;

    public RetryTransformer(Function<T, Observable<T>> onNextMapper,
                            Function<Throwable, Observable<T>> onErrorMapper,
                            Function<Throwable, RetryConfig> retryConfig,
                            Consumer<Throwable> errorConsumer) {
        this(DEFAULT_SUBSCRIBE_SCHEDULER, DEFAULT_OBSERVE_SCHEDULER,onNextMapper, onErrorMapper, retryConfig, errorConsumer);
    }

    public RetryTransformer(Function<T, Observable<T>> onNextMapper,
                            Function<Throwable, Observable<T>> onErrorMapper,
                            Consumer<Throwable> errorConsumer) {
        this(DEFAULT_SUBSCRIBE_SCHEDULER, DEFAULT_OBSERVE_SCHEDULER,onNextMapper, onErrorMapper, errorConsumer);
    }

    /**
     * doOnError sits after retryWhen, so errorConsumer sees only the error left once retrying
     * stops. It also sits before observeOn, so it runs on the thread that delivered that error,
     * not on the observe scheduler.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Because retryWhen follows onErrorResumeNext, the error coming out of onErrorMapper's
        // result is what gets retried. Each retry resubscribes the upstream along with both
        // mappers, and a fresh retry function is created per apply, so chains do not share a retry
        // count.
        return upstream
                .subscribeOn(subscribeScheduler.call())
                .flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T t) throws Exception {
                        return onNextMapper.apply(t);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                        // Returning Observable.error here keeps the failure flowing into the retry
                        // step, while returning values replaces the error with them.
                        return onErrorMapper.apply(throwable);
                    }
                })
                .retryWhen(new ObservableRetryDelay(retryConfig))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }

    public RetryTransformer(ValueCallable<Scheduler> subscribeScheduler,
                            ValueCallable<Scheduler> observeScheduler,
                            Function<T, Observable<T>> onNextMapper,
                            Function<Throwable, Observable<T>> onErrorMapper,
                            Function<Throwable, RetryConfig> retryConfig,
                            Consumer<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.onNextMapper = onNextMapper;
        this.onErrorMapper = onErrorMapper;
        this.retryConfig = retryConfig;
        this.errorConsumer = errorConsumer;
    }

    /**
     * Single.retryWhen works on a Flowable of errors, which is why this path uses the Flowable
     * retry function.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .subscribeOn(subscribeScheduler.call())
                .flatMap(new Function<T, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(T t) throws Exception {
                        // singleOrError requires exactly one item: an empty Observable fails with
                        // NoSuchElementException, and more than one item fails with
                        // IllegalArgumentException.
                        return onNextMapper.apply(t).singleOrError();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(Throwable throwable) throws Exception {
                        // The same one-item rule applies to the fallback, so a fallback that emits
                        // two values becomes an error that then enters the retry step.
                        return onErrorMapper.apply(throwable).singleOrError();
                    }
                })
                .retryWhen(new FlowableRetryDelay(retryConfig))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }

    public RetryTransformer(ValueCallable<Scheduler> subscribeScheduler,
                            ValueCallable<Scheduler> observeScheduler,
                            Function<T, Observable<T>> onNextMapper,
                            Function<Throwable, Observable<T>> onErrorMapper,
                            Consumer<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.onNextMapper = onNextMapper;
        this.onErrorMapper = onErrorMapper;
        this.errorConsumer = errorConsumer;
    }
}
