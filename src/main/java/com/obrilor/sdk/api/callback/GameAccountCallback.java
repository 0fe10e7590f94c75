package com.obrilor.sdk.api.callback;

import com.obrilor.sdk.api.GameAccount;

public interface GameAccountCallback {
	void onLogout(int reason);

	void onCancel(int reason);
	void onSuccess(GameAccount account);

	void onFailure(int code, String errMsg);
}
