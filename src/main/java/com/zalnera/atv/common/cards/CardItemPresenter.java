/*
 * A vertical grid presenter that applies the card's parent horizontal spacing to each grid it
 * initializes; with null card info the grid keeps its default spacing.
 */
package com.zalnera.atv.common.cards;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.leanback.widget.VerticalGridPresenter;

public class CardItemPresenter extends VerticalGridPresenter {
    private CardInfo cardInfo;

    public CardItemPresenter(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder vh) {
        super.initializeGridViewHolder(vh);
        if (cardInfo != null) {
            vh.getGridView().setHorizontalSpacing(cardInfo.getParentHorizontalSpacing());
        }
    }
}
