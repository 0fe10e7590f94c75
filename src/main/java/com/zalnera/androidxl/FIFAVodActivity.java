/*
 * Match-video screen that passes the CompItemInfo from the "FIFA_VOD" intent extra to
 * VodMasterView; a missing extra passes null.
 */
package com.zalnera.androidxl;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.view.sports.competition.VodMasterView;
import com.ixraren.common.data.livecenter.competition.CompItemInfo;

public class FIFAVodActivity extends BaseActivity {

	private VodMasterView vodView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fifa_vod);
		vodView = (VodMasterView) findViewById(R.id.fifa_vod_layout);
		
		Intent intent = getIntent();
		if(null != intent) {
			CompItemInfo info = (CompItemInfo) intent.getSerializableExtra("FIFA_VOD");
			vodView.createView(info);
		}
		
	}
	
}
