/*
 * Configures a list row presenter for the detail screen. The constructor gives it a header
 * presenter with fixed left and right padding, an arrow, at most two rows and three screen
 * columns. Each new row view holder then gets a fixed grid width, a left margin and a focus scroll
 * strategy.
 */
package com.zalnera.atv.detail.presenter;

import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.presenter.CommonHeaderPresenter;
import com.zalnera.atv.common.presenter.CommonListRowPresenter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class DetailTrailerRowPresenter extends CommonListRowPresenter {

    public DetailTrailerRowPresenter(CardInfo cardInfo) {
        super(cardInfo);
        CommonHeaderPresenter presenter = new CommonHeaderPresenter();
        // Both paddings, and the grid width and margin below, are passed through SizeUtil.resetInt
        // before use.
        presenter.setHeaderPaddingLeft(SizeUtil.getInstance(BaseApplication.sContext).resetInt(86));
        presenter.setHeaderPaddingRight(SizeUtil.getInstance(BaseApplication.sContext).resetInt(80));
        setHeaderPresenter(presenter);
        setHasArrow(true);
        setMaxRows(2);
        setScreenColumns(3);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);

        ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) holder;
        rowViewHolder.getGridView().setFocusScrollStrategy(2);
        // The cast assumes the grid's parent is a RelativeLayout; other params would throw
        // ClassCastException. The left margin uses the same 86 as the header's left padding, so
        // the grid and the header start at the same offset. setLayoutParams is called again so the
        // changed width and margin are applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rowViewHolder.getGridView().getLayoutParams();
        layoutParams.width = SizeUtil.getInstance(BaseApplication.sContext).resetInt(1750);
        layoutParams.leftMargin = SizeUtil.getInstance(BaseApplication.sContext).resetInt(86);
        rowViewHolder.getGridView().setLayoutParams(layoutParams);
    }
}
