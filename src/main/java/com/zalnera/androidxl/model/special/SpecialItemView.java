package com.zalnera.androidxl.model.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.detail.SelectTabView.ScrollListener;
import com.ixraren.common.data.cms.special.SpecialItemObj;
import com.ixraren.tvsports.view.AsyncImageView;

/**
 * Holder of one topic row of SpecialListAdapter: cover, title and VIP badge. A row that gains
 * focus is handed to the scroll listener so the list can bring it into view.
 */
public class SpecialItemView {

    private View mView;
    private AsyncImageView mCover;
    private TextView mTitle;
    private ImageView mVipBadge;
    private ScrollListener mScrollListener;

    public View createView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.item_list_special, null);
        mCover = (AsyncImageView) mView.findViewById(R.id.cover_special);
        mTitle = (TextView) mView.findViewById(R.id.content_tv);
        mVipBadge = (ImageView) mView.findViewById(R.id.pay_badge_image_view);
        mView.setFocusable(true);
        mView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mScrollListener != null) {
                    mScrollListener.scroll(v);
                }
            }
        });
        return mView;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    /** Clears the previous item's title, cover and badge before the view is bound again. */
    public void reset() {
        mTitle.setText("");
        mCover.setImageDrawable(null);
        mVipBadge.setVisibility(View.INVISIBLE);
    }

    public void bind(SpecialItemObj item) {
        mTitle.setText(item.getTitle());
        mCover.setImageUrl(item.getImage());
        mVipBadge.setVisibility(item.isVip() ? View.VISIBLE : View.INVISIBLE);
    }
}
