/*
 * Shows one highlight video as a small tile: a thumbnail with a small placeholder, optional pay
 * and props badges loaded from URLs, a title, and an animated playing indicator. bindItem fills
 * these and toggles the indicator through showPlaying. It also notifies the report callback when
 * the bound video is playing, sizes the focus border, and reports a section exposure.
 * onFocusChanged only recolours the caller's focus text, and onRecycled clears the three image
 * views.
 */
package com.zalnera.atv.sports.detail.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.view.CurrentReportView;

public class HighlightSmallHolder extends ItemViewHolder<GameDetailBean.HighlightVideo> {

    protected AsyncImageView thumbnail;
    protected LinearLayout playingLayout;
    protected ImageView playingIcon;
    protected TextView titleView;
    protected ImageView payBadge;
    protected View focusBorderLayout;
    protected CurrentReportView.ItemListener reportCallback;
    private ImageView propsBadge;
    private TextView focusText;

    /**
     * focusText may be null, but reportCallback must be non-null whenever a playing item is bound,
     * because bindItem calls it unchecked.
     */
    public HighlightSmallHolder(View containerView, TextView focusText, CurrentReportView.ItemListener reportCallback) {
        super(containerView);
        this.focusText = focusText;
        itemView.findViewById(ViewIdConstants.rl_content);
        thumbnail = (AsyncImageView) itemView.findViewById(ViewIdConstants.thumbnail_view);
        // The indicator uses the before_playing layout and icon ids, whereas the large tile uses
        // the after_playing pair.
        playingLayout = (LinearLayout) itemView.findViewById(ViewIdConstants.ll_current_report_before_playing);
        playingIcon = (ImageView) itemView.findViewById(ViewIdConstants.iv_current_report_before_playing);
        titleView = (TextView) itemView.findViewById(ViewIdConstants.title_view);
        payBadge = (ImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
        propsBadge = (ImageView) itemView.findViewById(ViewIdConstants.props_image_view);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
        focusBorderLayout = itemView.findViewById(ViewIdConstants.layout_focus_border);
        TextView item_tv_event_text_view = (TextView) itemView.findViewById(ViewIdConstants.tv_event);
        this.reportCallback = reportCallback;
    }

    /**
     * The animation resource is set before getDrawable is read, so the AnimationDrawable cast and
     * the start call apply to the drawable just set.
     */
    public void showPlaying(boolean shown) {
        if (shown) {
            playingLayout.setVisibility(View.VISIBLE);
            playingIcon.setImageResource(SportsDrawables.common_playing_anim_blue);

            AnimationDrawable anim = (AnimationDrawable) playingIcon.getDrawable();
            anim.start();
        } else {
            // The drawable is null when no animation was ever set, hence the check before stopping
            // it and clearing the icon with resource 0.
            AnimationDrawable anim = (AnimationDrawable) playingIcon.getDrawable();
            if (anim != null) {
                anim.stop();
                playingIcon.setImageResource(0);
            }

            playingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycled() {
        clearImage(thumbnail);
        clearImage(payBadge);
        clearImage(propsBadge);
    }

    @Override
    public void bindItem(GameDetailBean.HighlightVideo data, int position) {
        thumbnail.setImageUrlWithPlaceholder(data.getTVPic(), SportsDrawables.bg_video_default_small);
        // A null or empty userUrl hides the pay badge. Otherwise the badge image is loaded from
        // that URL and shown.
        if (data.userUrl == null || TextUtils.isEmpty(data.userUrl)) {
            payBadge.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(itemView.getContext(), data.userUrl, payBadge, 0);
            payBadge.setVisibility(View.VISIBLE);
        }
        // A missing or empty contentUrl hides the props badge, because isEmpty also returns true
        // for null.
        if (TextUtils.isEmpty(data.contentUrl)) {
            propsBadge.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(itemView.getContext(), data.contentUrl, propsBadge, 0);
            propsBadge.setVisibility(View.VISIBLE);
        }
        titleView.setText(data.title);

        showPlaying(data.isPlaying);

        // The listener is told about the playing item only, and receives the root view and the
        // position.
        if (data.isPlaying) {
            reportCallback.onItemSelected(itemView, position);
        }

        // The border's parent must be a FrameLayout for this cast. The size is set from SizeUtil
        // scaling of 568 by 186, which is wider and shorter than the large tile.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusBorderLayout.getLayoutParams();
        layoutParams.width=SizeUtil.getInstance(itemView.getContext()).scaleWidthPx(568);
        layoutParams.height=SizeUtil.getInstance(itemView.getContext()).scaleHeightPx(186);


        // Reports the same kind of section exposure as the large tile, keyed by channelId with the
        // inherited extras.
        StatisticsReporter.reportSectionExposure(itemView.getContext(), 2,data.channelId,extras);
    }

    @Override
    public View getFocusView() {
        return focusView;
    }

    @Override
    public void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        super.onFocusChanged(v, hasFocus);
        // The focus text is optional, and without it the base handling above is all that runs.
        if (focusText == null) {
            return;
        }
        // The focus text switches between ColorRes.white and ColorRes.white_ffffff_60. Unlike the
        // large tile, the title's selected state is not touched.
        if (hasFocus) {
            focusText.setTextColor(SportsApplication.application.getResources().getColor(ColorRes.white));
        } else {
            focusText.setTextColor(SportsApplication.application.getResources().getColor(ColorRes.white_ffffff_60));
        }
    }
}
