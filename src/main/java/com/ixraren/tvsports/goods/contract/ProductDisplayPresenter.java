/*
 * Loads the product display data for one item id and id type and reports the outcome to a
 * GoodsContract.View. loadData first tells the view that loading started. It then subscribes an
 * Observable that checks the network and asks the TV sports sender for the data on an io thread.
 * The result is delivered on the main thread as success followed by end, as a net error, or as a
 * failure. Failures travel as Throwables whose message is NET_ERROR or DATA_FAILED, and the error
 * consumer tells the two apart. destroy disposes the subscription held in mDisposable.
 */
package com.ixraren.tvsports.goods.contract;

import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.goods.model.ProductDisplayBean;
import com.ixraren.tvsports.goods.model.RootProductDisplayBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class ProductDisplayPresenter implements GoodsContract.Presenter {
    private GoodsContract.View mView;
    /**
     * Subscription from the latest loadData call. Each call replaces it, and destroy clears it.
     */
    private Disposable mDisposable;
    private String mItemId;
    private String mIdType;

    public ProductDisplayPresenter(GoodsContract.View view, String itemId, String idType) {
        mView = view;
        mItemId = itemId;
        mIdType = idType;
    }

    @Override
    public void loadData() {
        // With no view, nothing is requested and no callback is made.
        if (mView != null) {
            mView.onLoadDataStart();
            mDisposable = Observable.create(new ObservableOnSubscribe<ProductDisplayBean>() {
                @Override
                public void subscribe(final ObservableEmitter<ProductDisplayBean> e) throws Exception {
                    // This runs on the io thread because of subscribeOn below. Without a network
                    // the sender is never called and the view receives onNetError.
                    if (!NetworkUtil2.isNetworkAvailable(mView.getContext())) {
                        e.onError(new Throwable(GoodsContract.Presenter.NET_ERROR));
                    } else {
                        SenderManager.getTvSportsSender().getProductDisplay(new HttpSenderCallback<RootProductDisplayBean>() {
                                                                                @Override
                                                                                public void onSuccess(RootProductDisplayBean result, Date serverTime) {
                                                                                    // The sender answers asynchronously. If destroy
                                                                                    // disposed the stream in the meantime, the answer is
                                                                                    // dropped; skipping onError here keeps RxJava 2 from
                                                                                    // passing an undeliverable error to its global
                                                                                    // handler.
                                                                                    if (!e.isDisposed()) {
                                                                                        // A response without a data part counts as a data
                                                                                        // failure, not as an empty success.
                                                                                        if (result == null || result.getData() == null){
                                                                                            e.onError(new Throwable(DATA_FAILED));
                                                                                        } else {
                                                                                            // The stream emits only one value and never
                                                                                            // completes, so it stays subscribed until destroy
                                                                                            // disposes it.
                                                                                            e.onNext(result.getData());
                                                                                        }
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFail(ErrorResponseModel error) {
                                                                                    if (!e.isDisposed()) {
                                                                                        e.onError(new Throwable(DATA_FAILED));
                                                                                    }
                                                                                }
                                                                            }, mItemId,
                                mIdType);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ProductDisplayBean>() {
                        @Override
                        public void accept(ProductDisplayBean productDisplayBean) throws Exception {
                            if (mView != null) {
                                if (productDisplayBean != null) {
                                    // onLoadDataEnd follows only a successful load; the failure
                                    // paths end with onLoadDataFailed or onNetError instead.
                                    mView.onLoadDataSuccess(productDisplayBean);
                                    mView.onLoadDataEnd();
                                } else {
                                    mView.onLoadDataFailed();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (throwable != null && mView != null) {
                                String msg = throwable.getMessage();
                                // Any throwable whose message is not NET_ERROR ends in
                                // onLoadDataFailed, including an exception thrown by the sender
                                // call itself.
                                if (TextUtils.equals(msg, NET_ERROR)) {
                                    mView.onNetError();
                                } else {
                                    mView.onLoadDataFailed();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        // The null check makes destroy harmless before any loadData call or when it is called
        // twice.
        if (mDisposable != null){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

}
