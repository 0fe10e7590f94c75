/*
 * Shows a consent dialog for the user agreement before the app's normal start, over a window
 * background chosen from the build channel. onCreate first asks the service facade whether the
 * agreement counts as accepted; if it does, it hands off to the facade's agreement screen and
 * stops, and otherwise it builds the dialog. Agreeing stores the choice in shared preferences,
 * runs the application-like object's onCreate, and then either routes to the start screen or opens
 * the received uri. Declining kills the process. The uri extra read in onCreate is the only state
 * carried from launch to the agreement callback.
 */
package com.zalnera.androidxl.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.arouter.util.SonyServiceFacade;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.t.PlayerMarker;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.AppExitUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.view.CommonDialog;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 展示用户协议确认页
 *
 * @see StartActivity#onCreate(Bundle)
 */
@Route(path = "/app/show_agreement_activity")
public class ShowAgreementActivity extends AppCompatActivity implements PlayerMarker {

    /**
     * Target passed in the "uri" intent extra. It is read in onCreate and used only after the user
     * agrees, and it may be null if the extra is absent.
     */
    private String uri;

    private static final String TAG = "ShowAgreementActivity";

    /**
     * Sets the background before any dialog appears. Unlike StartActivity there is no final else,
     * so a null or empty channel leaves the window background unchanged.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uri = getIntent().getStringExtra("uri");
        Log.d(TAG, "onCreate  BaseApplication.sChannel=" + BaseApplication.sChannel);
        // 按渠道号选择启动背景
        if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_tcl);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_chuangwei);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_haixin);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150119") || TextUtils.equals(BaseApplication.sChannel, "150103")){
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_kangjia);
        } else if (!TextUtils.isEmpty(BaseApplication.sChannel)) {
            getWindow().getDecorView().setBackgroundResource(R.drawable.common_img_atv_start_common);
        }
        // 取消默认的启动动画
        overridePendingTransition(0, 0);
        // A true result means another screen was already opened, so the dialog must not be built.
        if (openAgreementIfAccepted()) return;
        showAgreementDialog();
    }

    /**
     * 显示用户协议确认页面
     */
    private void showAgreementDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setDialogTitle(getString(R.string.app_agreement).replaceAll(" ", ""));
        dialog.setNoBackground(false);
        // Agreeing saves the flag, dismisses the dialog only while the activity is still live, and
        // then continues into the app. The dismiss comes first so the dialog is not left open when
        // this activity finishes.
        dialog.setPositiveButton("同意", view -> {
            saveAgreementAccepted();
            if (!isFinishing()) {
                dialog.dismiss();
            }

            enterAppAfterAgreement();
        });
        dialog.setNegativeButton("不同意并退出应用", view -> {
            LogUtil.error(TAG, "onUserDisagreed");
            if (!isFinishing()) {
                dialog.dismiss();
            }
            AppExitUtils.killAppWithoutStats();
        });
        View dialogView = dialog.inflateLayout(R.layout.common_layout_dialog_agreement);
        dialogView.findViewById(R.id.privacy_policy).setOnClickListener(v ->
                ARouter.getInstance().build("/h5/h5_activity")
                        .withString("h5_url", "http://privacy.example/plug_in/pg_ottprivate").navigation());
        dialogView.findViewById(R.id.service_policy).setOnClickListener(v ->
                ARouter.getInstance().build("/h5/h5_activity")
                        .withString("h5_url", "http://membership.example/h5/pg_jjctvmem").navigation());

        dialog.setContent(dialogView);
        // Keeps a dialog window from being shown for an activity that is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 标识协议已经同意
     */
    /* package */
    static void saveAgreementAccepted() {
        // Stores false under is_show_agreement in the named preferences file. It is static and
        // package-visible, so callers need no activity instance.
        SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_agreement")
                .putValue("is_show_agreement", false);
    }

    /**
     * 满足条件时直接打开用户协议页面
     */
    public boolean openAgreementIfAccepted() {
        // Returns true only after delegating to the facade's agreement screen, which lets onCreate
        // skip the dialog. Otherwise it returns false without side effects.
        if (SonyServiceFacade.getInstance().isAgreementAccepted()) {
            LogUtil.debug(TAG, "进入用户协议页面");
            SonyServiceFacade.openAgreementActivity();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs from the positive button. The application-like onCreate is called before any navigation
     * leaves this screen.
     */
    private void enterAppAfterAgreement() {
        LogUtil.error(TAG, "onUserAgreed");

        saveAgreementAccepted();

        TvApplicationLike.sApplicationLike.onCreate();
        if (isAppLauncherUri(uri)) {
            LogUtil.error(TAG, "isAppLauncherUri: true, uri: " + uri);
            // On the launcher path, finish waits for onArrival, so this screen closes only once
            // the router has reached the start screen. The other path finishes right after opening
            // the uri.
            ARouter.getInstance().build("/app/startactivity").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        } else {
            AtvUtils.openUri(this, uri);
            finish();
        }
    }

    /**
     * 是否为应用启动页uri
     *
     * @param uri 待检查的uri
     * @return true or false
     */
    private boolean isAppLauncherUri(String uri) {
        try {
            // For example, a path of "/start" becomes "start". A null uri or a uri without a path
            // throws inside this block, and the catch turns that into false.
            Uri parsedUri = Uri.parse(uri);
            String action = parsedUri.getPath().replaceFirst("/", "").trim();
            if ("pptv.atv".equals(parsedUri.getScheme())
                    && "start".equals(action)) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isAppLauncherUri", e);
        }
        return false;
    }
}
