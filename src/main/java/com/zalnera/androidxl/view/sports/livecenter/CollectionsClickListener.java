/*
 * Starts HistoryActivity from the master layout's context each time the tab is clicked.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidxl.HistoryActivity;

/**
 * The live centre's "watch history" tab: opens the history page.
 */
final class CollectionsClickListener implements View.OnClickListener {

	private final SportsLiveCenterMasterLayout masterLayout;

	CollectionsClickListener(SportsLiveCenterMasterLayout masterLayout) {
		this.masterLayout = masterLayout;
	}

	@Override
	public void onClick(View v) {
		// The context is read from the master layout at click time, not from the clicked view.
		Context context = masterLayout.getContext();
		context.startActivity(new Intent(context, HistoryActivity.class));
	}
}
