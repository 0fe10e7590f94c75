package com.ixraren.launcher;

import android.os.Bundle;

import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.view.usercenter.store.StoreMasterLayout;

/**
 * Favourites screen: shows the stored titles (StoreMasterLayout). A detail page that changes a
 * favourite sets shouldRefreshView so the list is read again on return.
 */
public class StoreActivity extends BaseActivity {

    public static boolean shouldRefreshView = false;

    private StoreMasterLayout mStoreMasterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        mStoreMasterLayout = (StoreMasterLayout) findViewById(R.id.activity_store_root);
        mStoreMasterLayout.refreshStoreView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefreshView) {
            shouldRefreshView = false;
            mStoreMasterLayout.refreshStoreView();
        }
    }

    @Override
    protected void onDestroy() {
        mStoreMasterLayout.destroy();
        super.onDestroy();
    }
}
