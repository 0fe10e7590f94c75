/*
 * Hosts a page of UperRow video rows beside a category panel, wiring two fragments, a full-screen
 * video view and an UperPresenter. onCreate builds the views, optionally logs focus changes and
 * turns the launching Intent's extras into a params map for the presenter, which reports back
 * through the UperView methods. dispatchKeyEvent routes remote keys between the player, the
 * category panel and the info fragment, and toggles the panel with left and right.
 */
package com.zalnera.atv.main.kuran;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.kuran.UperRow;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;
import com.zalnera.atv.common.analytics.action.PageUpperAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.presenter.UperPresenter;
import com.zalnera.atv.main.kuran.presenter.UperPresenterImpl;
import com.zalnera.atv.main.kuran.view.FullVideoView;
import com.zalnera.atv.main.kuran.view.UperCategoryFragment;
import com.zalnera.atv.main.kuran.view.UperInfoFragment;
import com.zalnera.atv.main.kuran.view.UperView;

import java.util.HashMap;
import java.util.List;

@Route(path = "/main/uper_activity")
public class UperActivity extends CommonBaseActivity implements UperView {

    public static final String TAG = UperActivity.class.getSimpleName();

	private UperInfoFragment infoFragment;
	private UperCategoryFragment categoryFragment;
	/**
	 * Request parameters shared by every presenter.loadRows call. The map is created only in
	 * readIntentParams, so the request methods below need that method to have run with a non-null
	 * Intent.
	 */
	HashMap params;
	FullVideoView videoView;
    UperPresenter presenter;
	private void setupDebugLogging() {
		logFocusChanges();
	}

	private void initViews(){
		infoFragment = (UperInfoFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.fragment_uperinfo);
		categoryFragment = (UperCategoryFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.fragment_upercategory);
		categoryFragment.setViewVisibility(View.INVISIBLE);
		presenter = new UperPresenterImpl(this);
		videoView = (FullVideoView) findViewById(ViewIds.video);
	}


	/**
	 * Attaches a global focus listener to the window's view tree that logs each focus move. The
	 * listener is skipped at log level 3 or higher.
	 */
	private void logFocusChanges(){
		LogUtil.log("BaseApplication.sLogLevel = " +BaseApplication.sLogLevel);
		if(BaseApplication.sLogLevel < 3) {
			getWindow().getDecorView()
					.getViewTreeObserver()
					.addOnGlobalFocusChangeListener(
							(oldFocus, newFocus) -> LogUtil.debug(
									TAG,
									"oldFocus ： " + oldFocus + "; new Focus : "
											+ newFocus));
		}
	}

	private void readIntentParams(Intent intent) {
		if (intent != null) {
			String actorId = intent.getStringExtra("actorId");
			String action = intent.getStringExtra("action");
			String category = intent.getStringExtra("category");
			String nodeSize = intent.getStringExtra("nodeSize");
			String pageSize = intent.getStringExtra("pageSize");

			// Missing or empty extras become empty strings, so all five keys are always sent.
			actorId = TextUtils.isEmpty(actorId) ? "" : actorId;
			action = TextUtils.isEmpty(action) ? "" : action;
			category = TextUtils.isEmpty(category) ? "" : category;
			nodeSize = TextUtils.isEmpty(nodeSize) ? "" : nodeSize;
			pageSize = TextUtils.isEmpty(pageSize) ? "" : pageSize;
			params = new HashMap();
			params.put("actorId", actorId);
			params.put("action", action);
			params.put("category", category);
			params.put("nodeSize", nodeSize);
			params.put("pageSize", pageSize);
			presenter.loadRows(params);
		}
	}

	@Override
	public void showTitles(List<String> titles, int position) {
		categoryFragment.setCategories(titles, position);
	}

