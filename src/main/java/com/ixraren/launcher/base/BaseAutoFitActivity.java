package com.ixraren.launcher.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixraren.common.data.base.mode.ActivityStack;

/**
 * Base of the launcher's screens: keeps each created activity on the ActivityStack, so that
 * ActivityStack.popAll/popCurrent can close them.
 */
public class BaseAutoFitActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.popCurrent(this);
        super.onDestroy();
    }
}
