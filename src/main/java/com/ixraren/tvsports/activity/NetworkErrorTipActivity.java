/*
 * Shows a network-error message screen whose text is the intent's msg extra followed by a fixed
 * prompt to re-enter the screen, or the prompt alone when msg is empty. The back button simply
 * finishes the activity.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class NetworkErrorTipActivity extends Activity {
    /**
     * Set true in onCreate and false in onDestroy; in this class it is only ever written, never
     * read.
     */
    private static boolean isForeground;

    TextView errorTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_network_error_tip, null);
        // The inflated layout is scaled by SizeUtil before it is shown.
        SizeUtil.getInstance(this).scaleView(contentView);
        setContentView(contentView);
        isForeground = true;
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String errorTip = getIntent().getStringExtra("msg");
        // A null or empty msg leaves only the prompt; otherwise the prompt follows msg after a
        // full-width comma.
        if(TextUtils.isEmpty(errorTip)) {
            errorTip = "请重进该界面获取数据";
        } else {
            errorTip = errorTip + "，请重进该界面获取数据";
        }
        errorTipView = (TextView) findViewById(R.id.error_tip_view);
        errorTipView.setText(errorTip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
    }
}
