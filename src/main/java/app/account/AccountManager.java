/*
 * Keeps a cached list of stored accounts and the name of the current one. Each account is an
 * encoded JSON entry stored under its own name, and an encoded comma-separated list of those names
 * sits under a shared list key. In debug mode or on unsupported devices every value goes to
 * preferences; otherwise it goes to system settings. Every lookup method first calls
 * reloadAccounts, which rebuilds the cached list from storage, so results always reflect what is
 * stored now. addAccount writes the name list, the account entry and the current-account marker,
 * and the readers match entries by accountName.
 */
package app.account;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.account.model.AccountResult;

import app.util.DeviceCheck;
import app.util.PrefStore;
import app.util.TextCodec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.api.FunSdk;
import com.obrilor.sdk.api.Result2;

import java.util.ArrayList;
import java.util.List;

public enum AccountManager {

	INSTANCE;

	/**
	 * Stays null until a reload finds stored data; after that it is either emptied in place or
	 * replaced with a freshly built list.
	 */
	private List<AccountInfo> accounts;

	/**
	 * Returns the decoded name list, or the raw stored value when that value is null or empty.
	 */
	private String readAccountsString(Context context) {
		String accountsEncodeStr;
		// Debug builds and unsupported devices keep accounts in preferences instead of system settings
		if (FunSdk.getInstance().isDebug() || !DeviceCheck.isSupported()) {
			accountsEncodeStr = PrefStore.get(context, PrefStore.accountListKey, null);
		} else {
			accountsEncodeStr = Settings.System.getString(context.getContentResolver(), PrefStore.accountListKey);
		}
		if (!TextUtils.isEmpty(accountsEncodeStr)) {
			return TextCodec.decode(accountsEncodeStr, null);
		}
		return accountsEncodeStr;
	}

