/*
 * Fetches and caches whether the world cup channel may be shown. checkPermission asks the sports
 * sender asynchronously and, on a successful reply with data, treats world_cup == 1 as granted.
 * setPermission stores the flag both in CommonApplication.isShowWorldCupChannel and in a private
 * preferences file, and getPermission reads the file back with false as the default.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.model.WorldCupBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

public class WorldCupUtils {

    private static final String WORLD_CUP_NAME = "pptv_world_cup";
    private static final String KEY_PERMISSION = "world_cup_permission";

    /**
     * 获得是否显示世界杯频道权限 默认关闭
     */
    public static boolean getPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WORLD_CUP_NAME, Context.MODE_PRIVATE);
        boolean permission = sp.getBoolean(KEY_PERMISSION, false);
        return permission;
    }

    /**
     * 设置世界杯频道权限
     */
    private static void setPermission(Context context, boolean permission) {
        // The check is against the in-memory flag, not the stored value, so the file is written
        // only when that flag changes.
        if (CommonApplication.isShowWorldCupChannel != permission) {
            CommonApplication.isShowWorldCupChannel = permission;

            SharedPreferences sp = context.getSharedPreferences(WORLD_CUP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(KEY_PERMISSION, permission);
            // commit writes synchronously and blocks the calling thread until the write finishes.
            editor.commit();
        }
    }

    /**
     * 检查世界杯频道权限
     */
    public static void checkPermission(final Context context) {
        SenderManager.getTvSportsSender().checkWorldCupPermission(new HttpSenderCallback<WorldCupBean>() {
            @Override
            public void onSuccess(WorldCupBean o) {
                super.onSuccess(o);
                if (o != null && o.getData() != null) {
                    boolean permission = false;
                    // Any value other than 1 revokes the permission; a reply with null data leaves
                    // both stored values unchanged.
                    if (o.getData().getWorld_cup() == 1) {//有权限
                        permission = true;
                    }
                    setPermission(context, permission);
                }
            }

            @Override
            public void onFail(ErrorResponseModel e) {
                // A failed request changes nothing, so the previously stored permission stays in
                // effect.
                super.onFail(e);
            }
        }, UrlValue.sPlatform, "pptv.atv.sports", UrlValue.sVersion, UrlValue.sChannel);
    }
}
