// Stand-in for the launcher sports module's account client: password sign-in (PPTV and Suning
// accounts) posts the account and password to the passport's ex_login.do (the backend stand-in
// answers from its own accounts) and hands the parsed LoginAccountObj back on the main thread; the
// account grade/points query goes to a passport service that is not rebuilt here, so no grade is
// ever available. The VIP package query is the module's own store request
// (RequestSender.getAccountVipSinglePackage).
package com.ixraren.tvsports.common.utils;

import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

/**
 * Sign-in runs on a new thread and always answers on the main looper. A readable JSON reply
 * reaches onSuccess. Any exception reaches onFail as an error with code -1, including an HTTP
 * error status that makes getInputStream throw. Null form fields are sent as empty strings.
 * requestAccountGrade answers onError at once on the caller's thread, and getVipInfo only relays
 * RequestSender's answer.
 */
public class AccountGradeApi {

    public interface GradeCallback<T> {
        void onSuccess(T data);

        void onError(ErrorResponseModel error);
    }

    public interface LoginCallback {
        void onSuccess(LoginAccountObj loginAccountObj);

        void onFail(ErrorResponseModel error);
    }

    public static void loginPPTV(String account, String password, LoginCallback callback) {
        login("username=" + encode(account) + "&password=" + encode(password), callback);
    }

    public static void loginSuning(String account, String password, String code, String uuid, LoginCallback callback) {
        login("username=" + encode(account) + "&password=" + encode(password) + "&verifyCode=" + encode(code) + "&uuid=" + encode(uuid), callback);
    }

    private static void login(final String form, final LoginCallback callback) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                            new java.net.URL("https://api.passport.prod.example/v3/login/ex_login.do?format=json").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(form.getBytes("UTF-8"));
                    final LoginAccountObj answer;
                    try (java.io.Reader in = new java.io.InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        answer = new com.google.gson.Gson().fromJson(in, LoginAccountObj.class);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(answer);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(unavailable("sign-in failed: " + e));
                        }
                    });
                }
            }
        }, "AccountGradeApi-login").start();
    }

    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static void requestAccountGrade(String token, String username, GradeCallback<com.ixraren.tvsports.model.passport.AccountGardeBean> callback) {
        callback.onError(unavailable("account grade service not available"));
    }

    public static void getVipInfo(String token, String username, Object packageId, final GradeCallback<AccountVipItem> callback) {
        RequestSender.getInstance().getAccountVipSinglePackage(new ResponseCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                callback.onError(error);
            }
        }, token, username, packageId);
    }

    private static ErrorResponseModel unavailable(String message) {
        ErrorResponseModel error = new ErrorResponseModel();
        error.code = -1;
        error.message = message;
        return error;
    }
}
