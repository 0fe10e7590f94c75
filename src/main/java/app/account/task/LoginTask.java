/*
 * Signs in against the account service in one of three ways and records the account the server
 * returns. doRequest picks the mode from the request's type: type 1 and type 2 look up a stored
 * account id and token by name, and any other type sends the supplied token as a password. It then
 * posts a signed body to LOGIN_URL. handleResponse reads the server's data object, saves the
 * account through AccountManager under the returned name, and reports the game login id and
 * password to the callback. The result of doRequest says only whether a request was made; the
 * server's own retCode is checked later, in handleResponse.
 */
package app.account.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.account.AccountManager;
import app.account.ResultCallback;
import app.account.model.AccountResult;
import app.account.model.response.LoginResult;
import app.account.net.TaskResult;
import app.util.DeviceUtils;
import app.util.HttpUtils;
import app.util.LogUtils;
import app.util.SignUtils;

/**
 * Login task whose params must be an AccountResult, as isParamsValid checks.
 */
class LoginTask extends BaseTask {

    public LoginTask(Context context, String key, ResultCallback<LoginResult> callback) {
        super(context, key, callback);
    }

    /**
     * Builds the inner JSON, signs it with this.key, and posts an envelope that holds only
     * appPkgName and sign. For a stored-account mode with no matching account it returns -1008 and
     * makes no request; for password mode with an empty password it returns -1005. Otherwise it
     * returns code 200 with whatever HttpUtils.post gave back, even if that is null.
     */
    @Override
    protected TaskResult doRequest() {
        String data;
        final TaskResult result = new TaskResult();
        final AccountResult accountParams = (AccountResult) params;
        String accountName = accountParams.getName();
        Log.d("BaseTask", "mParams" + accountParams.getType());
        JSONObject jsonObject;
        String sign;
        String tempData;
        // Read once and sent as the mac field in all three modes.
        final String mac = DeviceUtils.getMacAddress();
        if (1 == accountParams.getType()) {
            // Type 1 logs in with the account stored under the device MAC address
            accountName = DeviceUtils.getMacAddress();
            AccountManager.AccountInfo accountInfo = AccountManager.INSTANCE.findAccountByName(context, accountName);
            if (accountInfo != null) {
                String accountId = accountInfo.accountId;
                String token = accountInfo.token;
                jsonObject = new JSONObject();
                jsonObject.put("accountName", accountName);
                jsonObject.put("accountId", accountId);
                jsonObject.put("mac", mac);
                jsonObject.put("appPkgName", packageName);
                // The log is written before the token is added, so the token never reaches the log
                // output.
                LogUtils.log("BaseTask", "LoginTask, doRequest, 1", "object = " + JSON.toJSONString(jsonObject) + ", mPkgName = " + packageName);
                jsonObject.put("token", token);
                // The signed string includes the token. The posted body then replaces the whole
                // object with just the package name and the sign value.
                sign = SignUtils.sign(JSON.toJSONString(jsonObject), this.key);
                jsonObject = new JSONObject();
                jsonObject.put("appPkgName", packageName);
                jsonObject.put("sign", sign);
                data = HttpUtils.post(LOGIN_URL, JSON.toJSONString(jsonObject));
                tempData = data;
            } else {
                result.code = -1008;
                LogUtils.log("BaseTask", "LoginTask, doRequest, 1", "account == null");
                return result;
            }
        } else if (2 == accountParams.getType()) {
            AccountManager.AccountInfo accountInfo = AccountManager.INSTANCE.findAccountByName(context, accountName);
            if (accountInfo != null) {
                jsonObject = new JSONObject();
                jsonObject.put("accountName", accountName);
                jsonObject.put("mac", mac);
                jsonObject.put("appPkgName", packageName);
                jsonObject.put("accountId", accountInfo.accountId);
                // As in type 1, the log runs before the token is put in.
                LogUtils.log("BaseTask", "LoginTask, doRequest, 2", "object = " + JSON.toJSONString(jsonObject) + ", mPkgName = " + packageName);
                jsonObject.put("token", accountInfo.token);
                sign = SignUtils.sign(JSON.toJSONString(jsonObject), this.key);
                jsonObject = new JSONObject();
                jsonObject.put("appPkgName", packageName);
                jsonObject.put("sign", sign);
                data = HttpUtils.post(LOGIN_URL, JSON.toJSONString(jsonObject));
                tempData = data;
            } else {
                result.code = -1008;
                LogUtils.log("BaseTask", "LoginTask, doRequest, 2", "account == null");
                return result;
            }
        } else {
            // Any type other than 1 or 2 treats the params token as a plain password.
            String password = accountParams.getToken();
            if (!TextUtils.isEmpty(password)) {
                jsonObject = new JSONObject();
                jsonObject.put("accountName", accountName);
                jsonObject.put("mac", mac);
                jsonObject.put("appPkgName", packageName);
                LogUtils.log("BaseTask", "LoginTask, doRequest, 3", "object = " + JSON.toJSONString(jsonObject) + ", mPkgName = " + packageName);
                // The password goes in Base64 with Base64.DEFAULT, which adds a trailing line
                // break; for example "abc" becomes "YWJj\n". It is added only after the log call,
                // so the password never appears in the log.
                jsonObject.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
                sign = SignUtils.sign(JSON.toJSONString(jsonObject), this.key);
                jsonObject = new JSONObject();
                jsonObject.put("appPkgName", packageName);
                jsonObject.put("sign", sign);
                data = HttpUtils.post(LOGIN_URL, JSON.toJSONString(jsonObject));
                tempData = data;
            } else {
                result.code = -1005;
                LogUtils.log("BaseTask", "LoginTask, doRequest, 3", "TextUtils.isEmpty(password)");
                return result;
            }
        }
        // Reached only by the two branches that posted; every failure branch has already returned.
        result.data = tempData;
        result.code = 200;
        return result;
    }

    @Override
    protected boolean isParamsValid() {
        return this.params != null && this.params instanceof AccountResult;
    }

    @Override
    protected boolean isSignedRequest() {
        return true;
    }

    /**
     * Acts only when retCode is 200. A null or unparseable data object gives onFailure(-1002).
     * Otherwise the account is stored and the callback receives the login result. Both of those
     * outcomes return true; any other retCode returns false with no callback.
     */
    @Override
    protected boolean handleResponse(JSONObject response) {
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
                AccountResult accountParams = (AccountResult) params;
                String gameLoginId = object.getString("gameLoginId");
                String gamePwd = object.getString("gamePwd");
                String accountName = object.getString("accountName");
                String accountToken = object.getString("token");
                String accountId = object.getString("accountId");

                JSONObject accountInfoJson = new JSONObject();
                accountInfoJson.put("accountName", accountName);
                accountInfoJson.put("accountId", accountId);
                // accountType depends on whether the request carried a name, not on the login
                // mode. A type 1 login with no name is stored as 0 even though it looked up the
                // MAC account.
                accountInfoJson.put("accountType", TextUtils.isEmpty(accountParams.getName()) ? 0 : 1);
                accountInfoJson.put("token", accountToken);
                accountInfoJson.put("time", System.currentTimeMillis());
                // Stored under the name the server returned, which can differ from the one used
                // for the lookup.
                AccountManager.INSTANCE.addAccount(context, accountName, accountInfoJson);

                if (this.callback != null) {
                    // The same empty-name test decides the result: with no name it gets a null
                    // name and type 0; with a name it gets the server's accountName and type 1.
                    if (TextUtils.isEmpty(accountParams.getName())) {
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
