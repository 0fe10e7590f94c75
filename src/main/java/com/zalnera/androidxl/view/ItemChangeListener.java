package com.zalnera.androidxl.view;

/**
 * Told by a TvJumpGallery which page (adapter position) is now shown.
 */
public interface ItemChangeListener {

	void onItemChanged(int position);
}
