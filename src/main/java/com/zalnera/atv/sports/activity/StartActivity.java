/*
 * Entry screen with no layout of its own: onCreate starts HomeActivity at once and removes itself
 * from ActivityStack.
 */
package com.zalnera.atv.sports.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.utils.LogUtils2;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterHome();
    }

    private void enterHome(){
        LogUtils2.logDebugTagged("StartActivity","enterHome");
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Removal comes after startActivity, so the home screen is already launching when this one
        // leaves the stack.
        ActivityStack.remove(StartActivity.this);
    }
}
