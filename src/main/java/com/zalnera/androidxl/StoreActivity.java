/*
 * Favourites screen hosting StoreMasterLayout; it logs an analytics event on creation, and while
 * the layout is in edit mode, Back leaves edit mode instead of closing the screen.
 */
package com.zalnera.androidxl;

import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.usercenter.store.StoreMasterLayout;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class StoreActivity extends BaseActivity {

	private StoreMasterLayout storeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_collection);

		//初始化控件
		storeLayout = (StoreMasterLayout) findViewById(R.id.store_layout);
		
		MobclickAgent.onEvent(this, "PersonalFavourite");
		LogUtils.i("UMengUtils", "PersonalFavourite");
	}

	@Override
	public void onBackPressed() {
		if (storeLayout.isEditing())
			storeLayout.cancelEdit();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The layout is released after the base class's teardown.
		storeLayout.destroy();
	}
	
}
