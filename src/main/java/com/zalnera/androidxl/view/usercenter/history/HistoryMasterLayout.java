/*
 * Wraps one HistoryHorizontalListView, found by id once inflation finishes, and forwards the
 * resume, edit, empty-view and destroy calls to it; resume makes the list reload its records.
 * Every method other than the constructors reads mHistoryView, so none may be called before
 * onFinishInflate has run.
 */
package com.zalnera.androidxl.view.usercenter.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;

/**
 * Holds the history list of the older history page (HistoryActivity); the records are read again
 * each time the page resumes.
 */
public class HistoryMasterLayout extends RelativeLayout {

	/**
	 * Package-private, so classes in the same package can reach the list directly. It stays null
	 * until onFinishInflate.
	 */
	HistoryHorizontalListView mHistoryView;

	public HistoryMasterLayout(Context context) {
		this(context, null);
	}

	public HistoryMasterLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistoryMasterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHistoryView = (HistoryHorizontalListView) findViewById(R.id.historyHorizontalListView);
	}

	public void resume() {
		mHistoryView.reload();
	}

	public boolean isEditing() {
		return mHistoryView.isEditing();
	}

	public void cancelEdit() {
		mHistoryView.hideEditViews();
	}

	public void showEmptyView() {
		mHistoryView.showEmptyView();
	}

	public void destroy() {
		mHistoryView.destroy();
	}
}