	/**
	 * Overwrites only actorId and action and keeps the other keys, such as category.
	 */
	public void requestByActorAndAction(String action, String actorId) {
		params.put("actorId", actorId);
		params.put("action", action);
		presenter.loadRows(params);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		showLoading(refreshing);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		// While rows are still loading and the info fragment has no data, every key except BACK is
		// swallowed, so navigation cannot act on an empty page.
		if (isLoading()
				&&
				keyCode != KeyEvent.KEYCODE_BACK
		 		&& !infoFragment.isDataLoaded()) {
			return true;
		}
		// In full screen the player view gets every key event, including BACK, and none reach the
		// fragments.
		if(videoView.isFullScreen()) {
			return videoView.playerView.dispatchKeyEvent(event);
		}

		if(action == KeyEvent.ACTION_DOWN){
			LogUtil.log("mInfoFragment.hasFocus()=" + infoFragment.isViewFocused());
			switch (keyCode){
				case KeyEvent.KEYCODE_BACK:
					// If the focused category panel consumes a BACK or D-pad right press, the
					// panel is hidden, analytics are sent for leaving the filter view and entering
					// the main view, and focus returns to the info fragment.
					if (categoryFragment.isViewFocused()) {
						if (categoryFragment.handleKeyEvent(event)) {
							categoryFragment.setViewVisibility(View.GONE);
							PageUpperAction.clickUpperFilter(this);
							PageUpperAction.reportUpper(this);
							infoFragment.requestDefaultFocus();
							return true;
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if(categoryFragment.isViewFocused()){
						if(categoryFragment.handleKeyEvent(event)){
							LogUtil.log("隐藏楼主分类列表");
							categoryFragment.setViewVisibility(View.GONE);
							PageUpperAction.clickUpperFilter(this);
							PageUpperAction.reportUpper(this);
							infoFragment.requestDefaultFocus();
							return true;
						}
					}
					break;
				// If the info fragment consumes a D-pad left press, the reverse happens: the panel
				// is shown, the analytics events are swapped and the panel's last focus is
				// restored.
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if(infoFragment.isViewFocused()){
						if(infoFragment.handleKeyEvent(event)){
							LogUtil.log("显示楼主分类列表");
							categoryFragment.setViewVisibility(View.VISIBLE);
							PageUpperAction.clickUpper(this);
							PageUpperAction.reportUpperFilter(this);
							categoryFragment.restoreFocus();
							return true;
						}
					}
					break;
				// Other keys go to the info fragment, but its result is ignored and the event
				// still reaches the default dispatch below.
				default:
					infoFragment.handleKeyEvent(event);
					break;
			}

		}

		return super.dispatchKeyEvent(event);
	}

	public void filterByCategory(String category) {
		// Clearing drops actorId, action and the other keys, so only the category is sent.
		params.clear();
		params.put("category", category);
		presenter.loadRows(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes2.activity_uper);
		initViews();
		setupDebugLogging();
		readIntentParams(getIntent());
	}

	@Override
	protected void onDestroy() {
		if(videoView != null) {
			videoView.playerView.getPlayManager().release();
		}
		presenter.dispose();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// A BACK press that reaches this point is offered to the info fragment first. Only
				// if the fragment declines does the default handling run, which closes the page.
				if(infoFragment.handleKeyEvent(event)){
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		if(categoryFragment != null && categoryFragment.isVisible()){
			PageUpperAction.clickUpperFilter(this);
		} else{
			PageUpperAction.clickUpper(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(categoryFragment != null && categoryFragment.isVisible()){
			PageUpperAction.reportUpperFilter(this);
		} else{
			PageUpperAction.reportUpper(this);
		}
	}

	@Override
	public void setRowsAt(List<UperRow> rows, int focusIndex) {
		infoFragment.setRows(rows, focusIndex);
	}

	@Override
	public void appendRowsFrom(List<UperRow> rows, String params) {
		infoFragment.appendRows(rows, params);
	}

	@Override
	public void onVideosLoaded(UperVideosResponseBean.Data videosData) {
        infoFragment.onLoadMoreVideos(videosData);
    }

	/**
	 * isEmpty true means nothing could be shown, so the page closes itself after the loading
	 * indicator is hidden.
	 */
	@Override
	public void setLoadingState(boolean isEmpty) {
		LogUtil.log("isError=" + isEmpty);
        hideLoading();
		if (isEmpty) {
			finish();
		}
	}

	public void requestUperVideos(String vid, String action, String category) {
		presenter.loadMoreVideos(vid, action, category);
	}
}
