/*
 * Records the state of one pending update: mode, current and target versions for the app, the
 * patch and the tinkerid fields, and the result, retry count and error details. It is Serializable
 * with public fields, so callers write and read it directly.
 */
package com.zalnera.atv.common.bean.update;

import android.text.TextUtils;

import java.io.Serializable;

public class WaitUpdateInfo implements Serializable {
    public int mode;
    public boolean needSendBip;
    public boolean patchSucceed;
    public String title_type;
    public String curr_app_version;
    public String curr_patch_version;
    public String app_version;
    public String patch_version;

    public String curr_tinkerid;
    public String tinkerid;

    public String result;
    public String result_type;
    public String update_type;
    /**
     * These ints default to 0 when never set, as does mode.
     */
    public int retry_update_time;
    public int error_code;
    public String error_msg;

    @Override
    public String toString() {
        if (TextUtils.isEmpty(curr_app_version)) {
            return "WaitUpdateInfo{}";
        }
        return "WaitUpdateInfo{" +
                "mode=" + mode +
                ", needSendBip=" + needSendBip +
                ", patchSucceed=" + patchSucceed +
                ", title_type='" + title_type + '\'' +
                ", curr_app_version='" + curr_app_version + '\'' +
                ", curr_patch_version='" + curr_patch_version + '\'' +
                ", app_version='" + app_version + '\'' +
                ", patch_version='" + patch_version + '\'' +
                ", curr_tinkerid='" + curr_tinkerid + '\'' +
                ", tinkerid='" + tinkerid + '\'' +
                ", result='" + result + '\'' +
                ", result_type='" + result_type + '\'' +
                ", update_type='" + update_type + '\'' +
                ", retry_update_time=" + retry_update_time +
                ", error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}
