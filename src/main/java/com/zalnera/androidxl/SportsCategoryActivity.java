package com.zalnera.androidxl;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.sports.SportsCategoryMasterView;
import com.ixraren.common.data.cms.sport.SportsCategoryFacotry;

public class SportsCategoryActivity extends BaseActivity {

	SportsCategoryMasterView categoryView;
	
	ProgressBar progressBar;
	
	private SportsCategoryFacotry categoryFactory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_category);
		
		categoryView = (SportsCategoryMasterView) findViewById(R.id.sports_category_view);
		progressBar = (ProgressBar) findViewById(R.id.sports_category_progress);
		
		categoryFactory = new SportsCategoryFacotry();
		categoryFactory.setHttpEventHandler(new CategoryHttpHandler(this));
		categoryFactory.DownloaDatas();
		
		UMengUtils.onEvent(this, "CategoryClick", "category", "sports");
	}

	protected void onDestroy() {
		super.onDestroy();
		categoryFactory.cancel();
	}


	
}
