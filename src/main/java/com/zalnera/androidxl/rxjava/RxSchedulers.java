/*
 * Supplies reusable RxJava transformers that run upstream work on the IO scheduler and deliver
 * results on the Android main thread, one for Observable and one for Flowable. The Flowable
 * version also shows a toast when the device reports no network at subscription time.
 */
package com.zalnera.androidxl.rxjava;

import android.content.Context;
import android.util.Log;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> io_main_observerable() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource apply(Observable observable) {
                // subscribeOn moves the subscription and upstream work, such as a Retrofit
                // request, onto IO. observeOn then hands each emission and terminal event to the
                // main thread, so subscribers can update views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> io_main_flowable(final Context mContext) {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher apply(Flowable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                Log.e("RxSchedulers", "subscription--accept");
                                if (!Util.isNetworkConnected(mContext)) {
                                    ToastUtils.showSingle(mContext.getResources().getString(R.string.nothing_from_network));
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
