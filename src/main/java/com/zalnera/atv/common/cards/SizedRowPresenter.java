/*
 * Base presenter for card rows: each view holder wraps a FrameLayout that CardManager builds at
 * the size given to the constructor, scaled through SizeUtil. Subclasses supply the binding.
 */
package com.zalnera.atv.common.cards;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.Presenter;

public abstract class SizedRowPresenter extends Presenter {

    private final CardManager factory;
    /**
     * Fixed once constructed; no setter exists, so each card this presenter creates uses it.
     */
    private int size;

    public SizedRowPresenter(CardManager factory, int size) {
        this.factory = factory;
        this.size = size;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup group) {
        FrameLayout view = factory.createCardView(group.getContext(), size);
        SizeUtil.getInstance(view.getContext()).scaleView(view);

        return new Presenter.ViewHolder(view);
    }

    public int getSize() {
        return size;
    }
}
