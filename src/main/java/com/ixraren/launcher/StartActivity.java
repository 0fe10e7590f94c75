package com.ixraren.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.androidtv.SharedPreferencesHelper;
import com.ixraren.launcher.base.BaseActivity;

/**
 * First screen of the launcher: on the first start it shows the user agreement (AgreementActivity
 * comes back here once accepted), afterwards it opens the home screen LauncherNew.
 */
public class StartActivity extends BaseActivity {

    private static final String TAG = "StartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (SharedPreferencesHelper.isFirstStart(this)) {
            LogUtils.d(TAG, "first start, show the agreement");
            intent = new Intent(this, AgreementActivity.class);
        } else {
            intent = new Intent(this, LauncherNew.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
        }
        startActivity(intent);
        finish();
    }
}
