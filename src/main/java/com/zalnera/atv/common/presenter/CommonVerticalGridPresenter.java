/*
 * A vertical grid presenter that, after the parent's setup, applies the card info's parent
 * horizontal spacing to each grid it initializes; without card info the grid keeps its spacing.
 */
package com.zalnera.atv.common.presenter;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.leanback.widget.VerticalGridPresenter;

public class CommonVerticalGridPresenter extends VerticalGridPresenter {
    private CardInfo mCardInfo;

    public CommonVerticalGridPresenter(CardInfo cardInfo) {
        mCardInfo = cardInfo;
    }

    @Override
    protected void initializeGridViewHolder(ViewHolder vh) {
        super.initializeGridViewHolder(vh);
        if (mCardInfo != null) {
            vh.getGridView().setHorizontalSpacing(mCardInfo.getParentHorizontalSpacing());
        }
    }
}
