/*
 * Adds to ImageCardView an int card type that is fixed at construction and returned by
 * getItemCardType.
 */
package com.zalnera.atv.common.widget;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;

import com.zalnera.atv.leanback.widget.ImageCardView;

public class TypedImageCardView extends ImageCardView {

    /**
     * Never changes after the constructor; there is no setter.
     */
    private int itemCardType;

    /**
     * 从构造里面提升卡片的类型
     */
    public TypedImageCardView(int itemCardType, ContextThemeWrapper contextThemeWrapper) {
        super(contextThemeWrapper);
        this.itemCardType = itemCardType;
    }


    /**
     * 返回构造时传入的卡片类型
     *
     * @return 卡片类型
     */
    public int getItemCardType() {
        return itemCardType;
    }

    /**
     * These three overrides only call through to ImageCardView and change no behavior.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
