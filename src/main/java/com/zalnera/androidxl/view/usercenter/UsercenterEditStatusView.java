/*
 * Colours part of a tip text once the view has been inflated from XML. onFinishInflate binds the
 * tip TextView, rebuilds its text as a span builder and applies a foreground colour to a fixed
 * range.
 */
package com.zalnera.androidxl.view.usercenter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;

public class UsercenterEditStatusView extends ConstraintLayout {

    @BindView(R.id.usercenter_edit_tips)
    TextView mUsercenterEditTips;

    public UsercenterEditStatusView(Context context) {
        this(context, null);
    }

    public UsercenterEditStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsercenterEditStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Highlight characters 2..4 of the tip text
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(mUsercenterEditTips.getText().toString());
        ForegroundColorSpan mColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.usercenter_edit_return_color));
        // The end index is exclusive, so indices 2 and 3 are coloured. The tip text must have at
        // least four characters, or setSpan throws.
        mBuilder.setSpan(mColorSpan,2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUsercenterEditTips.setText(mBuilder);
    }
}
