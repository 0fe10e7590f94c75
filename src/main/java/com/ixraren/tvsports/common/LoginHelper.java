/*
 * A UI-less activity that works as a login router: static starters launch it, and it chooses which
 * login screen to open or where to navigate, then finishes and passes the result back. In onCreate
 * a logged-out user is first offered a channel-specific FastLoginTemplate, then the launcher's
 * login fragment by class name, or gets RESULT_CANCELED when login is restricted. A logged-in user
 * either goes straight to a where_to_go target or is sent into the fast-login or regular login
 * activity. onActivityResult forwards the child's result to the caller, navigating on success or
 * falling back for outer callers. Every startActivityForResult from this activity is overridden to
 * add the detection_update and where_from extras.
 */
package com.ixraren.tvsports.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.usercenter.LoginActivity;
import com.ixraren.tvsports.activity.usercenter.UserCenterActivity;
import com.ixraren.tvsports.activity.usercenter.UserDetailActivity;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.template.TemplateManager;
import com.ixraren.tvsports.template.view.FastLoginTemplate;

public class LoginHelper extends BaseActivity {

    /**
     * Defaults to "0" and is replaced in onCreate by a non-empty detection_update extra; it is
     * forwarded to every screen started for a result.
     */
    private String detectionUpdate = "0";
    private String  internalSource; // 内部来源

