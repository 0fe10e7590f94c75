/*
 * Shows episode-group tabs whose look depends on two flags: whether the group is the selected one
 * and whether its card has focus. Binding installs a focus listener tied to the current item and
 * applies the state at once, so a recycled card never waits for a focus change. Unbinding removes
 * the title background and hides the content view.
 */
package com.zalnera.atv.detail.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.zalnera.atv.common.bean.detail.SeriesGroupBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.detail.DetailColors;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.leanback.widget.Presenter;

/**
 * 剧集分组Presenter
 */
public class SeriesGroupPresenter extends SizedRowPresenter {
    public SeriesGroupPresenter(CardManager manager) {
        super(manager, 4);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        if (item instanceof SeriesGroupBean) {
            final SeriesGroupBean bean = (SeriesGroupBean) item;

            card.setTitleText(bean.getTitle());

            // Each bind replaces the old listener, so focus events always act on the bean bound
            // last.
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    card.setSelected(hasFocus);
                    updateItemState(card, bean, hasFocus);
                }
            });
            // card.hasFocus() covers a card that is already focused when it is rebound.
            updateItemState(card, bean, card.hasFocus());
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void updateItemState(TypedImageCardView card, SeriesGroupBean bean, boolean hasFocus) {
        // There are three cases. A selected, focused group gets white text on the pressed
        // background. A selected group without focus gets the highlight text colour and shows the
        // content view. Anything else gets white text with no background. Example: a selected
        // group that loses focus moves from the first case to the second.
        if (bean.isSelected() && hasFocus) {
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_white_90));
            card.getTitleView().setBackgroundResource(DetailDrawableIds.common_series_group_item_p);
            card.getContentView().setVisibility(View.INVISIBLE);
        } else if (bean.isSelected()) {
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_series_text_p));
            card.getTitleView().setBackground(null);
            card.getContentView().setVisibility(View.VISIBLE);
        } else {
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_white_90));
            card.getTitleView().setBackground(null);
            card.getContentView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        card.getTitleView().setBackground(null);
        card.getContentView().setVisibility(View.INVISIBLE);
    }
}
