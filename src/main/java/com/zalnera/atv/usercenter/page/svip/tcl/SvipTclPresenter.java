/*
 * Wraps shared helper presenters for the QR purchase activity, adapting their callbacks to small
 * nested interfaces. Most helpers are created per call, but one QrPayPresenter is built in the
 * constructor and kept. That lets cancelQuery later stop the polling that queryRenewal started.
 * The monthly flag must be set before loadGoodsList, because it chooses the goods type for that
 * request. The user name and token come from the user info captured when the presenter is built.
 */
package com.zalnera.atv.usercenter.page.svip.tcl;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.def.SvipVideoPresenter;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.QrPayPresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SvipTclPresenter {

	interface OrderIdCallback {
		void onSuccess(String orderId);
	}

	interface GoodsListCallback {
		void onFailure();
		void onSuccess(List<GoodsItem> goodsList, String defaultGoods);
	}

	interface UserStatusCallback {
		void onFailure();
		void onStatus(boolean signed, boolean isMonthlyFee, boolean monthEffect);
	}

	interface PayStatusCallback {
		void onResult(boolean success, String msg);
	}

	interface RenewalCallback {
		void onSuccess();
		void onFailure();
	}

	protected UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
	protected CompositeDisposable host;
	private QrPayPresenter payService;
	/**
	 * Defaults to the normal goods type until setMonthly is called.
	 */
	private boolean monthly = false;

	public SvipTclPresenter(CompositeDisposable host) {
		this.host = host;
		payService = new QrPayPresenter(host);
	}

	void fetchOrderId(OrderIdCallback callback) {
		// Only the first background value is forwarded; the second is dropped.
		new SvipBackgroundPresenter(host).queryType1Background((orderId, marketId) -> {
			callback.onSuccess(orderId);
		});
	}

	public void setMonthly(boolean monthly) {
		this.monthly = monthly;
	}

	void loadGoodsList(GoodsListCallback callback) {
		// A true monthly flag selects the monthly goods type and false selects the normal one; an
		// empty result becomes onFailure.
		new GoodsListPresenter(host).loadGoodsList(monthly ? AppConstants.GOODS_TYPE_MONTHLY : AppConstants.GOODS_TYPE_NORMAL,
				new GoodsListPresenter.GoodsListCallback() {
					@Override
					public void onEmpty() {
						callback.onFailure();
					}

					@Override
					public void onGoodsLoaded(List<GoodsItem> goodsList, String currentGoods) {
						callback.onSuccess(goodsList, currentGoods);
					}
				});
	}

	void checkMonthStatus(String currentGoods, UserStatusCallback callback) {
		// Signs the query with the captured user and drops the pay channel from the result.
		new UserSignPresenter(host).checkSignStatus(userInfo.username, userInfo.token, currentGoods, new UserSignPresenter.SignStatusCallback() {
			@Override
			public void onError() {
				callback.onFailure();
			}

			@Override
			public void onResult(boolean signed, boolean isMonthlyFee, String payChannel, boolean monthEffect) {
				callback.onStatus(signed, isMonthlyFee, monthEffect);
			}
		});
	}

	void queryRenewal(String orderId, RenewalCallback callback) {
		// Polling reports through onPaid or onPayFailed, which map to onSuccess and onFailure.
		payService.startPolling(userInfo.username, userInfo.token, orderId, new QrPayPresenter.PayStatusCallback() {
			@Override
			public void onPaid() {
				callback.onSuccess();
			}

			@Override
			public void onPayFailed() {
				callback.onFailure();
			}
		});
	}

	void queryPayStatus(PayStatusCallback callback) {
		UserInfoPresenter iup = new UserInfoPresenter(host);
		// The refresh result is forwarded unchanged through a method reference.
		iup.refreshVipInfo(userInfo.username, userInfo.token, callback::onResult);
	}

	void cancelQuery() {
		// Stops the polling that queryRenewal started on this same helper.
		payService.stopPolling();
	}

	public void createPayOrder(String goodsNo, String fromLocation, String channelId, boolean isMonthly, SvipVideoPresenter.OnOrderCreatedListener listener) {
		// Built as a key=value pair from this app's package name and sent with the order request.
		String packageName = "packageName=" + BaseApplication.sContext.getPackageName();

		// A new third-party helper is created for each order; this local variable shadows the
		// polling field of the same name, which is left untouched.
		ThirdPayPresenter payService = new ThirdPayPresenter(this.host);

		// The three callback values are passed to the listener in the order they are received.
		payService.requestOrderWithRenewal(goodsNo, fromLocation, channelId, isMonthly, this.userInfo.username, this.userInfo.token, packageName, (result, orderId, qrUrl) -> listener.onCreated(result, orderId, qrUrl));
	}

}
