/*
 * Inflates the baike layout and passes the actor name and the ott_epg value from the starting
 * intent to the master layout. It then forwards resume and destroy to that layout, so the layout
 * follows the activity's lifecycle.
 */
package com.ixraren.launcher;

import android.os.Bundle;

import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.model.baike.BaikeGridMasterLayout;

/**
 * Actor encyclopedia screen (started by CommonUtils.startBaikeActivity with the extras "id",
 * "actor_name" and "ott_epg"): the actor's information and works (BaikeGridMasterLayout).
 */
public class BaikeActivity extends BaseActivity {

    private BaikeGridMasterLayout mMasterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baike);
        mMasterLayout = (BaikeGridMasterLayout) findViewById(R.id.activity_baike_root);
        String actorName = getIntent().getStringExtra("actor_name");
        // When the intent has no "ott_epg" extra, the value falls back to 0.
        int ottEpg = getIntent().getIntExtra("ott_epg", 0);
        mMasterLayout.createView(1, actorName, ottEpg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMasterLayout.resume();
    }

    @Override
    protected void onDestroy() {
        // The layout is released before super.onDestroy, which removes the activity from the
        // ActivityStack.
        mMasterLayout.destroy();
        super.onDestroy();
    }
}
