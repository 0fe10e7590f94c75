/*
 * A loading indicator view: the constructor inflates the loading layout into this RelativeLayout,
 * scales it with SizeUtil, and takes the frame animation from the loading image's background.
 * Showing the view starts that animation and hiding it with GONE stops it, so callers drive the
 * animation only through setVisibility.
 */
package com.zalnera.atv.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;

public class CommonLoading extends RelativeLayout {
    private View loadingView;
    private AnimationDrawable loadingAnimation;

    public CommonLoading(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        loadingView = inflate(context, R.layout.common_layout_loading, this);
        SizeUtil.getInstance(BaseApplication.sContext).scaleView(loadingView);
        ImageView loadingImage = (ImageView) loadingView.findViewById(R.id.img_loading);
        // The cast expects the layout to give img_loading an AnimationDrawable background;
        // setVisibility uses this field without a null check.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
    }

    public void setTransparent(boolean transparent) {
        if (transparent) {
            loadingView.setBackground(null);
        } else {
            loadingView.setBackgroundResource(R.drawable.common_background);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            loadingAnimation.start();
        }
        // INVISIBLE hides the view but leaves the animation running; only GONE stops it.
        if (visibility == GONE) {
            loadingAnimation.stop();
        }
    }
}
