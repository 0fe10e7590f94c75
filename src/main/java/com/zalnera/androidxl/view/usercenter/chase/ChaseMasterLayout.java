/*
 * Lays out the chase list with its edit and clear button rows and an empty-state note. On
 * inflation it finds its children, loads the list's first page, sizes padding from TvApplication
 * values, and then either focuses the list or swaps in the empty note. Clicks on the two button
 * rows go to EditClickListener and ClearClickListener, which receive this layout. The
 * package-private fields mChaseView, editBtn, clearLinearLayout and clearDialog stay visible
 * within the package.
 */
package com.zalnera.androidxl.view.usercenter.chase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.MessageDialog;
import com.zalnera.androidxl.view.TextViewDip;

public class ChaseMasterLayout extends RelativeLayout {

	ChaseHorizontalListView mChaseView;
	private LinearLayout chaseEmptyNoteLayout;
	private TextViewDip emptyView;

	private LinearLayout editLinearLayout;
	private LinearLayout mNetView;
	LinearLayout clearLinearLayout;
	TextViewDip editBtn;
	private TextViewDip clearBtn;
	private OnClickListener editListener = new EditClickListener(this);
	private OnClickListener clearListenner = new ClearClickListener(this);
	MessageDialog clearDialog;

	public ChaseMasterLayout(Context context) {
		this(context, null);
	}

	public ChaseMasterLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChaseMasterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The confirmation dialog is built once per layout and reused for every clear request.
		clearDialog = new MessageDialog(context, getResources().getString(R.string.setting_clear_chase));
	}
	
	/**
	 * Leaves edit mode, restores the edit label and shows the clear row again.
	 */
	public void cancelEdit() {
		mChaseView.hideEditViews();

		editBtn.setText(getContext().getString(R.string.chase_btn_edit));
		clearLinearLayout.setVisibility(View.VISIBLE);
	}

	public void destroy() {
		mChaseView.destroy();
	}
	
	public boolean isEditing() {
		return mChaseView.isEditing();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mChaseView = (ChaseHorizontalListView) findViewById(R.id.chaseHorizontalListView);
		// Loading here, before the check at the end of this method, lets getItemCount decide
		// between the list and the empty note.
		mChaseView.reload();

		emptyView = (TextViewDip) findViewById(R.id.empty_view);
		// A screen height of 1080 gives 1080 / 50 = 21.6, truncated to 21 px of top padding.
		emptyView.setPadding(0, (int) (TvApplication.screenHeight / 50f), 0, 0);
		// The base size is divided by 23 and truncated; a textSizeBase of 460 gives 20.
		emptyView.setTextSize((int) (float) (TvApplication.textSizeBase / 23.0));
		chaseEmptyNoteLayout = (LinearLayout) findViewById(R.id.chase_empty_note);
		// A row height of 200 gives 300 px, which pushes the note down by one and a half rows.
		chaseEmptyNoteLayout.setPadding(0, (int) (TvApplication.rowHeight * 1.5), 0, 0);

		editLinearLayout = (LinearLayout) findViewById(R.id.edit_linear_layout);
		clearLinearLayout = (LinearLayout) findViewById(R.id.clear_linear_layout);

		int focusPadding = TvApplication.focusPadding;
		editLinearLayout.setPadding(focusPadding, focusPadding, focusPadding, focusPadding);
		clearLinearLayout.setPadding(focusPadding, focusPadding, focusPadding, focusPadding);

		editBtn = (TextViewDip) findViewById(R.id.edit_btn);
		clearBtn = (TextViewDip) findViewById(R.id.clear_btn);

		editLinearLayout.setOnClickListener(editListener);
		clearLinearLayout.setOnClickListener(clearListenner);

		mNetView = (LinearLayout) findViewById(R.id.network_test);
		// Integer division: a row height of 200 gives a top padding of 66.
		mNetView.setPadding(0, TvApplication.rowHeight / 3 , TvApplication.rightPadding, 0);
		if (mChaseView.getItemCount() > 0) {
			// Passes the list and whatever view currently has focus inside it, so this layout
			// treats the list as its focused child.
			requestChildFocus(mChaseView,mChaseView.findFocus());
		} else {
			showEmptyView();
		}
	}
	
	/**
	 * Hides both the buttons and the rows that hold them. A view that is GONE cannot take focus,
	 * so neither edit nor clear is reachable while the list is empty.
	 */
	public void showEmptyView() {
		chaseEmptyNoteLayout.setVisibility(View.VISIBLE);
		mChaseView.setVisibility(View.GONE);

		editBtn.setVisibility(View.GONE);
		clearBtn.setVisibility(View.GONE);

		editLinearLayout.setVisibility(View.GONE);
		clearLinearLayout.setVisibility(View.GONE);		
	}	
}
