/*
 * Shows a title with a divider, both sized from the screen's pixel dimensions. ButterKnife binds
 * the two views in onFinishInflate, so initView must run after inflation. Focus changes and data
 * refreshes leave this view unchanged.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeSmallHorData;
import com.zalnera.androidxl.view.TextViewDip;

/**
 * 广播部分View
 */
public class HomeSmallHorView extends LinearLayout {

    @BindView(R.id.home_collection_title)
    TextViewDip mTitle;
    @BindView(R.id.home_collection_divider)
    View mDivider;
    public HomeSmallHorView(Context context) {
        this(context, null);
    }

    public HomeSmallHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSmallHorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(HomeSmallHorData data) {
        data.isViewLoaded = true;
        // Sizes scale with the screen. At 1920x1080 the title is 250 px wide and 153 px tall (1080
        // / 7.05 = 153.19, truncated), the text is 40 px and the divider is 120 px tall.
        int height = (int) (TvApplication.pixelHeight / 7.05f);
        int width = (int) (TvApplication.pixelWidth / 7.68f);
        int size = (int) (TvApplication.pixelWidth / 48f);
        // The cast needs mTitle and mDivider to carry LinearLayout params. The params are edited
        // in place and take effect from the next layout pass.
        LayoutParams lp = (LayoutParams) mTitle.getLayoutParams();
        lp.height = height;
        lp.width = width;
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        LayoutParams lp2 = (LayoutParams) mDivider.getLayoutParams();
        lp2.height = (int) (TvApplication.pixelHeight / 9f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void onOwnerFocusChange(boolean hasFocus) {

    }


    public void notifyViews(HomeSmallHorData homeSmallIconData) {

    }
}
