/*
 * Works as a pass-through screen with no layout of its own. It reads an integer "type" extra and
 * starts either the login flow or the SVIP page for a result. When that screen returns, it
 * refreshes the cached user info and closes itself. The request code used in onCreate must match
 * the one handled in onActivityResult.
 */
package com.zalnera.atv.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.account.UserInfoRefresher;
import com.zalnera.atv.usercenter.login.LoginHelper;

public class RouterActivity extends Activity {
    /**
     * Stays 0 when the intent has no "type" extra; 0, or any value other than 100 or 101, starts
     * nothing.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", type);
        }
        LogUtil.e("RouterActivity", "type=" + type);
        switch (type) {
            case 100:
                // Login starts with request code 109, which onActivityResult answers with a
                // user-info refresh whatever the result.
                LoginHelper.login(this, 109);
                break;
            case 101:
                ARouter.getInstance().navigation(IUserCenterService.class)
                        .openPage("/usercenter/svip_activity", this, null, 104);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("RouterActivity", "requestCode=" + requestCode + " resultCode=" + resultCode);
        switch (requestCode) {
            case 104:
                // Only a successful SVIP result refreshes user info, but the result code is always
                // passed on to this activity's own caller.
                if (resultCode == RESULT_OK) {
                    UserInfoRefresher.getInstance(this).refresh();
                }
                setResult(resultCode);
                break;
            case 103:
                UserInfoRefresher.getInstance(this).refresh();
                break;
            case 109:
                UserInfoRefresher.getInstance(this).refresh();
                break;
        }
        // Runs for every request code, matched or not, so any returning result closes this
        // activity.
        finish();
    }
}
