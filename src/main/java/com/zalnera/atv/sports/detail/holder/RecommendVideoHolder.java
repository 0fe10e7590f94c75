/*
 * Shows one recommended video as a tile: a thumbnail with a big placeholder, a pay corner image
 * chosen by CornerUtil from the item's pay flag, and a title. Each bind also hides the props
 * badge, sizes the focus border and reports a section exposure keyed by the video id. Focus
 * toggles the title's selected state. onRecycled clears the thumbnail and pay badge images.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.detail.RecommendVideos;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

public class RecommendVideoHolder extends ItemViewHolder<RecommendVideos.ItemsBean> {

    protected AsyncImageView thumbnail;
    protected TextView titleView;
    protected ImageView payBadge;
    protected View focusBorderLayout;
    private ImageView propsBadge;

    public RecommendVideoHolder(View itemView, TextView focusTextView) {
        super(itemView);
        itemView.findViewById(ViewIdConstants.rl_content);
        thumbnail = (AsyncImageView) itemView.findViewById(ViewIdConstants.thumbnail_view);
        titleView = (TextView) itemView.findViewById(ViewIdConstants.title_view);
        payBadge = (ImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
        propsBadge = (ImageView) itemView.findViewById(ViewIdConstants.props_image_view);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
        focusBorderLayout = itemView.findViewById(ViewIdConstants.layout_focus_border);
    }

    @Override
    public void onRecycled() {
        clearImage(thumbnail);
        clearImage(payBadge);
    }

    @Override
    public void bindItem(RecommendVideos.ItemsBean data, int pos) {
        thumbnail.setImageUrlWithPlaceholder(data.getVideoPic(), SportsDrawables.bg_video_default_big);
        // The pay badge is a drawable resource that CornerUtil picks from getIsPay, instead of an
        // image loaded from a URL as in the highlight tiles.
        payBadge.setImageResource(CornerUtil.getCornerDrawable(data.getIsPay()));
        titleView.setText(data.getTitle());
        // The props badge is set to GONE on every bind, so this tile never shows it.
        propsBadge.setVisibility(View.GONE);

        // The cast needs a FrameLayout parent. The border size comes from SizeUtil scaling of 420
        // by 294, which is two units shorter than the large highlight tile.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusBorderLayout.getLayoutParams();
        layoutParams.width=SizeUtil.getInstance(itemView.getContext()).scaleWidthPx(420);
        layoutParams.height=SizeUtil.getInstance(itemView.getContext()).scaleHeightPx(294);


        // The exposure is keyed by the video id and carries the inherited extras.
        StatisticsReporter.reportSectionExposure(itemView.getContext(), 3,data.getVideoId(),extras);

    }

    @Override
    public View getFocusView() {
        return focusView;
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        super.onFocusChanged(v, hasFocus);
        // Selecting the title on focus lets a marquee-ellipsized title scroll, and deselecting it
        // on blur stops the scrolling.
        if (hasFocus) {
            titleView.setSelected(true);
        } else {
            titleView.setSelected(false);
        }
    }

    @Override
    public void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
