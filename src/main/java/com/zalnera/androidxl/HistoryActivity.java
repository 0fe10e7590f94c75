/*
 * Watch-history screen hosting HistoryMasterLayout; while the layout is in edit mode, Back leaves
 * edit mode instead of closing the screen.
 */
package com.zalnera.androidxl;

import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.usercenter.history.HistoryMasterLayout;

public class HistoryActivity extends BaseActivity {
	
	private HistoryMasterLayout historyLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_history);

		//初始化控件
		historyLayout = (HistoryMasterLayout) findViewById(R.id.setting_notify_view);
		
	}
	
	
	
	@Override
		protected void onResume() {
			super.onResume();
			
			// Runs every time the screen returns to the foreground, not only when it is first
			// shown.
			historyLayout.resume();
			
		}



	@Override
	public void onBackPressed() {
		if (historyLayout.isEditing())
			historyLayout.cancelEdit();
		else
			super.onBackPressed();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		historyLayout.destroy();
	}
	
}
