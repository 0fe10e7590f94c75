package com.ixraren.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.tvsports.common.utils.IntentUtil;

/**
 * 主要用于处理scheme跳转
 */
public class SchemeFilterActivity extends Activity {
    private static final String TAG = "SchemeFilterActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null){
            finish();
        }else{
            Uri uri = intent.getData();
            LogUtils.d(TAG, "uri===" + uri);
            // With no URI or path there is nothing to route, so the activity closes at once.
            if (uri == null || uri.getPath() == null) {
                finish();
                return;
            }
            String path = uri.getPath();
            String params = uri.getQuery();
            //只对TvSports进行处理,跳转到对应的模块
            if(path.startsWith("/tvsports/")){
                path = path.replaceFirst("/tvsports/", "").trim();
                String tvSportsUri = "pptv_tvsports://" + path + (params == null ? "" : "?" + params);
                LogUtils.d(TAG, "sportsUri===" + tvSportsUri);
                IntentUtil.gotoUriPage(this, Uri.parse(tvSportsUri));
            }
            finish();

        }
    }
}
