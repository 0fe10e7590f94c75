/*
 * Serves a fixed list of prebuilt day pages to a gallery. getView ignores convertView and returns
 * the stored page for that position, after SportsLiveCenterGallery.adjustItemPadding has set its
 * padding from the page count and position.
 */
package com.zalnera.androidxl.model.sports.livecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.view.sports.livecenter.SportsLiveCenterGallery;
import com.zalnera.androidxl.view.sports.livecenter.SportsLiveCenterGalleryItemView;

import java.util.List;

/**
 * The live centre's days: one page (SportsLiveCenterGalleryItemView) a day, padded for its place
 * among the pages.
 */
public class SportsLiveCenterGalleryAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so a page added to or removed from it later changes
	 * getCount on the next layout.
	 */
	private final List<SportsLiveCenterGalleryItemView> itemViews;

	public SportsLiveCenterGalleryAdapter(List<SportsLiveCenterGalleryItemView> itemViews) {
		this.itemViews = itemViews;
	}

	@Override
	public int getCount() {
		return itemViews.size();
	}

	@Override
	public Object getItem(int position) {
		return itemViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SportsLiveCenterGalleryItemView itemView = itemViews.get(position);
		// Padding is set again on every bind because it depends on both the position and the
		// current count, and the same view object returns for its position each time.
		SportsLiveCenterGallery.adjustItemPadding(getCount(), position, itemView);
		return itemView;
	}
}
