package com.zalnera.androidxl;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.dac.Page;
import com.zalnera.androidxl.umeng.SearchViewLocation;
import com.zalnera.androidxl.view.sports.SportsDetailMasterView;

public class SportsDetailActivity extends BaseActivity {

	private SportsDetailMasterView detailView;
	private int listId;
	private String listName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sports_detail);
		detailView = (SportsDetailMasterView) findViewById(R.id.sport_detail_masterview);
		
        Intent intent = getIntent();
        
        if(intent != null) {
        	listId = intent.getExtras().getInt("LIST_ID_EXTRA");
        	listName = intent.getExtras().getString("LIST_NAME_EXTRA");
        }

		detailView.initView(listId, listName);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setSearchLocation(SearchViewLocation.LIST_SPORT);
	}
	
	@Override
	public Page getPage() {
		return new Page(Page.SPORT_COLLECTION_DETAIL);
	}

	/**
	 * Where a search started from this screen comes from (UMeng "Search" source). This program's
	 * status bar keeps its own location and the base screen none, so nothing records it here.
	 */
	private void setSearchLocation(SearchViewLocation location) {
	}
}
