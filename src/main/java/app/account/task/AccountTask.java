/*
 * Keeps one lazily created AccountTask shared by its callers, holding a context and the current
 * account. Every account request, from load to checkPhoneState, ends at once in refuse, which
 * reports ERROR_UNAVAILABLE to the callback.
 */
package app.account.task;

import android.content.Context;

import app.account.ResultCallback;
import app.account.data.model.AccountTaskResult;
import app.account.model.AccountParams;
import app.account.model.AccountResult;
import app.account.model.TextResult;
import app.account.model.response.LoginResult;
import app.account.model.response.PhoneCheckResult;

/**
 * The account SDK's entry to its account service (FunSdk.init, MacUserManager.checkLogin,
 * RegisterFragment). The vendor's account sign-in service is not reachable from here, so every
 * request is refused through its callback.
 */
public class AccountTask {

    /**
     * The code every refused request reports; it is public so callers can compare against it.
     */
    public static final int ERROR_UNAVAILABLE = -1009;
    private static final String MSG_UNAVAILABLE = "account service unavailable";

    private static AccountTask instance;

    private Context context;
    private AccountResult currentAccount;

    private AccountTask() {
    }

    /**
     * Synchronized so that two threads calling it first at the same time still get one instance.
     */
    public static synchronized AccountTask getInstance() {
        if (instance == null) {
            instance = new AccountTask();
        }
        return instance;
    }

    /**
     * Keeps the given context, and a later call replaces it.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void load(ResultCallback<AccountTaskResult> callback) {
        refuse(callback);
    }

    /**
     * Stores the account as the current one, replacing any earlier value; null clears it.
     */
    public void onResult(AccountResult accountInfo) {
        this.currentAccount = accountInfo;
    }

    public void start(ResultCallback callback) {
        refuse(callback);
    }

    public void login(AccountResult account, ResultCallback<LoginResult> callback) {
        refuse(callback);
    }

    public void register(AccountParams params, ResultCallback<LoginResult> callback) {
        refuse(callback);
    }

    public void bindPhone(AccountParams params, ResultCallback<LoginResult> callback) {
        refuse(callback);
    }

    public void resetPassword(AccountParams params, ResultCallback<LoginResult> callback) {
        refuse(callback);
    }

    public void sendVerifyCode(TextResult phone, ResultCallback<TextResult> callback) {
        refuse(callback);
    }

    public void sendResetPasswordCode(TextResult phone, ResultCallback<TextResult> callback) {
        refuse(callback);
    }

    public void checkPhoneState(TextResult phone, ResultCallback<PhoneCheckResult> callback) {
        refuse(callback);
    }

    /**
     * The failure is delivered synchronously on the caller's thread before the request method
     * returns; a null callback means the refusal is dropped silently.
     */
    private static void refuse(ResultCallback<?> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_UNAVAILABLE, MSG_UNAVAILABLE);
        }
    }
}
