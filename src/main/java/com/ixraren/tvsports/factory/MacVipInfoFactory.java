/*
 * Stores two strings for MAC VIP binding, the goods whose bind failed and a bind token, in one
 * preferences file, each written with a synchronous commit.
 */
package com.ixraren.tvsports.factory;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;

public class MacVipInfoFactory extends SharedPreferencesFactory {
	private static final String MAC_BIND_FAILED_GOODS = "mac_bind_failed_goods";
	private static final String MAC_BIND_TOKEN_KEY = "mac_bind_token";
	public MacVipInfoFactory(Context context) {
		super(context, "mac_vip_info_factory");
	}

	public void setBindFailedGoods(String goods) {
		getSharedPreferences().edit().putString(MAC_BIND_FAILED_GOODS, goods).commit();
	}

	/**
	 * Both getters return an empty string when nothing was stored or after clearAll.
	 */
	public String getBindFailedGoods() {
		return getSharedPreferences().getString(MAC_BIND_FAILED_GOODS, "");
	}

	public void setBindToken(String token) {
		getSharedPreferences().edit().putString(MAC_BIND_TOKEN_KEY, token).commit();
	}

	public String getBindToken() {
		return getSharedPreferences().getString(MAC_BIND_TOKEN_KEY, "");
	}

	/**
	 * Wipes every key in this file, not just the two above.
	 */
	public void clearAll() {
		getSharedPreferences().edit().clear().commit();
	}
}
