/*
 * Configures the list row that holds series group cards: no header presenter, an arrow enabled,
 * and a grid clipped to its padding with a fixed scaled width and equal left and right margins.
 * The same scaled 86 is used as both the window alignment offset and the left margin, so the
 * focused card lines up with the row's left edge.
 */
package com.zalnera.atv.detail.presenter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.presenter.CommonListRowPresenter;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.WithArrowListRowView;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class DetailSeriesGroupRowPresenter extends CommonListRowPresenter {

    public DetailSeriesGroupRowPresenter(CardInfo cardInfo){
        // Passes 0 and false to the base constructor, as DetailSeriesRowPresenter's one-argument
        // constructor does.
        super(0,false,cardInfo);
        setHeaderPresenter(null);
        setHasArrow(true);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        ListRowPresenter.ViewHolder listRowViewHolder = (ListRowPresenter.ViewHolder) holder;
        if (listRowViewHolder.view instanceof WithArrowListRowView) {
            WithArrowListRowView listRowView = (WithArrowListRowView) listRowViewHolder.view;
            // Clipping keeps cards drawing inside the row's padding rather than past it.
            listRowView.setClipToPadding(true);
            listRowView.setClipChildren(true);
            listRowViewHolder.getGridView()
                    .setWindowAlignmentOffset(SizeUtil.getInstance(BaseApplication.sContext).resetInt(86));
        }
        // The casts below require the grid's parent to be a RelativeLayout; any other layout
        // params class throws ClassCastException.
        ViewGroup.LayoutParams  glp = listRowViewHolder.getGridView().getLayoutParams();
        ((RelativeLayout.LayoutParams) glp).width = SizeUtil.getInstance(BaseApplication.sContext).resetInt(1750);
        ((RelativeLayout.LayoutParams) glp).leftMargin = SizeUtil.getInstance(BaseApplication.sContext).resetInt(86);
        ((RelativeLayout.LayoutParams) glp).rightMargin = ((RelativeLayout.LayoutParams) glp).leftMargin;
        listRowViewHolder.getGridView().setLayoutParams(glp);
    }
}
