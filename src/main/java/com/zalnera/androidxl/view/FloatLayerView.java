/*
 * Builds a vertical caption from two single-line TextViews made in code: a title, and a subtitle
 * that starts hidden. initView sets both texts and records whether a subtitle exists.
 * displaySubTitle shows the subtitle only when one was given, while hideSubTitle always hides it.
 * startMarquee and stopMarquee switch the title between marquee scrolling and an end ellipsis.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The caption laid over a poster: a title line and a subtitle line. The subtitle shows while
 * the poster has focus (displaySubTitle / hideSubTitle); a long title scrolls (startMarquee).
 */
public class FloatLayerView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mSubTitle;
    private boolean mShowSubTitle = true;

    public FloatLayerView(Context context) {
        this(context, null);
    }

    public FloatLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // A limit of -1 makes the marquee repeat without end once startMarquee turns it on.
        mTitle.setMarqueeRepeatLimit(-1);
        mSubTitle = new TextView(context);
        mSubTitle.setSingleLine(true);
        mSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        mSubTitle.setVisibility(GONE);
        addView(mTitle);
        addView(mSubTitle);
    }

    /** Title only. */
    public void initView(String title) {
        // With a null subtitle, mShowSubTitle becomes false, so later displaySubTitle calls leave
        // the subtitle hidden.
        initView(title, null, true);
    }

    /** Title and subtitle; showSubTitle says whether the subtitle shows at once. */
    public void initView(String title, String subTitle, boolean showSubTitle) {
        mTitle.setText(title);
        mSubTitle.setText(subTitle);
        // Null or empty subtitle gives false: initView("A", "", true) leaves the subtitle GONE,
        // and displaySubTitle will not show an empty line.
        mShowSubTitle = !TextUtils.isEmpty(subTitle);
        mSubTitle.setVisibility(mShowSubTitle && showSubTitle ? VISIBLE : GONE);
    }

    public void setTitleTextSize(float size) {
        // Sizes are taken in pixels, not sp.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSubTitleTextSize(float size) {
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void displaySubTitle() {
        if (mShowSubTitle) {
            mSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public void hideSubTitle() {
        mSubTitle.setVisibility(View.GONE);
    }

    public void startMarquee() {
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A TextView only runs its marquee while selected, so both steps are needed.
        mTitle.setSelected(true);
    }

    public void stopMarquee() {
        mTitle.setSelected(false);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
