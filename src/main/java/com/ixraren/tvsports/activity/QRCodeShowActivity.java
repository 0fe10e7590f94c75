/*
 * Shows a QR code built from a URL passed in the launch intent, over a background image that is
 * also given by URL. onCreate finds the views and reads the intent, appending login and app
 * parameters to the URL. onStart then renders the QR bitmap on a background AsyncTask, whose
 * onPostExecute swaps the loading view for either the code or the no-data view. Only one rendering
 * task is kept, and it is cancelled when a new one starts or the activity is destroyed.
 */
package com.ixraren.tvsports.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.QrCodeUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.webcontrol.WebControlServer;
import com.mivaro.ottstatistics.OttStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

//二维码展示页，获取url，显示二维码和背景图片
public class QRCodeShowActivity extends StatusBarActivity {
    private String url;
    private String bgUrl;

    /**
     * Current QR rendering task, replaced on every onStart.
     */
    private AsyncTask qrCodeTask;
    private AsyncImageView qrcodeImageView;
    private AsyncImageView bgImageView;
    private View qrcodeContainer;
    private View loadingView;
    private View noDataView;
    private View netErrorView;
    TextView wechatTipView;
    private final String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_qrcode_show, null));
        initViews();
        readIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadQrCode();
    }

    /**
     * Must run after initViews, since it shows loadingView and fills wechatTipView. url and bg_url
     * may be absent from the intent, which leaves them null before signing.
     */
    protected void readIntent() {
        url = getIntent().getStringExtra("url");
        bgUrl = getIntent().getStringExtra("bg_url");
        url = buildSignedUrl(url);
        loadingView.setVisibility(View.VISIBLE);
        showWechatTip();
    }

    protected void showWechatTip() {
        // Html.fromHtml calls this for each img tag. The src attribute holds a drawable resource
        // id written as a decimal string, so it is parsed back to an int. Bounds are set to the
        // intrinsic size because an inline drawable without bounds draws at zero size.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
        String source = "请使用<img src=\"" + R.drawable.i_wechat + "\" />微信扫描二维码";
        wechatTipView.setText(Html.fromHtml(source, imgGetter, null));
    }

    /**
     * Adds the values from buildParams to the URL through WebControlServer, so the QR encodes the
     * address together with the user and app parameters.
     */
    private String buildSignedUrl(String url) {
        Map<String, String> urlParams = buildParams();
        url = WebControlServer.appendExtraInfo(url, WebControlServer.buildExtraInfo(urlParams));
        return url;
    }

    /**
     * username and token are added only when a logged-in user exists. The platform, version, app
     * id and channel entries are always present.
     */
    protected Map<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        UserInfoFactory userInfoFactory = new UserInfoFactory(this);
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        if (userInfo != null) {
            params.put("username", userInfo.username);
            params.put("token", userInfo.token);
        }
        params.put("appplt", ApiConstants.APP_PLATFORM);
        params.put("appver", CommonApplication.sVersionName);
        params.put("appid", "YOUR_APP_ID");
        params.put("channel", ApiConstants.CHANNEL);
        return params;
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a generation already running, but a cancelled AsyncTask
        // gets onCancelled instead of onPostExecute, so the views are not touched afterwards.
        if (qrCodeTask != null) {
            qrCodeTask.cancel(false);
        }
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadQrCode() {
        // onStart runs on every return to the screen, so any previous task is cancelled before a
        // new one regenerates the bitmap.
        if (qrCodeTask != null) {
            qrCodeTask.cancel(false);
        }
        qrCodeTask = new AsyncTask() {
            Bitmap bitmap;

            @Override
            protected Object doInBackground(Object[] params) {
                // The code is square, with 348 passed through SizeUtil's scale for each side.
                int size = SizeUtil.getInstance(QRCodeShowActivity.this).scale(348);
                bitmap = QrCodeUtil.generateQrCode(url, null, size, size);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                loadingView.setVisibility(View.GONE);
                // An empty url shows the no-data view instead of the code. Otherwise the bitmap,
                // the background image (falling back to R.drawable.bg) and the container are
                // shown, and the screen statistics event is sent.
                if (TextUtils.isEmpty(url)) {
                    noDataView.setVisibility(View.VISIBLE);
                    qrcodeImageView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    qrcodeImageView.setVisibility(View.VISIBLE);
                    qrcodeImageView.setImageBitmap(bitmap);
                    bgImageView.setImageUrl(bgUrl, R.drawable.bg);
                    qrcodeContainer.setVisibility(View.VISIBLE);
                    sendScreenStatistics();
                }
                // In both outcomes, focus is handed back to the status bar fragment 100 ms later,
                // after the visibility changes.
                qrcodeImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusBarFragment.restoreFocus();
                    }
                }, 100L);
            }
        };
        qrCodeTask.execute();
    }

    private void initViews() {
        qrcodeContainer = findViewById(R.id.qrcode_container);
        qrcodeImageView = (AsyncImageView) findViewById(R.id.qrcode_image);
        bgImageView = (AsyncImageView) findViewById(R.id.bg);
        loadingView = findViewById(R.id.lay_data_loading);
        noDataView = findViewById(R.id.lay_no_data);
        netErrorView = findViewById(R.id.lay_net_error);
        wechatTipView = (TextView) findViewById(R.id.wechat_tip);
    }

    /**
     * Reports resume or pause of this page to OttStatistics, with its page title under curl.
     */
    @Override
    protected void setSaPageAction(boolean isResume) {
        Map<String, String> beforeSaMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=二维码-活动页面");
        beforeSaMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + isResume);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        OttStatistics.onEvent(this, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, beforeSaMap);
    }

    /**
     * Custom OttStatistics event sent each time a QR code is displayed, with a fixed event id and
     * an empty value.
     */
    private void sendScreenStatistics() {
        TLog.i("ott_statistics sendQRCodeScreen", tag);
        Map<String, String> params = new HashMap<>();
        params.put("eid", "90000003");
        params.put("evi", "");
        OttStatistics.onEvent(this, StatisticConstant.DataType.CUSTOMEEVENT, params);
    }
}
