/*
 * An abstract presenter that creates card views by asking the card view manager for a styled card
 * of the type fixed at construction. It scales each card to the screen before wrapping it in a
 * view holder. Binding data to the card is not done here.
 */
package com.zalnera.atv.common.presenter;

import android.view.ViewGroup;

import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.leanback.widget.Presenter;

/**
 * 订制Card
 */
public abstract class CommonCardPresenter extends Presenter {
    private final CardViewManager mCardViewManager;

    private int mType;

    public CommonCardPresenter(CardViewManager cardViewManager, int type) {
        mCardViewManager = cardViewManager;
        mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        CommonCardView cardView = mCardViewManager.newStyledCardView(parent.getContext(), mType);
        SizeUtil.getInstance(cardView.getContext()).resetViewWithScale(cardView);
        return new ViewHolder(cardView);
    }

    public int getType() {
        return mType;
    }
}
