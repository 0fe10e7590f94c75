/*
 * Builds the live centre gallery from one answer. The day list replaces baseInfos, and a page view
 * is inflated per day unless the existing set has the same count. A new adapter is then attached,
 * each page is cleared and filled with its day, and the tab row is rebuilt. Success and failure
 * both hide the progress bar by making it fully transparent.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.view.LayoutInflater;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.sports.livecenter.SportsLiveCenterGalleryAdapter;
import com.zalnera.androidxl.utils.TvUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterInfo;

import java.util.ArrayList;

/**
 * The live centre's days arrived: one gallery page a day (made once, refilled on a refresh) with
 * its matches, and a tab a day; the progress bar goes away either way.
 */
final class SportsLiveCenterHttpHandler extends HttpEventHandler<SportsLiveCenterInfo> {

	private final SportsLiveCenterGallery gallery;
	private final LayoutInflater inflater;

	SportsLiveCenterHttpHandler(SportsLiveCenterGallery gallery, LayoutInflater inflater) {
		this.gallery = gallery;
		this.inflater = inflater;
	}

	@Override
	public void httpSucessHandler(SportsLiveCenterInfo result) {
		gallery.progressBar.setAlpha(0);
		// With no result or no day list the gallery keeps its previous pages and tabs.
		if (result == null || result.baseInfos == null) {
			return;
		}
		gallery.baseInfos.clear();
		gallery.baseInfos.addAll(result.baseInfos);
		int size = gallery.baseInfos.size();
		// Views are reused only when the day count matches; otherwise a fresh set replaces them,
		// so 7 days after 5 builds 7 new pages.
		if (gallery.itemViews == null || gallery.itemViews.size() != size) {
			gallery.itemViews = new ArrayList<SportsLiveCenterGalleryItemView>(size);
			for (int i = 0; i < size; i++) {
				// Inflated without attaching, since the adapter places them in the gallery.
				gallery.itemViews.add((SportsLiveCenterGalleryItemView) inflater.inflate(R.layout.sports_live_center_gallery_item, gallery, false));
			}
		}
		gallery.adapter = new SportsLiveCenterGalleryAdapter(gallery.itemViews);
		gallery.setAdapter(gallery.adapter);
		for (int i = 0; i < size; i++) {
			SportsLiveCenterGalleryItemView itemView = gallery.itemViews.get(i);
			// Cleared first so a reused page holds none of the matches of the day it showed
			// before.
			itemView.clear();
			itemView.initView(gallery.baseInfos.get(i));
			// Alpha 1 makes the date and the page visible whatever transparency they had before.
			itemView.getDateView().setAlpha(1);
			itemView.setAlpha(1);
		}
		SportsLiveCenterGallery.createTabItems(gallery, gallery.baseInfos);
		gallery.tabView.setAlpha(1);
	}

	@Override
	public void httpFailHandler() {
		gallery.progressBar.setAlpha(0);
		// Failure handling is left to TvUtils.processHttpFail with the gallery's context.
		TvUtils.processHttpFail(gallery.getContext());
	}
}
