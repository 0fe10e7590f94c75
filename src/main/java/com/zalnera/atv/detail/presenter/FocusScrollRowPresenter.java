/*
 * Configures a detail-page list row with a padded header, arrows, at most two rows and three items
 * per column. The grid uses focus scroll strategy 2 and a fixed scaled width with a left inset.
 */
package com.zalnera.atv.detail.presenter;

import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.cards.ArrowListRowPresenter;
import com.zalnera.atv.common.cards.CommonRowHeaderPresenter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class FocusScrollRowPresenter extends ArrowListRowPresenter {

	public FocusScrollRowPresenter(CardInfo cardInfo) {
		super(cardInfo);
		CommonRowHeaderPresenter dp = new CommonRowHeaderPresenter();
		dp.setPaddingStart(SizeUtil.getInstance(BaseApplication.sContext).scale(86));
		dp.setPaddingEnd(SizeUtil.getInstance(BaseApplication.sContext).scale(80));
		setHeaderPresenter(dp);
		setUseArrowView(true);
		// Caps the grid at two rows.
		setMaxRows(2);
		setItemsPerColumn(3);
	}

	@Override
	protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
		super.initializeRowViewHolder(holder);
		ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) holder;
		viewHolder.getGridView().setFocusScrollStrategy(2);
		// As in the other row presenters here, the grid's parent must be a RelativeLayout for this
		// cast to succeed.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.getGridView().getLayoutParams();
		lp.width = SizeUtil.getInstance(BaseApplication.sContext).scale(1750);
		lp.leftMargin = SizeUtil.getInstance(BaseApplication.sContext).scale(86);
		viewHolder.getGridView().setLayoutParams(lp);
	}
}
