/*
 * Binds a SeriesGroupBean into a CommonCardView as a title card. Its text colour, title background
 * and content visibility follow two flags: the bean's own selected flag and whether the card has
 * focus. Each bind installs a focus listener that captures the current bean, so a recycled card
 * view always restyles against the item it shows now.
 */
package com.zalnera.atv.detail.presenter;

import android.view.View;

import com.zalnera.atv.common.bean.detail.SeriesGroupBean;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.detail.R;

public class DetailSeriesGroupCardPresenter extends CommonCardPresenter {

    public DetailSeriesGroupCardPresenter(CardViewManager cardViewManager) {
        super(cardViewManager, 4);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final CommonCardView cardView = (CommonCardView) viewHolder.view;

        if (item instanceof SeriesGroupBean) {
            final SeriesGroupBean seriesGroupBean = (SeriesGroupBean)item;
            cardView.setTitleText(seriesGroupBean.getTitle());
            cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The card view's selected state follows focus, in step with the restyle
                    // below.
                    cardView.setSelected(hasFocus);
                    refreshSelectState(cardView,seriesGroupBean,hasFocus);
                }
            });
            // Applies the look at bind time, since the listener only reacts to later focus
            // changes.
            refreshSelectState(cardView,seriesGroupBean,cardView.hasFocus());
        }
    }

    /**
     * There are three looks. A selected, focused group gets white text on the highlight background
     * with the content view hidden. A selected but unfocused group gets the series text colour, no
     * background and a visible content view. An unselected group gets white text, no background
     * and a hidden content view, whether focused or not.
     */
    private void refreshSelectState(CommonCardView cardView,SeriesGroupBean seriesGroupBean,boolean isSelected){
        if (seriesGroupBean.isSelected() && isSelected) {
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_white_90));
            cardView.getTitleView().setBackgroundResource(R.drawable.common_series_group_item_p);
            cardView.getContentView().setVisibility(View.INVISIBLE);
        } else if (seriesGroupBean.isSelected()) {
            //非选中状态
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_series_text_p));
            cardView.getTitleView().setBackground(null);
            cardView.getContentView().setVisibility(View.VISIBLE);
        } else {
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_white_90));
            cardView.getTitleView().setBackground(null);
            cardView.getContentView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
