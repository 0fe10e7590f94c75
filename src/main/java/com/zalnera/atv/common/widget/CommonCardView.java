package com.zalnera.atv.common.widget;

import android.content.Context;

import com.zalnera.atv.leanback.widget.ImageCardView;

/**
 * Image card of the shared card presenters, built by CardViewManager in the theme of its card id.
 */
public class CommonCardView extends ImageCardView {

    private final int cardId;

    public CommonCardView(int cardId, Context context) {
        super(context);
        this.cardId = cardId;
    }

    public int getCardId() {
        return cardId;
    }
}
