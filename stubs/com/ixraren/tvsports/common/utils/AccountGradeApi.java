// Stand-in for the launcher sports module's account client: password sign-in (PPTV and Suning
// accounts) and the account grade/points query go to the passport sign-in service, which is not
// rebuilt here. Sign-in never succeeds and the grade is never available. The VIP package query is
// the module's own store request (RequestSender.getAccountVipSinglePackage).
package com.ixraren.tvsports.common.utils;

import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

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
        callback.onFail(unavailable("sign-in service not available"));
    }

    public static void loginSuning(String account, String password, String code, String uuid, LoginCallback callback) {
        callback.onFail(unavailable("sign-in service not available"));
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
