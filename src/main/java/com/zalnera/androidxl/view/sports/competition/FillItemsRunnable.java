package com.zalnera.androidxl.view.sports.competition;

import com.ixraren.common.data.livecenter.competition.CompItemInfo;

import java.util.List;

/**
 * The delayed fill of a FifaFragmentView: posted by createView(list, 0, true), it builds the
 * schedule from the same list as an immediate load would.
 */
public class FillItemsRunnable implements Runnable {

	private final FifaFragmentView mView;

	private final List<CompItemInfo> mList;

	public FillItemsRunnable(FifaFragmentView view, List<CompItemInfo> list) {
		mView = view;
		mList = list;
	}

	@Override
	public void run() {
		mView.createView(mList, 0, false);
	}
}
