/*
 * Opens the sports pay page for a "type" extra of 100 and then closes at once. All incoming extras
 * and the value 109 are passed along to that page.
 */
package com.zalnera.atv.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

public class BuyVipRouterActivity extends Activity {
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle mBundle = null;
        if (intent != null) {
            this.type = intent.getIntExtra("type", this.type);
            mBundle = intent.getExtras();
        }
        LogUtil.debug("RouterActivity", "type=" + this.type);
        // Without an intent, type stays 0, so the pay page opens only when an intent carried type
        // 100.
        if (this.type == 100) {
            //跳转VIP
            UserCenterUtil.openSportsPayWithExtras(this, mBundle, 109);
        }
        // finish() runs for every type, so this activity never stays on screen.
        finish();
    }
}
