/*
 * Acts as an invisible step in front of the login and user-center screens. Callers start it
 * through startLogin (for a result) or startFromOuter. onCreate reads the where_from and
 * detection_update extras, then either closes at once, stays open, or opens the launcher's
 * user-center login by reflection with request code 201. When that returns, onActivityResult
 * routes onward by where_to_go and where_from, passes the result code and data back to its own
 * caller, and removes itself from ActivityStack. The startActivityForResult override copies the
 * two extras read in onCreate onto every intent started for a result.
 */
package com.zalnera.atv.sports.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.template.TemplateManager;
import com.zalnera.atv.sports.template.view.TemplateAvailability;

public class LoginHelper extends BaseActivity {
    /**
     * Defaults to "0" and is replaced in onCreate only by a non-empty detection_update extra.
     */
    private String detectionUpdate = "0";
    /**
     * Defaults to "where_from_self" and is replaced in onCreate only by a non-empty where_from
     * extra.
     */
    private String whereFrom = "where_from_self";
    /**
     * The toast is skipped when SportIds.isNeverEnabled() is true. requestCode comes back to ctx's
     * onActivityResult with whatever result this activity sets.
     */
    public static void startLogin(Activity ctx, int requestCode) {
        if (!SportIds.isNeverEnabled()) {
            SportsUtils.showToast(ctx,ctx.getString(TextResourceIds.login_for_buy_tip), Toast.LENGTH_SHORT);
        }
        ctx.startActivityForResult(new Intent(ctx, LoginHelper.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logWarn("onActivityResult: " + resultCode);
        // This is the intent that started this helper, not the returned data; requestCode is not
        // checked, so any returning child is handled the same way.
        Intent parent = getIntent();
        if (parent != null) {
            String whereTo = null;
            String whereFrom = parent.getStringExtra("where_from");
            whereTo = parent.getStringExtra("where_to_go");
            // Both conditions must hold: a destination extra and RESULT_OK. A non-OK result from
            // an outer launch instead goes to the user center (VIP) or back to the first home
            // page.
            if (null != whereTo && resultCode == RESULT_OK) {
                goToMainActivity(whereTo, parent);
            } else if (TextUtils.equals(whereFrom, "where_from_outer")) {
                if (AtvUtils.isVipUser()) {
                    ARouter.getInstance()
                            .build("/usercenter/main_activity")
                            .navigation();
                } else {
                    HomeActivity.startBackToFirstPage(this);
                }
            }
        }
        // Whatever the child returned is forwarded unchanged to this helper's caller before it
        // closes.
        setResult(resultCode, data);
        ActivityStack.remove(this);
    }

    private void goToMainActivity(String whereTo, Intent intent) {
        // Both arguments are unused; every call goes to the same user-center route.
        ARouter.getInstance()
                .build("/usercenter/main_activity")
                .navigation();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("where_from");
            if(!TextUtils.isEmpty(from))this.whereFrom = from;
            intent.getStringExtra("from_internal");
            String update_info = intent.getStringExtra("detection_update");
            // A missing or empty extra yields "0".
            this.detectionUpdate = TextUtils.isEmpty(update_info)?"0":update_info;
        }

        if (!AtvUtils.isVipUser()) {
            // The flag's string form is appended, so the template lookup key differs between its
            // two states.
            String key = "fast_login_" + SportsApplication.isDdpDebugEnabled;
            TemplateAvailability templateAvailability = TemplateManager.INSTANCE.getTemplate(TemplateAvailability.class, key);
            // When SportIds.isNeverEnabled() is true, the helper cancels and closes. When only the
            // fast-login template is available, nothing is started here and the helper stays open.
            // Only when neither holds is the reflective login launched.
            if (SportIds.isNeverEnabled() || (templateAvailability != null && templateAvailability.isAvailable(this))) {
                if (SportIds.isNeverEnabled()) {
                    setResult(RESULT_CANCELED);
                    ActivityStack.remove(this);
                }
            } else {
                try {
                    Intent intentTmp = new Intent();
                    // Both classes are resolved by name at runtime. If either is missing,
                    // ClassNotFoundException reaches the catch, which still returns
                    // RESULT_CANCELED to the caller and closes.
                    Class<?> userCenterActivity = Class.forName("com.ixraren.launcher.UserCenterActivity");
                    intentTmp.setClass(this, userCenterActivity);
                    intentTmp.putExtra("fromPage", "from_buy_vip");
                    Class loginFragment = Class.forName("com.ixraren.launcher.view.usercenter.account.LoginFragment");
                    // A Class object is Serializable, so it travels as a serializable extra for
                    // the receiving activity to read.
                    intentTmp.putExtra("fragment_class", loginFragment);
                    // Goes through the override below, so the fields set above are attached to
                    // this intent.
                    startActivityForResult(intentTmp, 201);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    ActivityStack.remove(this);
                }
            }
        } else if (null != intent) {
            String whereTo = intent.getStringExtra("where_to_go");
            // With no destination, a logged-in account only logs and the helper stays open, while
            // a logged-out one is sent to the login route.
            if (TextUtils.isEmpty(whereTo)) {
                if (SportsApplication.isLoggedIn) {
                    LogUtils2.logWarn("account need FastLogin login");
                } else {
                    LogUtils2.logWarn("account need LoginActivity login");
                    ARouter.getInstance()
                            .build("/usercenter/login_activity")
                            .navigation();
                }
            } else {
                goToMainActivity(whereTo, intent);
                setResult(RESULT_OK);
                ActivityStack.remove(this);
            }
        }
    }

    /**
     * 功能描述:从外部进入应用
     * @param ctx
     * @param from:从哪里来
     * @param to：到哪里去
     */
    public static void startFromOuter(Context ctx, String from, String to) {
        // from is stored under from_internal, while where_from is fixed to "where_from_outer", the
        // value onActivityResult tests for.
        Intent it = new Intent(ctx, LoginHelper.class);
        it.putExtra("from_internal", from);
        it.putExtra("where_from", "where_from_outer");
        it.putExtra("where_to_go", to);
        ctx.startActivity(it);
    }

    public static void start(Activity activity) {
        // Applies the same never-enabled and template test as onCreate, but only navigates to
        // login when neither holds and the account is not logged in.
        String key = "fast_login_" + SportsApplication.isDdpDebugEnabled;
        TemplateAvailability templateAvailability = TemplateManager.INSTANCE.getTemplate(TemplateAvailability.class, key);
        if (SportIds.isNeverEnabled() || (templateAvailability != null && templateAvailability.isAvailable(activity))) {
        } else if (!SportsApplication.isLoggedIn) {
            ARouter.getInstance()
                    .build("/usercenter/login_activity")
                    .navigation();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The fields are written onto the caller's intent itself before it is started.
        if(intent != null){
            LogUtils2.logDebug("LoginHelper-intent---putExtra---");
            intent.putExtra("detection_update",detectionUpdate);
            intent.putExtra("where_from",whereFrom);
        }
        super.startActivityForResult(intent, requestCode);
    }
}
