/*
 * Binds an episode item into a number-only CommonCardView, showing its number title and badge
 * icon. Each bind installs a focus listener that captures the current item. Both the listener and
 * the bind call refreshSelectState, which picks text colour, card background and play animation by
 * checking focus, then the playing flag, then the selected flag. The content view stays invisible
 * in every branch.
 */
package com.zalnera.atv.detail.presenter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.detail.R;

public class DetailTitleOnlySeriesCardPresenter extends CommonCardPresenter {

    /**
     * Gap between the play animation and the title text, scaled once per presenter.
     */
    private final int loadDrawablePadding = SizeUtil.getInstance(BaseApplication.sContext).resetInt(10);

    public DetailTitleOnlySeriesCardPresenter(CardViewManager cardViewManager) {
        super(cardViewManager, 3);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final CommonCardView cardView = (CommonCardView) viewHolder.view;

        if (item instanceof DetailOverviewBean.VideoListBean.ListBean) {
            final DetailOverviewBean.VideoListBean.ListBean seriesBean = (DetailOverviewBean.VideoListBean.ListBean) item;
            cardView.setTitleText(seriesBean.getNumberTitle());
            IconUtil.show(cardView.getBadgeImageView(), seriesBean.getIcon());
            // Replaced on each bind so the listener restyles against the item bound now rather
            // than one from an earlier bind.
            cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    refreshSelectState(cardView, seriesBean, hasFocus);
                }
            });
            // Sets the look for the current focus at bind time, since the listener only reacts to
            // later changes.
            refreshSelectState(cardView, seriesBean, cardView.hasFocus());
        }

    }

    private void refreshSelectState(CommonCardView cardView, DetailOverviewBean.VideoListBean.ListBean seriesBean,
                                    boolean isSelected) {
        // Focus wins over every flag: a focused card, even a playing one, shows the highlight
        // background, white text and no animation. The play animation appears only when the card
        // is unfocused and the item is playing, together with the series text colour. Otherwise
        // the text is white on the normal background.
        if (isSelected) {
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_white_90));
            cardView.getMainImageView().setBackgroundResource(R.drawable.common_series_item_p);
            setPlay(cardView.getTitleView(), false);
            cardView.getContentView().setVisibility(View.INVISIBLE);
        } else if (seriesBean.isPlaying()) {
            //非选中状态
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_series_text_p));
            cardView.getMainImageView().setBackgroundResource(R.drawable.common_series_item_n);
            setPlay(cardView.getTitleView(), true);
            cardView.getContentView().setVisibility(View.INVISIBLE);
        } else if (seriesBean.isSelected()) {
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_white_90));
            cardView.getMainImageView().setBackgroundResource(R.drawable.common_series_item_n);
            setPlay(cardView.getTitleView(), false);
            cardView.getContentView().setVisibility(View.INVISIBLE);
        } else {
            //未占焦
            cardView.getTitleView().setTextColor(cardView.getContext().getResources().getColor(R.color.common_white_90));
            cardView.getMainImageView().setBackgroundResource(R.drawable.common_series_item_n);
            setPlay(cardView.getTitleView(), false);
            cardView.getContentView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new AnimationDrawable per call, bounded to a scaled 22 by 24 box, because
     * setCompoundDrawables uses the existing bounds rather than the drawable's intrinsic size.
     */
    private AnimationDrawable getPlayingDrawable() {
        AnimationDrawable mPlayingDrawable = (AnimationDrawable) BaseApplication.sContext.getResources().
                getDrawable(com.zalnera.atv.player.R.drawable.lottery_animlis_blue);
        mPlayingDrawable.setBounds(SizeUtil.getInstance(BaseApplication.sContext).resetInt(0), 0,
                SizeUtil.getInstance(BaseApplication.sContext).resetInt(22), SizeUtil.getInstance(BaseApplication.sContext).resetInt(24));
        return mPlayingDrawable;
    }

    private void setPlay(TextView targetView, boolean flag) {
        if (flag) {
            AnimationDrawable drawable = getPlayingDrawable();
            targetView.setCompoundDrawables(drawable, null, null, null);
            targetView.setCompoundDrawablePadding(loadDrawablePadding);
            // Without start(), the drawable would show only its first frame.
            drawable.start();
        } else {
            // Clearing removes the animation once a card is no longer the unfocused, playing one.
            targetView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // The title's compound drawable is not cleared here; the next bind resets it through
        // refreshSelectState.
        CommonCardView cardView = (CommonCardView) viewHolder.view;
        cardView.setMainImage(null);
        cardView.setBadgeImage(null);
    }
}
