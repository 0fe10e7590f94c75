/*
 * Asks the CMS host for the QR code link of the current version and hands it to the user-card view
 * with the caller's username. The stream runs through the shared scheduler transformer and the
 * view's lifecycle binding, then through pickQrCodeString, and ends in either loadQrcodeSuccess or
 * loadQrcodeFail.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.UriUtils;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCardPresenter extends UserCardContract.Presenter {
	@Inject
	public UserCardPresenter(UserCardContract.IUserCardView IUserCardView) {
		super(IUserCardView);
	}

	@Override
	public void onAttached() { }

	@Override
	public void onDetached() { }

	@Override
	void getQrCodeUrl(final String username) {
		RetrofitManger.getInstance(UriUtils.CmsHost)
				.create(RetrofitServiceApi.class)
				.getQrCode(UrlValue.sVersion)
				.compose(RxSchedulers.io_main_observerable())
				.compose(mView.bindLifecycle())
				.map(s -> pickQrCodeString(s))
				.subscribe(
						qrCode -> mView.loadQrcodeSuccess(username, qrCode),
						throwable -> mView.loadQrcodeFail()
				);
	}

	/**
	 * A null input, a missing "data" key or a missing "url" gives null. An empty array, as in
	 * {"data":[]}, makes getJSONObject(0) throw JSONException, which is caught here and also
	 * yields null.
	 */
	protected String pickQrCodeString(String result) {
		if (result == null) return null;
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("data")) {
				JSONArray jsonArray = json.getJSONArray("data");
				if (jsonArray != null) {
					JSONObject urlJson = jsonArray.getJSONObject(0);
					if (urlJson != null && urlJson.has("url")) {
						return UrlHost.dnsCheck(urlJson.getString("url"));
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
