package com.ixraren.launcher;

import android.os.Bundle;
import android.view.View;

import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.view.setting.SettingFragment;
import com.ixraren.launcher.view.usercenter.account.BackHandledFragment;
import com.ixraren.launcher.view.usercenter.account.BackHandledInterface;

/**
 * Settings screen (opened from the user centre): hosts SettingFragment, lets it handle BACK first,
 * and shows the network error view when the fragment cannot reach the server.
 */
public class SettingActivity extends BaseActivity implements BackHandledInterface {

    private BackHandledFragment mBackHandedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_setting, new SettingFragment()).commit();
    }

    /**
     * @param isServerError false when there is no network at all
     */
    public void showErrView(boolean isServerError) {
        findViewById(R.id.tv_setting_error).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
