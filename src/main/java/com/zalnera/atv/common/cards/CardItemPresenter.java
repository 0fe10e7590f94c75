package com.zalnera.atv.common.cards;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.leanback.widget.s0;

public class CardItemPresenter extends s0 {
    private CardInfo cardInfo;

    public CardItemPresenter(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    protected void a(s0.c_2 vh) {
        super.a(vh);
        // Only horizontal spacing is applied; a null CardInfo keeps the default spacing.
        if (cardInfo != null) {
            vh.a().setHorizontalSpacing(cardInfo.getParentHorizontalSpacing());
        }
    }
}
