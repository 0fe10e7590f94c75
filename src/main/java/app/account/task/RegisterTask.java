/*
 * Registers either a guest account tied to the device or a named account with a password.
 * doRequest chooses by whether an account name was given. The guest path sends the MAC address
 * with the id and token held by MacUserManager to GUEST_REGISTER_URL; the named path sends the
 * name, Base64 password and code to REGISTER_URL. Both sign their fields with this.key and post
 * only package name and sign. handleResponse stores the returned account in AccountManager and,
 * for guests, also in MacUserManager if it holds no id yet, then reports the login result.
 */
package app.account.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.account.AccountManager;
import app.account.MacUserManager;
import app.account.ResultCallback;
import app.account.model.AccountParams;
import app.account.model.response.LoginResult;
import app.account.net.TaskResult;
import app.util.DeviceUtils;
import app.util.HttpUtils;
import app.util.LogUtils;
import app.util.SignUtils;

/**
 * Params must be AccountParams; the result type is the same LoginResult that login uses.
 */
class RegisterTask extends BaseTask {

    public RegisterTask(Context context, String key, ResultCallback<LoginResult> callback) {
        super(context, key, callback);
    }

    @Override
    protected TaskResult doRequest() {
        final TaskResult result = new TaskResult();
        final AccountParams accountParams = (AccountParams) params;
        final String mac = DeviceUtils.getMacAddress();
        JSONObject jsonObject;
        String sign;
        // Without an account name the device registers as a guest keyed by its MAC address
        if (TextUtils.isEmpty(accountParams.getAccountName())) {
            // The stored guest id and token are sent whatever they hold; handleResponse fills them
            // after the first successful guest registration.
            String accountId = MacUserManager.INSTANCE.getAccountId(context);
            String token = MacUserManager.INSTANCE.getAccountToken(context);
            jsonObject = new JSONObject();
            jsonObject.put("accountName", mac);
            jsonObject.put("accountId", accountId);
            jsonObject.put("mac", mac);
            jsonObject.put("appPkgName", packageName);
            jsonObject.put("token", token);
            sign = SignUtils.sign(JSON.toJSONString(jsonObject), this.key);
            jsonObject = new JSONObject();
            jsonObject.put("appPkgName", packageName);
            jsonObject.put("sign", sign);
            String data = HttpUtils.post(GUEST_REGISTER_URL, JSON.toJSONString(jsonObject));
            result.data = data;
            result.code = 200;
            // Runs after the post and replaces jsonObject, so it prints the envelope of package
            // name and sign, not the signed fields.
            LogUtils.log("BaseTask", "RegisterTask, doRequest", "object = " + JSON.toJSONString(jsonObject) + ", mPkgName = " + packageName);
            return result;
        }
        jsonObject = new JSONObject();
        jsonObject.put("accountName", accountParams.getAccountName());
        // This needs a non-null password, or getBytes throws. Base64.DEFAULT adds a trailing line
        // break to the encoded text.
        jsonObject.put("password", Base64.encodeToString(accountParams.getPassword().getBytes(), Base64.DEFAULT));
        jsonObject.put("mac", mac);
        // getCode is sent as the code field.
        jsonObject.put("code", accountParams.getCode());
        jsonObject.put("appPkgName", packageName);
        sign = SignUtils.sign(JSON.toJSONString(jsonObject), this.key);
        jsonObject = new JSONObject();
        jsonObject.put("appPkgName", packageName);
        jsonObject.put("sign", sign);
        String data = HttpUtils.post(REGISTER_URL, JSON.toJSONString(jsonObject));
        result.data = data;
        result.code = 200;
        // Logs the envelope only, so the password does not appear in the log.
        LogUtils.log("BaseTask", "RegisterTask, doRequest", "object = " + JSON.toJSONString(jsonObject) + ", mPkgName = " + packageName);
        return result;
    }

    @Override
    protected boolean isParamsValid() {
        return this.params != null && this.params instanceof AccountParams;
    }

    @Override
    protected boolean isSignedRequest() {
        return true;
    }

    /**
     * Handles retCode 200 only. Unparseable data gives onFailure(-1002). Otherwise it saves the
     * account, records guest credentials if needed, and calls onSuccess. Both return true; any
     * other retCode returns false.
     */
    @Override
    public boolean handleResponse(JSONObject response) {
        int retCode = response.getInteger("retCode");
        if (retCode == 200) {
            String data = response.getString("data");
            JSONObject object = parseJsonObject(data);
            if (object == null) {
                if (this.callback != null) {
                    this.callback.onFailure(-1002, null);
                }
                return true;
            } else {
                AccountParams accountParams = (AccountParams) params;
                String gameLoginId = object.getString("gameLoginId");
                String gamePwd = object.getString("gamePwd");
                String accountToken = object.getString("token");
                String accountName = object.getString("accountName");
                String accountId = object.getString("accountId");

                JSONObject accountInfoJson = new JSONObject();
                accountInfoJson.put("accountName", accountName);
                accountInfoJson.put("accountId", accountId);
                // accountType is 0 for a guest (no name in the request) and 1 for a named account.
                accountInfoJson.put("accountType", TextUtils.isEmpty(accountParams.getAccountName()) ? 0 : 1);
                accountInfoJson.put("token", accountToken);
                accountInfoJson.put("time", System.currentTimeMillis());
                AccountManager.INSTANCE.addAccount(context, accountName, accountInfoJson);

                // Guest credentials are saved only when none are stored yet, so the first guest id
                // and token stay fixed and later guest responses do not replace them.
                if (TextUtils.isEmpty(accountParams.getAccountName()) &&
                        TextUtils.isEmpty(MacUserManager.INSTANCE.getAccountId(context))) {
                    MacUserManager.INSTANCE.saveAccount(context, accountId, accountToken);
                }

                if (this.callback != null) {
                    // A guest gets a null name and type 0; a named account gets the server's
                    // accountName and type 1.
                    if (TextUtils.isEmpty(accountParams.getAccountName())) {
                        this.callback.onSuccess(new LoginResult(null, 0, gameLoginId, gamePwd));
                    } else {
                        this.callback.onSuccess(new LoginResult(accountName, 1, gameLoginId, gamePwd));
                    }
                }
                return true;
            }
        }
        return false;
    }
}
