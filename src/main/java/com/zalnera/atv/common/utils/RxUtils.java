/*
 * Packages reusable RxJava pieces: transformers that pin subscription and observation to the io or
 * main scheduler, and two factories that build a RetryTransformer from mapping, error, optional
 * retry-dialog and final-error callbacks. retryOnError turns failed status responses into
 * StatusCodeException errors and can offer a retry dialog. handleRequestError stamps responses
 * with the request URL and an error code read from a request header, and reports failures through
 * ErrorReporter. withIoToMain wraps an ObservableOnSubscribe into an Observable already switched
 * by ioToMain.
 */
package com.zalnera.atv.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.BaseDataBean;
import com.zalnera.atv.common.bean.StatusRootBean;
import com.zalnera.atv.common.network.exception.RetryConfig;
import com.zalnera.atv.common.network.exception.RetryTransformer;
import com.zalnera.atv.common.network.exception.StatusCodeException;
import com.zalnera.atv.common.network.exception.ValueCallable;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.view.RetryDialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import okhttp3.Request;

public class RxUtils {

	public static <T> ObservableTransformer<T, T> ioToIo() {
		// subscribeOn moves the upstream work onto the io pool, and observeOn keeps delivery there
		// too, for chains that never touch views.
		return upstream -> upstream.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io());
	}


	/**
	 * Work runs on the io pool and results come back on the Android main thread, where views may
	 * be updated.
	 */
	public static <T> ObservableTransformer<T, T> ioToMain() {
		return upstream -> upstream.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * The same thread switch as ioToMain, applied to a Single.
	 */
	public static <T> io.reactivex.SingleTransformer<T, T> ioToMainSingle() {
		return upstream -> upstream.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Both subscription and delivery happen on the main thread, for sources that must start there.
	 */
	public static <T> ObservableTransformer<T, T> mainToMain() {
		return upstream -> upstream.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread());
	}


	public static <T> RetryTransformer<T> retryOnError(boolean autoShowDialog, Activity activity) {
		return new RetryTransformer<>(
				new Function<T, Observable<T>>() {
					@Override
					public Observable<T> apply(T t) {
						// Only StatusRootBean values are checked. An unsuccessful one becomes an
						// error carrying its status code and message, and every other value passes
						// through unchanged.
						if (t instanceof StatusRootBean) {
							StatusRootBean bean = (StatusRootBean) t;
							if (!bean.isSuccessful()) {
								return Observable.error(new StatusCodeException(bean.getStatusCode(), bean.getMessage()));
							}
						}
						return Observable.just(t);
					}
				},
				new Function<Throwable, Observable<T>>() {
					@Override
					public Observable<T> apply(Throwable throwable) {
						// Errors are logged and passed on unchanged.
						LogUtil.i("exception : " + throwable);
						return Observable.error(throwable);
					}
				},
				autoShowDialog ? new Function<Throwable, RetryConfig>() {

					@Override
					public RetryConfig apply(Throwable throwable) {
						// This function exists only when autoShowDialog is true; otherwise null is
						// passed in its place. StatusCodeException and every other error get the
						// same RetryConfig, whose callable opens the retry dialog for the given
						// activity with an empty message.
						if (throwable instanceof StatusCodeException) {
							return new RetryConfig(new ValueCallable<Single<Boolean>>() {
								@Override
								public Single<Boolean> call() {
									// The flatMap passes the dialog's Boolean on as a new Single
									// without changing it.
									return RetryDialogHelper.showRetryDialog(activity, "").flatMap(new Function<Boolean, io.reactivex.SingleSource<? extends Boolean>>() {
										@Override
										public io.reactivex.SingleSource<? extends Boolean> apply(Boolean aBoolean) {
											return Single.just(aBoolean);
										}
									});
								}
							}
							);
						}

						return new RetryConfig(new ValueCallable<Single<Boolean>>() {
							@Override
							public Single<Boolean> call() {
								return RetryDialogHelper.showRetryDialog(activity, "").flatMap(new Function<Boolean, io.reactivex.SingleSource<? extends Boolean>>() {
									@Override
									public io.reactivex.SingleSource<? extends Boolean> apply(Boolean aBoolean) {
										return Single.just(aBoolean);
									}
								});
							}
						}
						);
					}
				} : null,
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
					}
				}
		);

	}

	public static <T> RetryTransformer<T> handleRequestError(Request request) {
		// The error code defaults to 0 and the URL to an empty string when there is no request.
		int uomErrorCodeInt = 0;
		String url = "";
		if (request != null) {
			// The header must hold a decimal integer; any other non-empty text makes
			// Integer.parseInt throw out of this method before a transformer is built.
			String uomErrorCode = request.headers().get("uomErrorCode");
			if (!TextUtils.isEmpty(uomErrorCode)) {
				uomErrorCodeInt = Integer.parseInt(uomErrorCode);
			}

			// Appending to the empty string turns the java.net.URL into its text form.
			url = url + request.url().url();
		}

		// Copied into effectively final locals so the anonymous classes below can capture them.
		int finalUomErrorCodeInt = uomErrorCodeInt;
		String finalUrl = url;
		return new RetryTransformer<>(
				new Function<T, Observable<T>>() {
					@Override
					public Observable<T> apply(T t) {
						if (t instanceof BaseDataBean) {
							BaseDataBean r = (BaseDataBean) t;
							// Every BaseDataBean is stamped with the code and URL, successful or
							// not. A failed one is reported but still emitted as a normal item
							// rather than an error.
							r.setUomErrorCode(finalUomErrorCodeInt);
							r.setErrorURL(finalUrl);
							if (!r.isSuccessful()) {
								//uom 上报
                                ErrorReporter.reportErrorMessage(finalUomErrorCodeInt, finalUrl, r.getErrorUomMessage());
							}
						}
						return Observable.just(t);
					}
				},
				new Function<Throwable, Observable<T>>() {
					@Override
					public Observable<T> apply(Throwable throwable) {
						LogUtil.i("exception : " + throwable);
                        // Errors are reported with the same code and URL, then rethrown unchanged.
                        ErrorReporter.reportError(finalUomErrorCodeInt, finalUrl, throwable);
                        return Observable.error(throwable);
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
					}
				}
		);

	}

	public static <T> Observable<T> withIoToMain(ObservableOnSubscribe<T> src) {
		// create runs src on subscription, and compose applies ioToMain, so src runs on the io
		// pool and emissions arrive on the main thread.
		return Observable.create(src)
				.compose(RxUtils.<T>ioToMain());
	}


}
