/*
 * Shows a QR code for a URL passed in the launching intent, with user and app parameters appended,
 * over a background image named by another extra. onCreate finds the views and, through initData,
 * builds the final URL and shows the loading view. Each onStart cancels any pending task and
 * starts an AsyncTask that draws the bitmap off the main thread. Its onPostExecute then shows
 * either the code or the no-data view. A custom statistics event is sent whenever a code is shown,
 * and onDestroy cancels the task.
 */
package com.zalnera.atv.sports.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.QrCodeUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.webcontrol.WebControlServer;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示二维码的界面
 */
public class QRCodeShowActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();

    private Map<String, String> buildStatisticsParams() {
        Map<String, String> map = new HashMap<>();
        map.put("", "tvsports");
        return map;
    }


    /**
     * Holds the current generation task so a restart or destroy can cancel it.
     */
    private AsyncTask qrTask;
    private AsyncImageView qrCodeImage;
    private AsyncImageView bgImage;
    private View qrCodeContainer;
    private View loadingView;
    private View noDataView;

    /**
     * Replaced in initData by the intent URL with the common parameters appended; the QR code
     * encodes this value.
     */
    private String url;
    private String bgUrl;

    TextView wechatTip;

    private void initViews() {
        qrCodeContainer = findViewById(ViewIdConstants.qrcode_container);
        qrCodeImage = (AsyncImageView) findViewById(ViewIdConstants.qrcode_image);
        bgImage = (AsyncImageView) findViewById(ViewIdConstants.bg);
        loadingView = findViewById(ViewIdConstants.lay_data_loading);
        noDataView = findViewById(ViewIdConstants.lay_no_data);
        findViewById(ViewIdConstants.lay_net_error);
        wechatTip = (TextView) findViewById(ViewIdConstants.wechat_tip);
    }

    /**
     * Cancelling with false lets a running generation finish, but a cancelled AsyncTask skips
     * onPostExecute, so a stale task never updates the views.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadQrCode() {
        if (qrTask != null) {
            qrTask.cancel(false);
        }
        qrTask = new AsyncTask() {
            Bitmap bitmap;

            @Override
            protected Object doInBackground(Object[] objects) {
                SizeUtil sizeUtil = SizeUtil.getInstance(QRCodeShowActivity.this);
                // The code's side is 348 design-width pixels scaled to the screen, used for both
                // width and height.
                final int qrCodeSize = sizeUtil.scaleWidthPx(348);
                // Generation runs on the background thread; the bitmap is kept in the task's field
                // and read by onPostExecute on the main thread.
                bitmap = QrCodeUtil.generateQrCode(url, null, qrCodeSize, qrCodeSize);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                loadingView.setVisibility(View.GONE);
                // An empty URL leaves the code hidden and shows the no-data view instead.
                if (TextUtils.isEmpty(url)) {
                    noDataView.setVisibility(View.VISIBLE);
                    qrCodeImage.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    qrCodeImage.setVisibility(View.VISIBLE);
                    qrCodeImage.setImageBitmap(bitmap);
                    bgImage.setImageUrlWithPlaceholder(bgUrl, SportsDrawables.bg);
                    qrCodeContainer.setVisibility(View.VISIBLE);
                    // The custom event is sent only when a code is actually displayed.
                    reportQrCodeScreen();
                }
                qrCodeImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        };
        qrTask.execute();
    }

    /*
        埋点
     */
    private void reportQrCodeScreen() {
        LogUtils2.logInfoTagged("ott_statistics sendQRCodeScreen", tag);
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        map.put("", "");
        StatisticsTools.setTypeParams(this, StatisticConstant.DataType.CUSTOMEEVENT, map);
    }

    private String buildWebUrl(String path) {
        return WebControlServer.appendParams(path, WebControlServer.copyParams(buildCommonParams()));
    }

    @NonNull
    protected Map<String, String> buildCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        IUserCenterService userModuleService = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfoBean = null;
        if (userModuleService != null) {
            userInfoBean = userModuleService.getUserInfo();
        }
        // User name and token are added only when the user center service is found and reports a
        // logged-in user; the platform, version and channel keys are added either way.
        if (userInfoBean != null && userInfoBean.isLogined) {
            map.put("username", userInfoBean.username);
            map.put("token", userInfoBean.token);
        }
        map.put("appplt", AppKeys.platform);
        map.put("appver", SportsApplication.appVersion);
        map.put("appid", "");
        map.put("channel", AppKeys.channelId);
        return map;
    }

    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        bgUrl = intent.getStringExtra("bg_url");
        // The raw extra is replaced by the parameterised URL before any QR task runs, since
        // onStart follows onCreate.
        url = buildWebUrl(url);

        // The loading view stays up until onPostExecute hides it.
        loadingView.setVisibility(View.VISIBLE);
        showWechatTip();
    }

    protected void showWechatTip() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Each image source in the markup is read as a decimal drawable resource id.
                int id = Integer.parseInt(source);
                Drawable drawable = getResources().getDrawable(id);
                // Without bounds the drawable would draw at zero size inside the text; its
                // intrinsic size is used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        StringBuilder sb = new StringBuilder();
        // The wechat drawable's resource id becomes the image source so the getter above can
        // resolve it.
        sb.append("").append(SportsDrawables.i_scanmode_wechat).append("");

        wechatTip.setText(Html.fromHtml(sb.toString(), imageGetter, null));

    }

    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> map = buildPageParams();
        StringBuilder sb = new StringBuilder();
        sb.append("pgtitle=" + "二维码-活动页面");
        map.put("curl", sb.toString());

        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", tag + " stringBuilder: " + sb.toString());
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map, buildStatisticsParams());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, LayoutRes2.activity_qrcode_show, null);
        setContentView(contentView);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so onPostExecute does not run against a destroyed
        // activity.
        if (qrTask != null) {
            qrTask.cancel(false);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to the foreground cancels the previous task and
        // draws the code again.
        loadQrCode();
    }


}
