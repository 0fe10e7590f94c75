/*
 * An image view that sets its own height from the width it is given and the drawable's aspect
 * ratio.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.ottplayer.protocols.utils.SizeUtil;

public class ScalingHeightImageView extends AppCompatImageView {
    public ScalingHeightImageView(Context context) {
        super(context);
    }

    public ScalingHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keep the drawable's aspect ratio, capped at half the screen height
        Drawable d = getDrawable();
        if (d != null) {
            // A 1600 by 900 drawable has a ratio of about 1.78, so a 1000 px width asks for 562
            // px; on a 1080 px high screen that is capped at 540. Without a drawable the specs
            // pass through unchanged.
            float ratio = (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / ratio);
            if (height > SizeUtil.getLocalDisplayMetrics(getContext()).heightPixels / 2) {
                height = SizeUtil.getLocalDisplayMetrics(getContext()).heightPixels / 2;
            }
            // The capped height goes out as an EXACTLY spec, so ImageView measuring uses it as
            // the final height.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
