/*
 * Opens a topic detail screen, which TopicDetailRelativeMasterView builds from a numeric topic id
 * and an ott_epg value. The id comes from the launching Intent's data URI query or, when there is
 * no URI, from its extras. Before the view is built, the launch is reported to SAStartHelper and
 * DacHelper as a third-party or push-message start.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.launcher.base.BaseAutoFitActivity;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.view.topic.TopicDetailRelativeMasterView;

public class TopicDetailActivity extends BaseAutoFitActivity {
	private TopicDetailRelativeMasterView masterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_topic_detail_new);
		masterView = (TopicDetailRelativeMasterView) findViewById(R.id.special_detail_master);
		Intent intent = getIntent();
		// With a null Intent nothing is built and the screen stays empty.
		if (intent != null) {
			Uri uri = intent.getData();
			int specail_id;
			// An id of 0 counts as not found, so each later key is tried only while the id is
			// still 0.
			if (uri == null) {
				String key = "topicid";
				if (intent.hasExtra("SPECIAL_ID_EXTRA")) {
					key = "SPECIAL_ID_EXTRA";
				}
				// Each key is read as a String extra and then as an int extra, so senders may pass
				// either type. For example, an intent with only an int content_id of 42 yields 42
				// at the content_id step.
				specail_id=CommonUtils.parseInt(intent.getStringExtra(key));
				if(specail_id==0){
					specail_id=intent.getIntExtra(key, 0);
				}
				if (specail_id == 0) {
					if (intent.getStringExtra("content_id") == null) {
						specail_id = intent.getIntExtra("content_id", 0);
					} else {
						specail_id = CommonUtils.parseInt(intent.getStringExtra("content_id"),0);
					}
				}
				if (specail_id == 0) {
					if (intent.getStringExtra("topicid") == null) {
						specail_id = intent.getIntExtra("topicid", 0);
					} else {
						specail_id = CommonUtils.parseInt(intent.getStringExtra("topicid"),0);
					}
				}
				int ott_epg = intent.getIntExtra("ott_epg", 0);
				String fromInternal = getIntent().getStringExtra("from_self");
				// A push launch without from_self "1" is reported twice, once by this branch and
				// once by the push branch.
				if (!"1".equals(fromInternal)) {// SA统计
					SAStartHelper.getInstance().onAppStart(
							SAStartHelper.THIRD_PARTY);
					DacHelper.appThridStart(TopicDetailActivity.this);// dac
				}
				String message = intent.getStringExtra("from_push_message");
				 if ("from_push_message".equals(message)) {
					 SAStartHelper.getInstance().onAppStart(
								SAStartHelper.PUSH_MESSAGE);//SA统计
					 DacHelper.appThridStart(TopicDetailActivity.this);//dac
				 }
				masterView.createView(specail_id, ott_epg);
			}else{
				// The keys are tried in the order id, content_id, topicId, topicid. topicId and
				// topicid are separate keys because query lookup is case-sensitive.
				specail_id = CommonUtils.parseInt(uri.getQueryParameter("id"));
				if (specail_id == 0) {
					specail_id = CommonUtils.parseInt(uri.getQueryParameter("content_id"));
				}
				if (specail_id == 0) {
					specail_id = CommonUtils.parseInt(uri.getQueryParameter("topicId"));
				}
				if (specail_id == 0) {
					specail_id = CommonUtils.parseInt(uri.getQueryParameter("topicid"));	
				}
				int ott_epg = CommonUtils.parseInt(uri.getQueryParameter("ott_epg"));
				String fromInternal = uri.getQueryParameter("from_self");
				// Unlike the extras path, from_self is compared here ignoring case.
				if (fromInternal == null || !fromInternal.equalsIgnoreCase("1")) {// SA统计
					SAStartHelper.getInstance().onAppStart(
							SAStartHelper.THIRD_PARTY);//SA统计
					DacHelper.appThridStart(TopicDetailActivity.this);// dac
				}
				String message = uri.getQueryParameter("from_push_message");
				 if ("from_push_message".equals(message)) {
					 SAStartHelper.getInstance().onAppStart(
								SAStartHelper.PUSH_MESSAGE);//SA统计
					 DacHelper.appThridStart(TopicDetailActivity.this);//dac
				 }
				masterView.createView(specail_id, ott_epg);
			}			
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (masterView != null) {
			masterView.destory();
		}
	}

	/**
	 * These overrides only delegate to the superclass.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

}
