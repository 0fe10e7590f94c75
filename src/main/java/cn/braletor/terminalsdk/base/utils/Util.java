/*
 * Static helpers of the CIBN SDK; reportAppPermission posts the authenticated ids and the app's
 * requested permissions to the permission URL through HttpRequest.
 */
package cn.braletor.terminalsdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.braletor.terminalsdk.base.BaseUrl;
import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.jni.HttpRequest;
import cn.braletor.terminalsdk.base.jni.HttpResponseListener;

import com.alibaba.fastjson.JSONObject;

/**
 * Helpers of the CIBN SDK.
 */
public class Util {

    /**
     * Reports the permissions the app asks for, after the device was authenticated.
     */
    public static void reportAppPermission(Context context) {
        // A null context makes the call a no-op, since the package manager is needed for the
        // permission list.
        if (context == null) {
            return;
        }
        JSONObject body = new JSONObject();
        // Both ids come from CibnBase, where they stay null until the device has been
        // authenticated.
        body.put("appId", CibnBase.cibnAppId);
        body.put("termId", CibnBase.cibnTermId);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            body.put("permissions", info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found the body is still sent, just without a permissions
            // entry.
            e.printStackTrace();
        }
        HttpRequest.getInstance().excute("reportAppPermission", BaseUrl.returnPermissionUrl(), body.toJSONString(),
                new HttpResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The outcome is only logged through Lg, which writes nothing until
                        // openCibnLog has turned logging on.
                        Lg.d("CibnBase", "reportAppPermission " + response);
                    }

                    @Override
                    public void onError(String error) {
                        Lg.d("CibnBase", "reportAppPermission error " + error);
                    }
                });
    }
}
