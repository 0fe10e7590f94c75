/*
 * Shows the parent QR-code screen with parameters for phone-to-TV control. When the parent
 * initializes its data, the local WebControlServer is started. The common parameters include the
 * device IP, port 7070, the app version and the intent's "group_id". The page also sets its own
 * tip text and reports resume and pause statistics under its own page title.
 */
package com.zalnera.atv.sports.activity;

import android.support.annotation.NonNull;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.webcontrol.WebControlServer;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class WebControlActivity extends QRCodeShowActivity  {
    private final String TAG = WebControlActivity.class.getSimpleName();

    private Map<String, String> buildStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;

    }

    @Override
    @NonNull
    protected  Map<String, String> buildCommonParams(){

        // A fresh map is built on every call. The NonNull contract is met even when individual
        // values are null.
        Map<String, String> params = new HashMap<>();
        params.put("", NetworkUtil2.getIpAddress(true));
        params.put("port", String.valueOf(7070));
        params.put("appver", SportsApplication.appVersionShort);
        params.put("", SportsApplication.isDdpDebugEnabled);
        params.put("src", "");
        // Null when the launching intent has no "group_id" extra.
        params.put("groupId", getIntent().getStringExtra("group_id"));

        return params;
    }

    @Override
    protected void initData() {
        // The parent's data setup runs first, then the control server is started.
        super.initData();

        WebControlServer server = WebControlServer.getInstance(this);
        server.startServer();

    }

    @Override
    protected void showWechatTip() {
        wechatTip.setText("");
    }

    @Override
    protected void sendPageAction(boolean isResume) {
        Map<String, String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=二维码-投屏页面");
        params.put("curl", stringBuilder.toString());

        LogUtils2.logInfoTagged("ott_statistics setSaPageAction", TAG + " onResume: " + isResume);
        LogUtils2.logInfoTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());

        // Resume and pause are reported the same way, with only the data type switched on
        // isResume.
        StatisticsTools.setTypeParams(this, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, params, buildStatisticsParams());
    }


}
