/*
 * Binds one highlight video tile (thumbnail, corner badge, title, title backdrop and tile
 * background), then sends a detail exposure report with code 2 and the video's channelId. The
 * constructor also takes a title TextView from outside the tile. onItemFocusChange turns that
 * title full white when the tile gains focus and white_ffffff_60 when it loses it. recycle clears
 * the thumbnail and badge drawables.
 */
package com.ixraren.tvsports.detail.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

public class DetailHighlightHolder extends BaseRecyclerViewHolder<GameDetailBean.HighlightVideo> {

    protected View rlContent;
    protected AsyncImageView thumbnailView;
    private TextView mCurrentTitle;
    protected TextView titleView;
    protected ImageView titleViewImage;
    protected ImageView mPayBadgeView;

    protected TextView badgeView;
    protected ShimmerView mShimmerView;

    protected int mTitleBackground;

    /**
     * The title is kept as given; if the same TextView is passed to several holders, the last
     * focus change among them sets its colour.
     */
    public DetailHighlightHolder(View view, TextView title) {
        super(view);
        mCurrentTitle = title;
        rlContent = itemView.findViewById(R.id.rl_content);
        thumbnailView = (AsyncImageView) itemView.findViewById(R.id.thumbnail_view);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        titleViewImage = (ImageView) itemView.findViewById(R.id.title_view_image);
        mPayBadgeView = (ImageView) itemView.findViewById(R.id.pay_badge_image_view);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);

        badgeView = (TextView) itemView.findViewById(R.id.item_badge);
    }

    @Override
    public void onBindData(GameDetailBean.HighlightVideo video, int position) {
        thumbnailView.setImageUrl(video.getTVPic(), R.drawable.video_default);
        //精彩战报/全场集锦 角标
        if((!TextUtils.isEmpty(video.pay))&&(!"0".equals(video.pay))){
            // A pay value that is non-empty and not "0" wins over the match type. For example, pay
            // "1" on a full match still shows the pay badge.
            mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(video.pay));
        } else if(video.isFullMatch()){
            // Reached only when pay is empty or "0". Full matches take the all-match corner first,
            // then essence matches take the essence corner.
            mPayBadgeView.setImageResource(R.drawable.common_corner_all);
        } else if (video.isEssenceMatch()){
            mPayBadgeView.setImageResource(R.drawable.common_corner_essence);
        } else {
            // In the remaining case the empty or "0" pay value still goes to PayUtils, whose
            // mapping picks the image.
            mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(video.pay));
        }
        titleView.setText(video.title);
        // A title background of 0 means setTitleBackground was never called, so bg_moment_a is
        // used. On the next line the tile background likewise falls back to getDefaultBg(6, 2)
        // when the inherited mBackground is 0.
        titleViewImage.setBackgroundResource(mTitleBackground == 0 ? R.drawable.bg_moment_a : mTitleBackground);
        rlContent.setBackgroundResource(mBackground == 0 ? getDefaultBg(6, 2) : mBackground);
        // The badge is hidden and its text cleared on each bind so a reused tile shows none.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
            badgeView.setText(null);
        }
        //埋点
        SaUtils.sendDetailExposure(itemView.getContext(), 2, video.channelId, extMap);
    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public View getPayBadgeView() {
        return mPayBadgeView;
    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

    @Override
    public void recycle() {
        recycleImageView(thumbnailView);
        recycleImageView(mPayBadgeView);
    }

    @Override
    public void recycleImageView(ImageView imageView) {
        if (imageView != null){
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onItemFocusChange(View v, boolean hasFocus) {
        super.onItemFocusChange(v, hasFocus);
        // super runs first, so the base focus handling happens before the outside title is
        // recoloured.
        if (hasFocus) {
            mCurrentTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white));
        } else {
            mCurrentTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_ffffff_60));

        }

    }

    /**
     * The value is read only in onBindData, so a change shows at the next bind.
     */
    public void setTitleBackground(int backgroundId) {
        this.mTitleBackground = backgroundId;
    }
}
