/*
 * Carousel-mode variant of PlayVideoView: every constructor passes forCarouse as true, and
 * initView adds a full-size FrameLayout, contentLayout, after the inherited views.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayVideoViewSports extends PlayVideoView {
    /**
     * Assigned in initView, which runs inside the PlayVideoView constructor, so it is non-null
     * once any constructor returns.
     */
    public FrameLayout contentLayout;

    public PlayVideoViewSports(@NonNull Context context) {
        super(context, true);
    }

    @Override
    public void setLargeScreen(boolean largeScreen) {
        super.setLargeScreen(largeScreen);
    }

    @Override
    public void initView() {
        super.initView();
        contentLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(contentLayout, layoutParams);
    }

    public PlayVideoViewSports(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, true);
    }

    public PlayVideoViewSports(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, true);
    }

}
