/*
 * Presents episode cards for DetailOverviewBean.VideoListBean.ListBean items, building on
 * SizedRowPresenter with the value 5. Each created card swaps between its normal and pressed
 * backgrounds as focus changes. Binding loads the slot image, title, formatted duration and corner
 * icon, and puts an animated playing indicator before the content text when the item reports that
 * it is playing. Unbinding clears the image, the indicator and the badge, so a recycled card shows
 * nothing left over from its previous item.
 */
package com.zalnera.atv.detail.presenter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.leanback.widget.ImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.player.DrawableResources;

/**
 * 选集频道卡片 Presenter
 */
public class PlayingCardPresenter extends SizedRowPresenter {
    /**
     * Gap between the playing animation and the content text: 10 scaled units, computed once per
     * presenter.
     */
    private final int iconPadding;

    public PlayingCardPresenter(CardManager cardManager) {
        super(cardManager, 5);
        iconPadding = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(10);
    }

    /**
     * Builds a new AnimationDrawable on every call. The bounds (0, 0) to 22 by 24 scaled units are
     * set explicitly because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds,
     * draws with the drawable's own bounds.
     */
    private AnimationDrawable createPlayingAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) BaseApplication.sContext.getResources().getDrawable(DrawableResources.common_playing_anim_blue);
        animationDrawable.setBounds(SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(0), 0, SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(22), SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(24));
        return animationDrawable;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Presenter.ViewHolder viewHolder = super.onCreateViewHolder(parent);
        final TypedImageCardView cardView = (TypedImageCardView) viewHolder.view;
        // Both backgrounds are loaded once per view holder and captured by the listener, so a
        // focus change only swaps between the same two drawables.
        final Drawable normalBackground = parent.getContext().getResources().getDrawable(DetailDrawableIds.common_lr3_card_item_n);
        final Drawable focusedBackground = parent.getContext().getResources().getDrawable(DetailDrawableIds.common_lr3_card_item_p);
        cardView.setBackground(normalBackground);
        // Setting this listener replaces any focus listener set earlier on the card view.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    cardView.setBackground(focusedBackground);
                } else {
                    cardView.setBackground(normalBackground);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView cardView = (TypedImageCardView) viewHolder.view;
        // Items of any other type leave the card untouched.
        if (item instanceof DetailOverviewBean.VideoListBean.ListBean) {
            DetailOverviewBean.VideoListBean.ListBean videoListBean = (DetailOverviewBean.VideoListBean.ListBean) item;
            GlideImageLoader.loadImage(videoListBean.getSloturl(), cardView.getMainImageView());
            cardView.setTitleText(videoListBean.getTitle());
            cardView.setContentText(UiUtils.formatDuration(videoListBean.getDurationSecond()));
            CornerIconLoader.loadCornerIcon(cardView.getBadgeImageView(), videoListBean.getIcon(), 20000);
            // The focus flag is passed along, but updatePlayingState decides only from isPlaying.
            updatePlayingState(cardView, videoListBean, cardView.hasFocus());
        }
    }

    private void updatePlayingState(TypedImageCardView cardView, DetailOverviewBean.VideoListBean.ListBean item, boolean hasFocus) {
        if (item.isPlaying()) {
            setPlayingIcon(cardView.getContentView(), true);
        } else {
            setPlayingIcon(cardView.getContentView(), false);
        }
    }

    /**
     * Activating builds and starts a fresh animation each time. Deactivating clears every compound
     * drawable on the text, not just the animation.
     */
    private void setPlayingIcon(TextView tvText, boolean isActive) {
        if (isActive) {
            AnimationDrawable drawable = createPlayingAnimation();
            tvText.setCompoundDrawables(drawable, null, null, null);
            tvText.setCompoundDrawablePadding(iconPadding);
            drawable.start();
        } else {
            tvText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ImageCardView cardView = (TypedImageCardView) viewHolder.view;
        // Mirrors the bind step by clearing the image, the playing indicator and the badge. The
        // title and content text stay until the next bind overwrites them.
        cardView.setMainImage(null);
        cardView.getContentView().setCompoundDrawables(null, null, null, null);
        cardView.setBadgeImage(null);
    }
}
