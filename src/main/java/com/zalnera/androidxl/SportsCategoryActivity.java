/*
 * Sports category screen: onCreate starts a category download, and CategoryHttpHandler puts the
 * result into the category view and hides the progress spinner. The download is cancelled in
 * onDestroy. An analytics event marks each opening of the screen.
 */
package com.zalnera.androidxl;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.sports.SportsCategoryMasterView;
import com.zalnera.androidxl.model.sports.SportsCategoryFacotry;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.cms.sport.SportCategoryObj;

import java.util.ArrayList;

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
		// The handler is attached before downloaDatas starts, so the results reach this activity's
		// views.
		categoryFactory.setHttpEventHandler(new CategoryHttpHandler(this));
		categoryFactory.downloaDatas();
		
		// Records that the sports category was opened.
		UMengUtils.onEvent(this, "CategoryClick", "category", "sports");
	}

	protected void onDestroy() {
		super.onDestroy();
		// The download started in onCreate is cancelled here, because its handler refers to this
		// activity's views.
		categoryFactory.cancel();
	}

	/**
	 * The categories arrive here: they fill the category view and the loading spinner goes away;
	 * on a failure only the spinner goes away.
	 */
	static class CategoryHttpHandler extends HttpEventHandler<ArrayList<SportCategoryObj>> {
		private final SportsCategoryActivity activity;

		CategoryHttpHandler(SportsCategoryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void httpSucessHandler(ArrayList<SportCategoryObj> result) {
			activity.progressBar.setVisibility(View.GONE);
			// A null success result only hides the spinner and leaves the category view unfilled.
			if (result != null) {
				activity.categoryView.initView(result);
			}
		}

		@Override
		public void httpFailHandler() {
			activity.progressBar.setVisibility(View.GONE);
		}
	}


	
}
