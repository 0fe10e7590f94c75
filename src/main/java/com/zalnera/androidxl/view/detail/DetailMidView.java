package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.common.atv.epg.detail.VodDetailObj;

/**
 * The details beside the video window: title, score, director / actors / year / area line and the
 * introduction. setMidLayout places it right of the small video window (DetailMasterView's
 * setVideoViewLayout sizes), initView fills it from the detail.
 */
public class DetailMidView extends LinearLayout {

    private TextView mTitleView;
    private TextView mInfoView;
    private TextView mIntroTextView;

    public DetailMidView(Context context) {
        this(context, null);
    }

    public DetailMidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailMidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(28);
        mTitleView.setTextColor(0xFFFFFFFF);
        mInfoView = new TextView(context);
        mInfoView.setTextColor(0xFFCCCCCC);
        mIntroTextView = new TextView(context);
        mIntroTextView.setTextColor(0xFFCCCCCC);
        mIntroTextView.setMaxLines(4);
        mIntroTextView.setEllipsize(TextUtils.TruncateAt.END);
        mIntroTextView.setFocusable(true);
        addView(mTitleView);
        addView(mInfoView);
        addView(mIntroTextView);
    }

    public void initView(VodDetailObj detail) {
        mTitleView.setText(detail.getTitle());
        StringBuilder info = new StringBuilder();
        append(info, detail.getMark());
        append(info, detail.getDirector());
        append(info, detail.getAct());
        append(info, detail.getYear());
        append(info, detail.getArea());
        mInfoView.setText(info.toString());
        mIntroTextView.setText(detail.getContent());
    }

    private static void append(StringBuilder sb, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(value);
        }
    }

    /** Right of the small video window (1/2.6 of the screen wide), at the same top. */
    public void setMidLayout() {
        int tabMaginTop = ((int) (TvApplication.pixelHeight / 8.f) + TvApplication.dp2px(20.0f));
        int leftMargin = TvApplication.sTvLeftMargin + (int) (TvApplication.pixelWidth / 2.6f) + TvApplication.dp2px(20.0f);
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.width = (int) TvApplication.pixelWidth - leftMargin - TvApplication.sTvLeftMargin;
        lp.height = (int) (TvApplication.pixelHeight / 2.6f);
        lp.setMargins(leftMargin, tabMaginTop, 0, 0);
        setLayoutParams(lp);
    }

    /** Focus to the first focusable detail (DPAD_UP from the row below); false if none takes it. */
    public boolean setFistItemFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.isFocusable()) {
                return child.requestFocus();
            }
        }
        return false;
    }
}
