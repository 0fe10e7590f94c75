/*
 * Renders episode buttons and styles each one from its focus, playing and selected state, in that
 * order of priority. Binding sets the number title and corner badge, installs a focus listener for
 * the current item and applies the state straight away. The playing state adds an animated
 * indicator as the title's left compound drawable, created fresh each time it is shown; every
 * other state removes it.
 */
package com.zalnera.atv.detail.presenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.detail.DetailColors;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.player.DrawableResources;

/**
 * 剧集Item
 */
public class SeriesItemPresenter extends SizedRowPresenter {
    /**
     * Computed once in the constructor and used as the gap between the indicator and the title
     * text.
     */
    private final int drawablePadding;

    public SeriesItemPresenter(CardManager manager) {
        super(manager, 3);
        drawablePadding = SizeUtil.getInstance(BaseApplication.sContext).scale(10);
    }

    /**
     * The cast requires the drawable resource to be an animation list. setCompoundDrawables uses a
     * drawable's own bounds, so they are set here: width scale(22) minus scale(0), height
     * scale(24). Without bounds the indicator would have no size.
     */
    private AnimationDrawable createPlayingAnimation() {
        AnimationDrawable anim = (AnimationDrawable) BaseApplication.sContext.getResources()
                .getDrawable(DrawableResources.common_playing_anim_blue);
        anim.setBounds(SizeUtil.getInstance(BaseApplication.sContext).scale(0), 0,
                SizeUtil.getInstance(BaseApplication.sContext).scale(22),
                SizeUtil.getInstance(BaseApplication.sContext).scale(24));
        return anim;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        if (item instanceof DetailOverviewBean.VideoListBean.ListBean) {
            final DetailOverviewBean.VideoListBean.ListBean bean = (DetailOverviewBean.VideoListBean.ListBean) item;

            card.setTitleText(bean.getNumberTitle());
            CornerIconLoader.loadCornerIcon(card.getBadgeImageView(), bean.getIcon(), 20000);

            // Replaced on every bind so that it always refers to the bean bound last.
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateItemState(card, bean, hasFocus);
                }
            });
            // Applies the state immediately, from the card's current focus, rather than waiting
            // for the next focus change.
            updateItemState(card, bean, card.hasFocus());
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void updateItemState(TypedImageCardView card, DetailOverviewBean.VideoListBean.ListBean bean,
            boolean hasFocus) {
        // Focus is checked first, so a focused episode that is also playing loses the indicator
        // and gets a new one when focus leaves.
        if (hasFocus) {
            // 获得焦点
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_white_90));
            card.getMainImageView().setBackgroundResource(DetailDrawableIds.common_series_item_p);
            setPlayingIndicator(card.getTitleView(), false);
            card.getContentView().setVisibility(View.INVISIBLE);
        } else if (bean.isPlaying()) {
            // 播放且没有焦点
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_series_text_p));
            card.getMainImageView().setBackgroundResource(DetailDrawableIds.common_series_item_n);
            setPlayingIndicator(card.getTitleView(), true);
            card.getContentView().setVisibility(View.INVISIBLE);
        } else if (bean.isSelected()) {
            // 选中且没有焦点
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_white_90));
            // These calls match the plain branch below, so a selected episode without focus looks
            // like any other.
            card.getMainImageView().setBackgroundResource(DetailDrawableIds.common_series_item_n);
            setPlayingIndicator(card.getTitleView(), false);
            card.getContentView().setVisibility(View.INVISIBLE);
        } else {
            // 普通影片
            card.getTitleView().setTextColor(
                    card.getContext().getResources()
                            .getColor(DetailColors.common_white_90));
            card.getMainImageView().setBackgroundResource(DetailDrawableIds.common_series_item_n);
            setPlayingIndicator(card.getTitleView(), false);
            card.getContentView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passing null for all four sides removes any earlier indicator, so turning playing off needs
     * no reference to the old drawable.
     */
    private void setPlayingIndicator(TextView textView, boolean playing) {
        if (playing) {
            AnimationDrawable anim = createPlayingAnimation();
            textView.setCompoundDrawables(anim, null, null, null);
            textView.setCompoundDrawablePadding(drawablePadding);
            // The animation starts only after it is attached to the title view.
            anim.start();
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        // Only images are cleared here; the title colour, background and indicator are set again
        // by the next bind through updateItemState.
        card.setMainImage(null);
        // 角标
        card.setBadgeImage(null);
    }
}
