/*
 * Hosts the account screens in one fragment container and routes Back to whichever fragment
 * registered itself. On startup it reports third-party and push-message launches to the analytics
 * helpers. It then picks the fragment: a class passed in the intent, the login fragment for fast
 * login, or the user center.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.view.usercenter.account.BackHandledFragment;
import com.ixraren.launcher.view.usercenter.account.BackHandledInterface;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.ixraren.launcher.view.usercenter.account.UserCenterFragment;

import java.io.Serializable;

public class UserCenterActivity extends BaseActivity implements BackHandledInterface {

    private static final String TAG = "UserCenterActivity";
    /**
     * Set by fragments through setSelectedFragment, and null until one registers; onBackPressed
     * gives it the first chance to consume Back.
     */
    private BackHandledFragment mBackHandedFragment;

    /**
     * Read both as a boolean extra and as the URI query parameter with value "1".
     */
    public static final String IS_FAST_LOGIN = "fastLogin";
    public boolean mIsFastLogin;

    public String mFromApp;
    public String mFromPage;
    public String mCurPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.activity_user_center);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Deep-link launches read the markers from URI query parameters, and explicit launches
        // read them from string extras. A from_self other than "1" counts as a third-party start,
        // and both checks can fire on the same launch.
        if (uri != null) {
            String fromInternal = uri.getQueryParameter("from_self");
            if(fromInternal == null || !fromInternal.equalsIgnoreCase("1")){
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }

            if ("from_push_message".equals(uri.getQueryParameter("from_push_message"))) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        } else {
            String from_internal = getIntent().getStringExtra("from_self");
            if(!"1".equals(from_internal)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }

            if ("from_push_message".equals(intent.getStringExtra("from_push_message"))) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                DacHelper.appThridStart(this);
            }
        }


        mIsFastLogin = intent.getBooleanExtra(IS_FAST_LOGIN, false);
        // The URI parameter can only switch fast login on, never off.
        if(null != uri && "1".equalsIgnoreCase(uri.getQueryParameter(IS_FAST_LOGIN))){
            mIsFastLogin = true;
        }

        String fromApp = intent.getStringExtra("from_app");
        if(TextUtils.isEmpty(fromApp)){
            fromApp = "atv";
        }
        mFromApp = fromApp;
        mFromPage = mIsFastLogin ? "page_fast_login" : "page_usercenter_perinfo";
        mCurPage = "page_user_center";
        Fragment fragment = null;
        // An explicit fragment class takes priority over fast login and is created through its
        // no-argument constructor. If creation fails, the exception is only printed and fragment
        // stays null.
        Serializable fragmentClass = getIntent().getSerializableExtra("fragment_class");
        if (fragmentClass != null) {
            try {
                fragment = (Fragment)((Class)fragmentClass).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(mIsFastLogin){
            fragment = new LoginFragment();
        } else{
            fragment = new UserCenterFragment();
        }


        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show, fragment).commit();
    }


    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

        mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // When no fragment is registered, or the registered one declines Back, a back-stack entry
        // is popped if there is one; otherwise default handling finishes the activity.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

}
