package com.zalnera.androidxl.view.sports;

/** The sports grid reached its end: the list screen loads its next page. */
final class SportsDetailLoadMoreCallback implements LoadMoreCallback {
	private final SportsDetailMasterView masterView;

	SportsDetailLoadMoreCallback(SportsDetailMasterView masterView) {
		this.masterView = masterView;
	}

	@Override
	public void onLoadMore() {
		masterView.load();
	}
}
