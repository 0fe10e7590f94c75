/*
 * Shows one video topic row: title, pay badge, cover image and a three-shade striped background on
 * the whole row, with a playing indicator that callers toggle. Binding sends an exposure event
 * only when the row shows a position different from the one it last showed. That position is
 * tracked through the view's tag, and the event is built from the special_id and from_diy entries
 * of the extra map. Unlike the message row, it does not override focus handling.
 */
package com.ixraren.tvsports.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.model.special.SpecialDetailItem;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

/**
 * Topic Video Holder
 */
public class TopicVideoHolder extends BaseRecyclerViewHolder<SpecialDetailItem> {
    
    public TextView mVideoName;
    public ImageView mVideoStatus;
    public AsyncImageView mCoverImgView;
    public ImageView mPayBadgeView;
    protected ShimmerView mShimmerView;

    public TopicVideoHolder(View itemView) {
        super(itemView);
        mVideoName = (TextView) itemView.findViewById(R.id.video_name);
        mVideoStatus = (ImageView) itemView.findViewById(R.id.video_status);
        mPayBadgeView = (ImageView) itemView.findViewById(R.id.pay_badge_image_view);
        mCoverImgView = (AsyncImageView) itemView.findViewById(R.id.cover_img);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
    }

    @Override
    public void onBindData(SpecialDetailItem data, final int position) {
        mVideoName.setText(data.getVideo_name());
        // The badge drawable is looked up through PayUtils from the item's pay badge value.
        mPayBadgeView.setImageResource(PayUtils.getPayBadgeRes(data.getPayBadge()));
        // The substring sp121 in the cover address is replaced by sp300 before loading; an address
        // without it loads unchanged.
        mCoverImgView.setImageUrl(data.getCover_img().replace("sp121", "sp300"));

        setBackgroundColor(position);
        
        //订阅专题埋点
        if (extMap != null && (itemView.getTag() == null || position != (Integer) itemView.getTag())) {
            String specialId = extMap.get("special_id");
            String fromDiy = extMap.get("from_diy");
            SaUtils.sendTopicExposure(itemView.getContext(), data, specialId, "true".equalsIgnoreCase(fromDiy));
        }
        itemView.setTag(position);
    }

    @Override
    public void recycle() {
        
    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

    /**
     * GONE rather than INVISIBLE, so the indicator takes no layout space when not playing.
     */
    public void setPlayStatus(boolean isPlaying) {
        mVideoStatus.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    /**
     * Colours the whole row, not just the title; position 5 gives 5 % 3 = 2 and keeps the default
     * #45556b.
     */
    private void setBackgroundColor(int position) {
        int color = Color.parseColor("#45556b");
        switch (position % 3) {
            case 0:
                color = Color.parseColor("#37475b");
                break;
            case 1:
                color = Color.parseColor("#3e4e63");
                break;
        }
        itemView.setBackgroundColor(color);
    }

}