    /**
     * Stays "where_from_self" unless the intent carries a non-empty where_from, as startFromOuter
     * sets.
     */
    private String where_from = "where_from_self";
    public static void startLoginForPurchase(Activity activity, int requestCode) {
        // The toast appears only when login is allowed, but this activity starts either way;
        // onCreate then handles the restricted case itself.
        if (!DeviceUtil.isLoginRestricted()) {
            TVSportsUtils.showErrorToast(activity, activity
                    .getString(R.string.login_for_buy_tip), Toast.LENGTH_SHORT);
        }

        Intent intent = new Intent(activity,LoginHelper.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginHelper.class),
                requestCode);
    }

    /**
     * Uses startActivity, so the caller gets no result; the where_from_outer marker makes
     * onActivityResult pick a fallback screen when no target is reached.
     */
    public static void startFromOuter(Context context, String fromInternal, String whereToGo) {
        Intent intent = new Intent(context, LoginHelper.class);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("where_from", "where_from_outer");
        intent.putExtra("where_to_go", whereToGo);
        context.startActivity(intent);
    }



    @Override
    protected boolean shouldCheckUpdate() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();

        if(null!=intent){
            String _where_from = intent.getStringExtra("where_from");
            if(!TextUtils.isEmpty(_where_from)){
                where_from = _where_from;
            }
            internalSource = intent.getStringExtra("from_internal");

            String _detectionUpdate = intent.getStringExtra("detection_update");
            detectionUpdate = TextUtils.isEmpty(_detectionUpdate) ? "0" : _detectionUpdate;
        }

        // Logged-out path: the template key joins "fast_login_" and the channel, for example
        // "fast_login_" plus a channel "abc" gives "fast_login_abc".
        if(!UserInfoManager.getInstance().isLogined()){


            String key = "fast_login_"
                    + CommonApplication.sChannel;
            FastLoginTemplate template =
                    TemplateManager.INSTANCE.getTemplate(
                            FastLoginTemplate.class, key);

            if (!DeviceUtil.isLoginRestricted()) {
                // The launcher login is used when no template exists or the template declines; its
                // result comes back under request code 201.
                if(null==template||!template.startLogin(this)){
                    try {
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(this, Class.forName("com.ixraren.launcher.UserCenterActivity"));
                        loginIntent.putExtra("fromPage", "from_buy_vip");
                        loginIntent.putExtra("fragment_class", Class.forName("com.ixraren.launcher.view.usercenter.account.LoginFragment"));
                        startActivityForResult(loginIntent, 201);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        setResult(RESULT_CANCELED);
                        ActivityManager.removeActivity(this);
                    }
                }
            } else {
                // Restricted login ends the flow immediately with RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                ActivityManager.removeActivity(this);
            }

        }else{
            if(null!=intent){
                String whereToGo = intent.getStringExtra("where_to_go");
                // Already logged in with no target: the launcher's fast-login screen is used
                // (request 200) when the fast-login flag is set, otherwise LoginActivity (request
                // 100).
                if (TextUtils.isEmpty(whereToGo)) {
                    if (CommonApplication.isFastLogin) {
                        TLog.i("account need FastLogin login");
                        FastLoginManager.startFastLoginActivity(this, 200);
                    } else {
                        TLog.i("account need LoginActivity login");
                        LoginActivity.start(this, internalSource, where_from, 100);
                    }
                } else {
                    // With a target and a logged-in user, no login screen opens: the target starts
                    // and this activity finishes with RESULT_OK.
                    navigateToTarget(whereToGo, intent);
                    setResult(RESULT_OK);
                    ActivityManager.removeActivity(this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i("onActivityResult: " + resultCode);

        Intent intent = getIntent();
        if(null!=intent){
            String whereFrom = intent.getStringExtra("where_from");
            String whereToGo = intent.getStringExtra("where_to_go");
            // Navigation needs both a where_to_go extra and RESULT_OK. Otherwise only outer
            // callers get a fallback: the user center when logged in, or the home screen's first
            // page.
            if(null!=whereToGo&& RESULT_OK==resultCode){
                navigateToTarget(whereToGo,intent);
            }else{
                if (TextUtils.equals(whereFrom, "where_from_outer")) {
                    if (UserInfoManager.getInstance().isLogined()) {
                        UserCenterActivity.launch(this, intent.getStringExtra("from_internal"));
                    } else {
                        HomeActivity.launchBackToFirstPage(this);
                    }
                }
            }
        }
            // Runs whether or not the intent is null, so the caller always receives the child's
            // result code and data before this activity closes.
            setResult(resultCode, data);
            ActivityManager.removeActivity(this);// 关闭自己

    }

    private void navigateToTarget(String whereToGo, Intent data) {

        // Target names are matched exactly; an unknown or null target starts nothing.
        if (TextUtils.equals(whereToGo, "tvsports_secret_exchange")) {
            // This and the watching-stamps branch use the UserCenterActivity in the activity
            // package, not the imported usercenter one.
            com.ixraren.tvsports.activity.UserCenterActivity.startSecretExchange(this);
        } else if (TextUtils.equals(whereToGo, "tvsports_user_center")) {
            UserCenterActivity.launch(this, data.getStringExtra("from_internal"));
        } else if (TextUtils.equals(whereToGo, "tvsports_watching_stamps")) {
            com.ixraren.tvsports.activity.UserCenterActivity.startWatchingStamps(this);
        } else  if (TextUtils.equals(whereToGo, "tvsports_user_detail")) {
            startActivity(new Intent(this, UserDetailActivity.class));
        }
    }
    // 给登录界面添加非必传的数据
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(null!=intent){
            TLog.d("LoginHelper-intent---putExtra---");
            // Also applies when FastLoginManager.startFastLoginActivity is given this activity,
            // because that method calls startActivityForResult on it.
            intent.putExtra("detection_update", detectionUpdate);
            intent.putExtra("where_from", where_from);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Fire-and-forget login with no result back. Restricted devices return silently, a template
     * that handles the login ends the call, and the fast-login path passes request code 0.
     */
    public static void startLoginFlow(Activity activity) {
        String key = "fast_login_"
                + CommonApplication.sChannel;
        FastLoginTemplate template =
                TemplateManager.INSTANCE.getTemplate(
                        FastLoginTemplate.class, key);
        if (DeviceUtil.isLoginRestricted()) {
            return;
        }
        if (template != null && template.startLogin(activity)) {
            return;
        }
        if (CommonApplication.isFastLogin) {
            FastLoginManager.startFastLoginActivity(activity, 0);
        } else {
            Intent intent_login = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent_login);
        }
    }


}
