/*
 * Shows one text-only topic row: the title, a three-shade striped background and a blue highlight
 * while the row has focus. onBindData and onFocusChange share the stripe helper and the remembered
 * focus position, so a rebind of the focused row keeps its highlight. The view's tag holds the
 * last bound position, so an exposure event is sent once per new position, using the special_id
 * and from_diy entries of the extra map.
 */
package com.ixraren.tvsports.adapter;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.model.special.SpecialDetailItem;

import com.ixraren.tvsports.widget.ShimmerView;

/**
 * Topic Message Holder
 */
public class TopicMessageHolder extends BaseRecyclerViewHolder<SpecialDetailItem> {
    
    public TextView mVideoName;
    public ImageView mVideoStatus;
    protected ShimmerView mShimmerView;
    /**
     * Layout position recorded on focus gain and not cleared on focus loss, so the bind check also
     * needs itemView.hasFocus().
     */
    private int currentFocusPosition;

    public TopicMessageHolder(View itemView) {
        super(itemView);
        mVideoName = (TextView) itemView.findViewById(R.id.video_name);
        mVideoStatus = (ImageView) itemView.findViewById(R.id.video_status);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
    }

    @Override
    public void onBindData(SpecialDetailItem data, final int position) {
        // TextView applies its filters to setText, so titles longer than 20 characters are cut to
        // their first 20.
        mVideoName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mVideoName.setText(data.getVideo_name());

        setBackgroundColor(position);
        // The stripe call above would wipe the highlight on a rebind of the focused row; this puts
        // it back.
        if (currentFocusPosition == position && itemView.hasFocus()) {
            mVideoName.setBackgroundColor(Color.parseColor("#338eff"));
        }
        //订阅专题埋点
        if (extMap != null && (itemView.getTag() == null || position != (Integer) itemView.getTag())) {
            String specialId = extMap.get("special_id");
            String fromDiy = extMap.get("from_diy");
            SaUtils.sendTopicExposure(itemView.getContext(), data, specialId, "true".equalsIgnoreCase(fromDiy));
        }
        itemView.setTag(position);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            // Remembered so that onBindData can tell whether the row it binds is the one holding
            // focus.
            currentFocusPosition = getLayoutPosition();
            mVideoName.setBackgroundColor(Color.parseColor("#338eff"));
        } else {
            setBackgroundColor(getLayoutPosition());
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

    public void setPlayStatus(boolean isPlaying) {
        mVideoStatus.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    private void setBackgroundColor(int position) {
        int color = Color.parseColor("#45556b");
        // Positions 0, 3, 6 get #37475b, positions 1, 4, 7 get #3e4e63, and positions 2, 5, 8 keep
        // #45556b; for example, position 4 gives 4 % 3 = 1.
        switch (position % 3) {
            case 0:
                color = Color.parseColor("#37475b");
                break;
            case 1:
                color = Color.parseColor("#3e4e63");
                break;
        }
        mVideoName.setBackgroundColor(color);
    }

}
