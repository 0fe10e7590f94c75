/*
 * Gives subclasses a shared handler for runtime-permission results. For request code 100 it
 * collects the permissions the user refused and reports to one listener: onFinished when all were
 * granted, onResult with the refused list otherwise.
 */
package com.zalnera.atv.common.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.zalnera.atv.common.StringListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Activity的基类，处理权限请求结果
 */
public abstract class BaseActivity extends AppCompatActivity {
    private StringListListener permissionCallback;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code go only to the superclass.
        if (requestCode == 100) {//100,请求权限码
            // An empty result array, as on a cancelled request, triggers no callback.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<String>();
                // The arrays are parallel: permissions {CAMERA, RECORD_AUDIO} with results
                // {GRANTED, DENIED} yield [RECORD_AUDIO].
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }

                if (deniedPermissions.isEmpty()) {
                    if (permissionCallback != null) {
                        permissionCallback.onFinished();
                    }
                } else {
                    if (permissionCallback != null) {
                        permissionCallback.onResult(deniedPermissions);
                    }
                }
            }
        }
    }
}
