/*
 * Handles the reply to the registration request sent by DeviceAuthMethod.deviceAuth. An error, an
 * empty body, a JSON parse failure, codes 4001, 4002, 4003 or 5001, or a missing data object is
 * reported through the owner's callback.authError. Otherwise the app and terminal ids are stored
 * in CibnBase and passed to authSuccess, and message 101 is sent to the owner's Handler. Each path
 * that reports a result resets the owner's authInProgress to false, so a later deviceAuth call can
 * send a new request.
 */
package cn.braletor.terminalsdk.tms;

import android.text.TextUtils;
import android.util.Log;

import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.jni.HttpResponseListener;
import cn.braletor.terminalsdk.bean.DeviceAuthenResultBean;

import com.alibaba.fastjson.JSON;

final class DeviceAuthResponseListener implements HttpResponseListener {

    final DeviceAuthMethod owner;

    DeviceAuthResponseListener(DeviceAuthMethod owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(String error) {
        // A null error is reported with an empty suffix, so the literal text null never appears in
        // the message.
        Log.e(DeviceAuthMethod.TAG, "comcaUserAmsRegister onError , " + (error == null ? "" : error));

        if (this.owner.callback != null) {
            this.owner.callback.authError("comcaUserAmsRegister onError , " + (error == null ? "" : error));
        }

        this.owner.authInProgress = false;
        this.owner.authInProgress = false;
    }


    @Override
    public final void onSuccess(String response) {
        DeviceAuthenResultBean resultBean = null;

        Log.d(DeviceAuthMethod.TAG, "comcaUserAmsRegister----response>>>>" + response);

        // TextUtils.isEmpty treats null and an empty string alike, so neither reaches the JSON
        // parser.
        if (TextUtils.isEmpty(response)) {
            Log.e(DeviceAuthMethod.TAG, "comcaUserAmsRegister onSucess --> response is null or empty !!!");

            if (this.owner.callback != null) {
                this.owner.callback.authError("comcaUserAmsRegister onError , null !");
            }

            this.owner.authInProgress = false;

            return;
        } else {
            try {
                resultBean = (DeviceAuthenResultBean) JSON.parseObject(response, DeviceAuthenResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();

                if (this.owner.callback != null) {
                    this.owner.callback.authError("comcaUserAmsRegister onError , \u89E3\u6790\u5931\u8D25 !");
                }

                // After a parse failure resultBean stays null, so the checks below are skipped and
                // no success is reported.
                this.owner.authInProgress = false;

            }
        }

        // The code is compared before data is looked at, so one of the four error codes is
        // reported as an error even when data is present.
        if (resultBean != null) {

            // Codes 4001, 4002, 4003 and 5001 are reported as errors and leave the cached ids
            // untouched. Any other code with a data object falls through and is treated as success.
            if (resultBean.getCode() == 4001) {
                Log.i(DeviceAuthMethod.TAG, "comcaUserAmsRegister onSuccess--> \u65F6\u95F4\u6233\u65E0\u6548 !");

                if (this.owner.callback != null) {
                    this.owner.callback.authError("comcaUserAmsRegister onError , \u65F6\u95F4\u6233\u65E0\u6548 !"
                            + resultBean.getCode());
                }

                this.owner.authInProgress = false;

                return;
            }
            if (resultBean.getCode() == 4002) {
                Log.i(DeviceAuthMethod.TAG, "comcaUserAmsRegister onSuccess--> \u7B7E\u540D\u5931\u8D25 !");

                if (this.owner.callback != null) {
                    this.owner.callback.authError("comcaUserAmsRegister onError , \u7B7E\u540D\u5931\u8D25 !"
                            + resultBean.getCode());
                }

                this.owner.authInProgress = false;

                return;
            }

            if (resultBean.getCode() == 4003) {
                Log.i(DeviceAuthMethod.TAG, "comcaUserAmsRegister onSuccess--> \u53C2\u6570\u9519\u8BEF !");

                if (this.owner.callback != null) {
                    this.owner.callback.authError("comcaUserAmsRegister onError , \u53C2\u6570\u9519\u8BEF !"
                            + resultBean.getCode());
                }

                this.owner.authInProgress = false;

                return;
            }

            if (resultBean.getCode() == 5001) {
                Log.i(DeviceAuthMethod.TAG, "comcaUserAmsRegister onSuccess--> \u670D\u52A1\u5668\u9519\u8BEF !");

                if (this.owner.callback != null) {
                    this.owner.callback.authError("comcaUserAmsRegister onError , \u670D\u52A1\u5668\u9519\u8BEF !"
                            + resultBean.getCode());
                }
                this.owner.authInProgress = false;

                return;
            }

            // Any other code still needs a data object; without one it is an error with the code
            // appended, e.g. code 200 gives a message ending in "data is null !200".
            if (resultBean.getData() == null) {
                Log.e(DeviceAuthMethod.TAG, "comcaUserAmsRegister onSuccess--> data is null !");

                if (this.owner.callback != null) {
                    this.owner.callback.authError("comcaUserAmsRegister onError , data is null !"
                            + resultBean.getCode());
                }
                this.owner.authInProgress = false;

                return;
            }

            // Null ids are stored as empty strings, so both fields become non-null and later
            // deviceAuth(callback) calls answer from this cache without a new request.
            CibnBase.cibnAppId =
                    resultBean.getData().getAppId() == null ? "" : resultBean
                            .getData().getAppId();
            CibnBase.cibnTermId =
                    resultBean.getData().getTermId() == null ? "" : resultBean
                            .getData().getTermId();

            if (this.owner.callback != null) {

                // The callback receives the cached values, so an empty string here means the reply
                // had no id.
                this.owner.callback.authSuccess(CibnBase.cibnAppId, CibnBase.cibnTermId);
            }

            // Code 101 is the message DeviceAuthMessageCallback handles; postPrameter runs later
            // on the main looper, after authSuccess above has returned.
            this.owner.mHandler.sendEmptyMessage(101);

            this.owner.authInProgress = false;

        }

    }
}
