/*
 * Followed-items screen hosting ChaseMasterLayout; it logs an analytics event on creation, and
 * while the layout is in edit mode, Back leaves edit mode instead of closing the screen.
 */
package com.zalnera.androidxl;

import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.usercenter.chase.ChaseMasterLayout;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class ChaseActivity extends BaseActivity {

	private ChaseMasterLayout chaseLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_following);
		
		//初始化控件
		chaseLayout = (ChaseMasterLayout) findViewById(R.id.chase_layout);
		
		MobclickAgent.onEvent(this, "PersonalFollow");
		LogUtils.i("UMengUtils", "PersonalFollow");
	}

	@Override
	public void onBackPressed() {
		if (chaseLayout.isEditing())
			chaseLayout.cancelEdit();
		else
			super.onBackPressed();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The layout is released after the base class's teardown.
		chaseLayout.destroy();
	}
	
}
