/*
 * Binds one recommended-video tile (thumbnail, pay badge, title, title backdrop and background),
 * then sends a detail exposure report with code 3 and the video id. It takes an outside title
 * TextView whose colour follows the tile's focus: white when focused, white_ffffff_60 otherwise.
 * recycle clears the thumbnail and badge drawables.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.detail.RecommendVideos;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

/**
 * 推荐视频占位Holder
 */
public class DetailRecommendHolder extends BaseRecyclerViewHolder<RecommendVideos.ItemsBean> {

    protected View rlContent;
    protected AsyncImageView thumbnailView;
    protected TextView titleView;
    protected ImageView mPayBadgeView;
    private TextView mRecommendTitle;
    protected TextView badgeView;
    protected ShimmerView mShimmerView;


    protected int mTitleBackground;

    protected ImageView titleViewImage;

    public DetailRecommendHolder(View view, TextView title) {
        super(view);
        // The outside title is stored as given and only recoloured on focus changes; its text is
        // never set here.
        mRecommendTitle = title;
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
    public void onBindData(RecommendVideos.ItemsBean video, int position) {

        // The thumbnail is bound first. The badge after it comes only from PayUtils applied to
        // getIsPay, with no full-match or essence case as in the highlight tile.
        thumbnailView.setImageUrl(video.getVideoPic(), R.drawable.video_default);
        //付费角标
        mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(video.getIsPay()));

        titleView.setText(video.getTitle());
        // A title background of 0 means setTitleBackground was never called, so bg_moment_a is
        // used. mBackground of 0 likewise falls back to getDefaultBg(6, 2).
        titleViewImage.setBackgroundResource(mTitleBackground == 0 ? R.drawable.bg_moment_a : mTitleBackground);
        rlContent.setBackgroundResource(mBackground == 0 ? getDefaultBg(6, 2) : mBackground);
        // The badge is hidden and its text cleared on each bind so a reused tile shows none.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
            badgeView.setText(null);
        }

        SaUtils.sendDetailExposure(itemView.getContext(), 3, video.getVideoId(), extMap);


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

    /**
     * Takes effect at the next onBindData, since the value is read only there.
     */
    public void setTitleBackground(int backgroundId) {
        this.mTitleBackground = backgroundId;
    }


    @Override
    public void onItemFocusChange(View v, boolean hasFocus) {
        super.onItemFocusChange(v, hasFocus);

        if (hasFocus) {
            mRecommendTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white));
        } else {
            mRecommendTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_ffffff_60));

        }
    }

    @Override
    public void recycleImageView(ImageView imageView) {
        // Null-safe; both recycled images stay empty until the next bind.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
