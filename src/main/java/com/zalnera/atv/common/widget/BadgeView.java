/*
 * A badge image that hides itself when it is given no URL.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 角标
 */
public class BadgeView extends AsyncImageView {
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageUrl(String url) {
        // A null or empty URL sets the view to GONE without loading, so the previous image stays
        // on the hidden view.
        if (!TextUtils.isEmpty(url)) {
            super.setImageUrl(url);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
