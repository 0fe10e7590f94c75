/*
 * Configures arrow-style list rows on the detail page: a padded header, arrows turned on, and a
 * fixed-width grid inset from the left. Card type 3 rows get clipping, 10 items per column and a
 * window alignment offset equal to the grid's left margin. Other rows get 3 items per column. Each
 * row view receives its own recycled view pool, and its saved-children limit follows the
 * per-column count.
 */
package com.zalnera.atv.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.cards.ArrowListRowPresenter;
import com.zalnera.atv.common.cards.CommonRowHeaderPresenter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.WithArrowListRowView;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

/**
 * 将WithArrowListRowView的裁剪设置为true，并给window alignment设置一定的偏移。
 */
public class ArrowRecyclerRowPresenter extends ArrowListRowPresenter {

    public ArrowRecyclerRowPresenter(CardInfo cardInfo) {
        // Defaults to a line count of 0 and no auto-repeat.
        this(0, false, cardInfo);
    }

    public ArrowRecyclerRowPresenter(int lineCount, boolean autoRepeat, CardInfo cardInfo) {
        super(lineCount, autoRepeat, cardInfo);
        CommonRowHeaderPresenter dp = new CommonRowHeaderPresenter();
        dp.setPaddingStart(SizeUtil.getInstance(BaseApplication.sContext).scale(86));
        dp.setPaddingEnd(SizeUtil.getInstance(BaseApplication.sContext).scale(80));
        setHeaderPresenter(dp);
        setUseArrowView(true);
        // Type 3 is tested again in initializeRowViewHolder, which applies the view-side clipping
        // for the same rows.
        if (cardInfo.getCardType() == 3) {
            setClipEnabled(true);
            setItemsPerColumn(10);
        } else {
            setItemsPerColumn(3);
        }
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) holder;
        if (getCardInfo() != null && getCardInfo().getCardType() == 3) {
            View v = viewHolder.view;
            if (v instanceof WithArrowListRowView) {
                WithArrowListRowView arrowView = (WithArrowListRowView) v;
                arrowView.setClipToPadding(true);
                arrowView.setClipChildren(true);
                viewHolder.getGridView().setWindowAlignmentOffset(SizeUtil.getInstance(BaseApplication.sContext).scale(86));
            }
        }
        // A fresh pool per row means card views are not shared between rows.
        viewHolder.getGridView().setRecycledViewPool(new RecyclerView.RecycledViewPool());
        viewHolder.getGridView().setSaveChildrenPolicy(2);
        // Example: type 3 rows keep 10 * 2 = 20 children, and other rows keep 3 * 2 = 6.
        viewHolder.getGridView().setSaveChildrenLimitNumber(getItemsPerColumn() * 2);
        // The cast requires the grid's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.getGridView().getLayoutParams();
        lp.width = SizeUtil.getInstance(BaseApplication.sContext).scale(1750);
        lp.leftMargin = SizeUtil.getInstance(BaseApplication.sContext).scale(86);
        viewHolder.getGridView().setLayoutParams(lp);
    }
}
