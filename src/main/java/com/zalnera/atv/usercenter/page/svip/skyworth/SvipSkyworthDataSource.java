/*
 * Adapts five shared helper presenters to small nested callback interfaces for the purchase
 * activity in this package. Each call creates a fresh helper bound to the one CompositeDisposable
 * passed in, so all their subscriptions land in that container. The user name and token are read
 * once, when the object is built, and reused for every signed request.
 */
package com.zalnera.atv.usercenter.page.svip.skyworth;

import android.app.Activity;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConstants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.presenter.GoodsListPresenter;
import com.zalnera.atv.usercenter.presenter.SvipBackgroundPresenter;
import com.zalnera.atv.usercenter.presenter.ThirdPayPresenter;
import com.zalnera.atv.usercenter.presenter.UserInfoPresenter;
import com.zalnera.atv.usercenter.presenter.UserSignPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SvipSkyworthDataSource {

	/*
	 * 步骤：获取背景和商品，判断是否开通会员
	 * 创建订单，调用第三方支付
	 * 查询用户信息，判断是否支付成功
	 */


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

	interface OrderCallback {
		void onSuccess();
		void onFailure(String msg);
	}

	/**
	 * Captured once at construction, so this instance does not see a later login change.
	 */
	private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
	private CompositeDisposable host;

	public SvipSkyworthDataSource(CompositeDisposable host) {
		this.host = host;
	}

	/**
	 * Only the first value of the background result is passed on; the second is dropped.
	 */
	void fetchOrderId(OrderIdCallback callback) {
		new SvipBackgroundPresenter(host).queryType1Background((orderId, marketId) -> {
			callback.onSuccess(orderId);
		});
	}

	/**
	 * Always requests the normal goods type, and an empty result is reported as onFailure.
	 */
	void loadGoodsList(GoodsListCallback callback) {
		new GoodsListPresenter(host).loadGoodsList(AppConstants.GOODS_TYPE_NORMAL, new GoodsListPresenter.GoodsListCallback() {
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

	/**
	 * Signs the query with the captured user and drops the pay channel from the result.
	 */
	void checkMonthStatus(String currentGoods, UserStatusCallback callback) {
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

	/**
	 * A false status forwards the helper's message to onFailure; a true status calls onSuccess
	 * without it.
	 */
	void createPayOrder(Activity context, String currentGoods, String fromLocation, String channelId, OrderCallback callback) {
		ThirdPayPresenter payService = new ThirdPayPresenter(host);
		payService.paySkyworth(context, currentGoods, userInfo.username, userInfo.token, fromLocation, channelId, (status, msg) -> {
			if (!status) {
				callback.onFailure(msg);
			} else {
				callback.onSuccess();
			}
		});
	}

	void queryPayStatus(PayStatusCallback callback) {
		UserInfoPresenter iup = new UserInfoPresenter(host);
		// The refresh result is forwarded unchanged through a method reference.
		iup.refreshVipInfo(userInfo.username, userInfo.token, callback::onResult);
	}

}
