/*
 * Binds a series episode item (DetailOverviewBean.VideoListBean.ListBean) into a CommonCardView
 * that shows its slot image, title, formatted duration and badge icon. When the episode is
 * playing, an animated drawable appears beside the duration text. onCreateViewHolder sets the
 * card's focus backgrounds once per view, and onBindViewHolder fills in the item data and the play
 * mark. onUnbindViewHolder clears the images and the play mark so a recycled card starts blank.
 */
package com.zalnera.atv.detail.presenter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardUtil;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.leanback.widget.Presenter;

public class DetailPicSeriesCardPresenter extends CommonCardPresenter {

    /**
     * Gap between the play animation and the duration text, computed once per presenter through
     * SizeUtil.resetInt(10).
     */
    private final int loadDrawablePadding = SizeUtil.getInstance(BaseApplication.sContext).resetInt(10);

    public DetailPicSeriesCardPresenter(CardViewManager cardViewManager) {
        super(cardViewManager, 5);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final ViewHolder viewHolder = super.onCreateViewHolder(parent);

        final CommonCardView cardView = (CommonCardView) viewHolder.view;
        // Both backgrounds are created once per card view and captured by the focus listener, so a
        // focus change only swaps references and never reloads resources. The listener does not
        // depend on the bound item, so binding leaves it alone.
        final Drawable bgCard = new ColorDrawable(parent.getContext().getResources().getColor(R.color.common_4C537B_26));
        final Drawable bgSelectedCard = parent.getContext().getResources().getDrawable(R.drawable.common_lr3_card_item_p);
        cardView.setBackground(bgCard);
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardView.setBackground(bgSelectedCard);
                } else {
                    cardView.setBackground(bgCard);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;

        // Items of any other type are skipped, and the card keeps whatever it last showed.
        if (item instanceof DetailOverviewBean.VideoListBean.ListBean) {
            DetailOverviewBean.VideoListBean.ListBean cardData = (DetailOverviewBean.VideoListBean.ListBean) item;
            GlideUtils.loadImage(cardData.getSloturl(), cardView.getMainImageView());

            cardView.setTitleText(cardData.getTitle());
            cardView.setContentText(CardUtil.formatDuration(cardData.getDurationSecond()));
            IconUtil.show(cardView.getBadgeImageView(), cardData.getIcon());
            // Only the item's playing flag decides the branch taken in refreshSelectState; the
            // focus value passed in does not change it.
            refreshSelectState(cardView, cardData, cardView.hasFocus());
        }

    }

    private void refreshSelectState(CommonCardView cardView, DetailOverviewBean.VideoListBean.ListBean cardData,
                                    boolean isSelected) {
        if (cardData.isPlaying()) {
            setPlay(cardView.getContentView(), true);
        } else {
            setPlay(cardView.getContentView(), false);
        }
    }

    /**
     * Each call inflates a new AnimationDrawable from resources, so every playing card runs its
     * own animation. setBounds is required because setCompoundDrawables uses the drawable's
     * existing bounds; without it the bounds would be empty and nothing would show. The box is a
     * scaled 22 wide by 24 tall, with its origin at 0,0.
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
            // The drawable goes on the left of the text. start() is needed because an
            // AnimationDrawable stays on its first frame until it is started.
            targetView.setCompoundDrawables(drawable, null, null, null);
            targetView.setCompoundDrawablePadding(loadDrawablePadding);
            drawable.start();
        } else {
            targetView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;
        cardView.setMainImage(null);
        // Clearing the compound drawable here removes any play animation left from the previous
        // item before the view is reused.
        cardView.getContentView().setCompoundDrawables(null, null, null, null);
        cardView.setBadgeImage(null);
    }
}
