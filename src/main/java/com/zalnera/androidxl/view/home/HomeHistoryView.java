/*
 * Sizes the title and divider of the history tile as fixed fractions of the screen resolution held
 * in TvApplication. Views are bound in onFinishInflate, so initView must come after inflation.
 * initView edits the existing layout params in place and marks the data as loaded.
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
import com.zalnera.androidxl.model.home.HomeHistoryData;
import com.zalnera.androidxl.view.TextViewDip;

public class HomeHistoryView extends LinearLayout {
    @BindView(R.id.home_history_title)
    TextViewDip          mTitle;
    @BindView(R.id.home_history_divider)
    View                 mDivider;

    public HomeHistoryView(Context context) {
        this(context, null, 0);
    }

    public HomeHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * On a 1920x1080 screen the title is 1920 / 7.68 = 250 pixels wide and 1080 / 7.05 ≈ 153
     * pixels tall, with 1920 / 48 = 40-pixel text. The divider becomes 1080 / 9 = 120 pixels tall.
     */
    public void initView(HomeHistoryData data) {
        data.isViewLoaded = true;
        int height = (int)(TvApplication.pixelHeight / 7.05f);
        int width = (int)(TvApplication.pixelWidth / 7.68f);
        int textSize = (int)(TvApplication.pixelWidth / 48f);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        lp.height = height;
        lp.width = width;
        mTitle.setGravity(Gravity.CENTER);
        // The unit is given as pixels, so the computed size is not scaled again by screen density.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        lp = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
        lp.height = (int) (TvApplication.pixelHeight / 9f);
    }

    public void onOwnerFocusChange(boolean hasFocus){

    }

    public void notifyViews(HomeHistoryData data) {

    }
}