	private void reloadAccounts(Context context) {
		String accountsStr = readAccountsString(context);
		if (TextUtils.isEmpty(accountsStr)) {
			// The list is emptied rather than replaced, so a field that was never loaded stays
			// null and the getters then return null.
			if (accounts != null) {
				accounts.clear();
			}
			return;
		}
		// Each name doubles as a storage key: the list "a,b" leads to reads of the keys "a" and
		// "b".
		String[] accountArray = accountsStr.split(",");
		List<AccountInfo> accounts = new ArrayList<>();
		for (String account : accountArray) {
			String accountJson;
			if (FunSdk.getInstance().isDebug() || !DeviceCheck.isSupported()) {
				accountJson = PrefStore.get(context, account, null);
			} else {
				accountJson = Settings.System.getString(context.getContentResolver(), account);
			}
			accountJson = TextCodec.decode(accountJson, null);
			// An entry that fails to parse is logged and skipped, so the remaining accounts still
			// load.
			try {
				JSONObject accountObj = JSON.parseObject(accountJson);
				if (accountObj != null) {
					AccountInfo accountInfo = new AccountInfo();
					accountInfo.accountId = accountObj.getString("accountId");
					accountInfo.accountName = accountObj.getString("accountName");
					// When a key is missing, getIntValue and getLongValue yield 0, so an entry
					// without a type or time counts as type 0 with time 0.
					accountInfo.accountType = accountObj.getIntValue("accountType");
					accountInfo.token = accountObj.getString("token");
					accountInfo.time = accountObj.getLongValue("time");
					accounts.add(accountInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The field is assigned only after the loop, so readers never see a half-built list.
		this.accounts = accounts;
	}

	/**
	 * Returns the first cached account whose name equals the given name, or null when none
	 * matches.
	 */
	public AccountInfo findAccountByName(Context context, String name) {
		reloadAccounts(context);
		if (this.accounts != null) {
			for (AccountInfo temp : this.accounts) {
				if (TextUtils.equals(temp.accountName, name)) {
					return temp;
				}
			}
		}
		return null;
	}

	/**
	 * The message of the result is used as the account name. The returned AccountResult has type
	 * 2, which keeps only the name, so the token passed in is not stored.
	 */
	public AccountResult findAccountResult(Context context, Result2 accountResult) {
		if (accountResult != null && !TextUtils.isEmpty(accountResult.getMessage())) {
			reloadAccounts(context);
			if (this.accounts != null) {
				for (AccountInfo temp : this.accounts) {
					if (TextUtils.equals(temp.accountName, accountResult.getMessage())) {
						return new AccountResult(2, temp.accountName, temp.token, null);
					}
				}
			}

		}
		return null;
	}

	/**
	 * Returns null when nothing has ever been loaded. Accounts of type 0 are reported with a null
	 * name.
	 */
	public List<Result2> getAllAccounts(Context context) {
		reloadAccounts(context);

		if (this.accounts != null) {
			List<Result2> list = new ArrayList<>();
			for (AccountInfo temp : this.accounts) {
				Result2 info = new Result2(temp.accountType, temp.accountType == 0 ? null : temp.accountName);
				list.add(info);
			}
			Log.d("AllAccount", list.toString());
			return list;
		} else
			return null;
	}

	/**
	 * The name must not contain a comma, because reloadAccounts splits the list on commas and
	 * would then read two keys.
	 */
	public void addAccount(Context context, String name, JSONObject accountObj) {
		String accountsEncodStr;
		if (FunSdk.getInstance().isDebug() || !DeviceCheck.isSupported()) {
			accountsEncodStr = PrefStore.get(context, PrefStore.accountListKey, null);
		} else {
			accountsEncodStr = Settings.System.getString(context.getContentResolver(), PrefStore.accountListKey);
		}
		if (!TextUtils.isEmpty(accountsEncodStr)) {
			accountsEncodStr = TextCodec.decode(accountsEncodStr, null);
		}
		String accounts;
		boolean writeFlag;
		if (TextUtils.isEmpty(accountsEncodStr)) {
			accounts = name;
			writeFlag = true;
		} else if (accountsEncodStr.equals(name) || accountsEncodStr.startsWith(name + ",") || accountsEncodStr.endsWith("," + name) || accountsEncodStr.contains("," + name + ",")) {
			accounts = accountsEncodStr;
			writeFlag = false;
		} else {
			accounts = accountsEncodStr + "," + name;
			writeFlag = true;
		}
		// The name list is rewritten only when the name was appended.
		if (writeFlag) {
			if (FunSdk.getInstance().isDebug() || !DeviceCheck.isSupported()) {
				PrefStore.put(context, PrefStore.accountListKey, TextCodec.encode(accounts, null));
			} else {
				Settings.System.putString(context.getContentResolver(), PrefStore.accountListKey,
						TextCodec.encode(accounts, null));
			}
		}
		// The account entry and the current-account marker are always written, so adding a name
		// that already exists overwrites its stored JSON.
		if (FunSdk.getInstance().isDebug() || !DeviceCheck.isSupported()) {
			PrefStore.put(context, name, TextCodec.encode(JSON.toJSONString(accountObj), null));
			PrefStore.put(context, PrefStore.currentAccountKey, TextCodec.encode(name, null));
		} else {
			Settings.System.putString(context.getContentResolver(), name,
					TextCodec.encode(JSON.toJSONString(accountObj), null));
			Settings.System.putString(context.getContentResolver(), PrefStore.currentAccountKey,
					TextCodec.encode(name, null));
		}
	}

	/**
	 * Returns null when the cache is null, the marker is empty, or no cached account carries the
	 * marked name.
	 */
	public Result2 getCurrentAccount(Context context) {
		reloadAccounts(context);
		if (this.accounts != null) {
			String currentAccountName;
			if (FunSdk.getInstance().isDebug() || !DeviceCheck.isSupported()) {
				currentAccountName = PrefStore.get(context, PrefStore.currentAccountKey, null);
			} else {
				currentAccountName = Settings.System.getString(context.getContentResolver(),
						PrefStore.currentAccountKey);
			}
			if (!TextUtils.isEmpty(currentAccountName)) {
				currentAccountName = TextCodec.decode(currentAccountName, null);
			}
			if (!TextUtils.isEmpty(currentAccountName)) {
				for (AccountInfo temp : this.accounts) {
					if (TextUtils.equals(currentAccountName, temp.accountName)) {
						return new Result2(temp.accountType, temp.accountType == 0 ? null : temp.accountName);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Picks the account with the largest time among those whose type is not 0. For example, times
	 * 5 (type 1), 9 (type 0) and 7 (type 1) pick 7. On equal times the first one wins, and a time
	 * of 0 is never picked.
	 */
	public Result2 getLatestAccount(Context context) {
		reloadAccounts(context);
		AccountInfo latestAccount = null;
		if (this.accounts != null) {
			long max = 0;
			for (AccountInfo temp : this.accounts) {
				if ((temp.accountType != 0) && (temp.time > max)) {
					latestAccount = temp;
					max = temp.time;
				}
			}
		}
		
		Result2 res = null;
		if(latestAccount!=null)
			res = new Result2(latestAccount.accountType, latestAccount.accountType==0?null:latestAccount.accountName);

		return res;
	}

	/**
	 * The fields mirror the JSON keys that reloadAccounts reads.
	 */
	public static class AccountInfo {
		public String accountId;
		public int accountType;
		public String accountName;
		public String token;
		public long time;
	}
}
