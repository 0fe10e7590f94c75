package com.zalnera.androidxl.view.sports;

import android.view.View;

import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.epg.sport.SportInfo;

/**
 * A page of the sports list arrived: it joins the grid's data, the page count bounds the next
 * loads, the first answer's filters become the tabs; the spinner goes away either way.
 */
final class SportsDetailHttpHandler extends HttpEventHandler<SportInfo> {
	private final SportsDetailMasterView masterView;

	SportsDetailHttpHandler(SportsDetailMasterView masterView) {
		this.masterView = masterView;
	}

	@Override
	public void httpSucessHandler(SportInfo result) {
		masterView.mProgressBar.setVisibility(View.GONE);
		if (result == null) {
			return;
		}
		masterView.mMaxPage = result.PageCount;
		if (masterView.sInfo == null) {
			masterView.sInfo = result;
			masterView.initTabData();
			if (masterView.sTabDatas != null) {
				masterView.mTabView.createView(masterView.sTabDatas);
			}
		}
		if (result.baseInfoList != null) {
			masterView.gridViewdata.addAll(result.baseInfoList);
		}
		masterView.mGridView.fillData(masterView.gridViewdata);
	}

	@Override
	public void httpFailHandler() {
		masterView.mCurrentPage--;
		masterView.mProgressBar.setVisibility(View.GONE);
	}
}
