/*
 * Caches one account id and token in memory and loads them lazily. Each getter calls
 * loadFromStorage while its field is empty. loadFromStorage queries the account content provider
 * first and, if either value is still empty, falls back to the JSON that saveAccount wrote to
 * preferences. checkLogin starts AccountTask when no id can be found.
 */
package app.account;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import app.account.task.AccountTask;

import app.util.PrefStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public enum MacUserManager {

	INSTANCE;

	private String accountId;
	private String accountToken;

	private void loadFromStorage(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(AccountConfig.accountUri,
					new String[]{"obrilor_userid", "obrilor_token"}, null, null, null);
			// Only the first row of the query is read.
			if (c != null && c.moveToFirst()) {
				accountId = c.getString(0);
				accountToken = c.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Fall back to the locally stored MAC account
		if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountToken)) {
			String macUser = PrefStore.get(context, PrefStore.macAccountKey, null);
			Log.i("MacUserManager", "macUser present: " + !TextUtils.isEmpty(macUser));
			if (!TextUtils.isEmpty(macUser)) {
				JSONObject jsonObject = JSON.parseObject(macUser);
				// The fallback overwrites both fields, even if the provider supplied one of them.
				accountId = jsonObject.getString("macAccountId");
				accountToken = jsonObject.getString("macAccountToken");
			}
		}
	}

	/**
	 * getAccountId may trigger a storage load; the task is started with no callback.
	 */
	public void checkLogin(Context context) {
		if (TextUtils.isEmpty(getAccountId(context))) {
			AccountTask.getInstance().start((ResultCallback) null);
		}
	}

	public void saveAccount(Context context, String macAccountId, String macAccountToken) {
		// A pair with an empty part is ignored, so memory and preferences never hold only one of
		// the two values.
		if (TextUtils.isEmpty(macAccountId) || TextUtils.isEmpty(macAccountToken)) {
			return;
		}
		this.accountId = macAccountId;
		this.accountToken = macAccountToken;
		JSONObject account = new JSONObject();
		account.put("macAccountId", macAccountId);
		account.put("macAccountToken", macAccountToken);
		PrefStore.put(context, PrefStore.macAccountKey, account.toJSONString());
	}

	public String getAccountId(Context context) {
		if (TextUtils.isEmpty(accountId)) {
			loadFromStorage(context);
		}
		return this.accountId;
	}

	public String getAccountToken(Context context) {
		if (TextUtils.isEmpty(accountToken)) {
			loadFromStorage(context);
		}
		return this.accountToken;
	}
}
