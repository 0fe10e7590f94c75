/*
 * QR-code screen whose parameters let a phone reach this device's web-control server. buildParams
 * sends the device IP, port 7070, app version, channel, source and the group id from the intent.
 * readIntent starts the local server after the base class reads the intent. The activity also sets
 * its own scan-tip text and reports page resume and pause events.
 */
package com.ixraren.tvsports.activity;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.webcontrol.WebControlServer;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class WebControlActivity extends QRCodeShowActivity {
    private final String logTag = getClass().getSimpleName();

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("ns", NetworkUtil2.getIpAddress(true));
        params.put("port", String.valueOf(7070));
        params.put("appver", CommonApplication.sMutationVersionName);
        params.put("cid", CommonApplication.sChannel);
        params.put("src", "OTT");
        // A missing group_id extra is put into the map as null.
        String groupId = getIntent().getStringExtra("group_id");
        params.put("groupId", groupId);
        return params;
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // The server is started through safeStart each time the intent is read.
        WebControlServer.getInstance(this).safeStart();
    }

    @Override
    protected void showWechatTip() {
        wechatTipView.setText("请使用ExampleApp扫描二维码");
    }

    @Override
    protected void setSaPageAction(boolean resume) {
        Map<String, String> pageMap = getSaMap();
        StringBuilder builder = new StringBuilder();
        builder.append("pgtitle=二维码-投屏页面");
        pageMap.put("curl", builder.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + resume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + builder.toString());
        StatisticsAgent.track(this, resume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageMap);
    }
}
