package com.ixraren.launcher;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.ixraren.launcher.base.BaseActivity;

/**
 * Shown when the CIBN licence check refuses this device (CommonUtils.startCibnFailActivity, extras
 * "flag" and "category"): tells the user the service is unavailable.
 */
public class CIBNLoginFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(28);
        message.setText(getString(R.string.error_CIBN_title) + "\n" + getString(R.string.error_CIBN_subtitle));
        setContentView(message);
    }
}
