/*
 * Receives a collection's detail for the picker. On success it stores the detail and its video
 * list on the master view and passes both to the gallery; on either outcome it hides the progress
 * bar.
 */
package com.zalnera.androidxl.view.sports;

import android.view.View;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.epg.detail.VodDetailObj;

/**
 * The collection's detail arrived: its videos fill the picker's gallery; the spinner goes away
 * either way.
 */
final class SportsSelectNotNumberHttpHandler extends HttpEventHandler<VodDetailObj> {
	private final SportsSelectNotNumberMasterView masterView;

	SportsSelectNotNumberHttpHandler(SportsSelectNotNumberMasterView masterView) {
		this.masterView = masterView;
	}

	@Override
	public void httpSucessHandler(VodDetailObj result) {
		masterView.mProgressBar.setVisibility(View.GONE);
		// A null result leaves detail, list and the gallery as they were.
		if (result == null) {
			return;
		}
		masterView.detail = result;
		masterView.list = result.getVideoList();
		masterView.mGallery.setData(masterView.detail, masterView.list);
	}

	@Override
	public void httpFailHandler() {
		masterView.mProgressBar.setVisibility(View.GONE);
	}
}
