package com.zalnera.androidxl.view.sports;

/** Asked for the next page when the sports grid reaches its end. */
public interface LoadMoreCallback {
	void onLoadMore();
}
