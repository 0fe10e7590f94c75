/*
 * Sets up a headerless arrow list row whose grid is clipped and inset by equal side margins.
 * Clipping and the window alignment offset are applied only when the row view is a
 * WithArrowListRowView. The width and margins are applied to every row.
 */
package com.zalnera.atv.detail.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.cards.ArrowListRowPresenter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.WithArrowListRowView;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.RowHeaderPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

/**
 * 将WithArrowListRowView的裁剪设置为true，并给window alignment设置一定的偏移。
 */
public class ArrowRowPresenter extends ArrowListRowPresenter {

    public ArrowRowPresenter(CardInfo cardInfo) {
        super(0, false, cardInfo);
        // The cast picks the RowHeaderPresenter overload of setHeaderPresenter, so the row is
        // built without a header presenter.
        setHeaderPresenter((RowHeaderPresenter) null);
        setUseArrowView(true);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) holder;
        View v = viewHolder.view;
        if (v instanceof WithArrowListRowView) {
            WithArrowListRowView arrowView = (WithArrowListRowView) v;
            arrowView.setClipToPadding(true);
            arrowView.setClipChildren(true);
            // The offset uses the same scaled 86 as the left margin set below.
            viewHolder.getGridView().setWindowAlignmentOffset(SizeUtil.getInstance(BaseApplication.sContext).scale(86));
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.getGridView().getLayoutParams();
        lp.width = SizeUtil.getInstance(BaseApplication.sContext).scale(1750);
        lp.leftMargin = SizeUtil.getInstance(BaseApplication.sContext).scale(86);
        // Mirroring the left margin keeps the scaled-1750 grid evenly inset on both sides.
        lp.rightMargin = lp.leftMargin;
        viewHolder.getGridView().setLayoutParams(lp);
    }
}
