/*
 * A focusable left-navigation entry with a title and an indicator bar. The row takes focus itself
 * and keeps it from its children. On focus changes it toggles the title's selected state, shows or
 * hides the indicator after 300 ms, and animates the title size between widthOf(30) and
 * widthOf(36). showSelectState and showUnFocusedState let callers apply the selected or plain look
 * without a focus change. onFinishInflate must have run before setTitle or any state call, since
 * those use the views it looks up.
 */
package com.ixraren.launcher.view.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.TextViewDip;

public class HomeLeftNav extends LinearLayout implements View.OnFocusChangeListener {
    private static final String TAG = HomeLeftNav.class.getSimpleName();

    private ImageView ivIndicator;
    private TextView tvTitle;
    private String mTitle;

    public String getmTitle() {
        return mTitle;
    }

    public HomeLeftNav(Context context) {
        this(context, null);
    }

    public HomeLeftNav(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLeftNav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Listens to its own focus, and blocking descendants keeps the title and indicator from
        // taking focus themselves.
        setOnFocusChangeListener(this);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivIndicator = (ImageView) findViewById(R.id.view_indicator);
        tvTitle = (TextViewDip) findViewById(R.id.tv_title);
        // The starting title size equals the resting size that onFocusChange animates back to on
        // blur.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.widthOf(30));
        tvTitle.setTextColor(getResources().getColorStateList(R.color.home_title_text_color));
        LayoutParams ivParams = (LayoutParams) ivIndicator.getLayoutParams();
        ivParams.topMargin = DisplayUtil.heightOf(2);
    }

    public void setTitle(String title) {
        this.mTitle = title;
        tvTitle.setText(title);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d(TAG, "onFocusChange hasFocus:" + hasFocus);
        if (hasFocus) {
            setFocusedState();
        } else {
            setUnfocusedState();
        }
        // The state methods run first, so the title's selected colour changes before the 150 ms
        // size animation starts.
        int start = hasFocus ? DisplayUtil.widthOf(30) : DisplayUtil.widthOf(36);
        int end = hasFocus ? DisplayUtil.widthOf(36) : DisplayUtil.widthOf(30);
        animTextSize(start, end, 150);
    }

    public void showSelectState() {
        setSelectState();
    }

    private void setSelectState() {
       // Visibility changes are posted 300 ms later and never cancelled. With a focus and then a
       // blur 100 ms apart, the indicator turns visible at 300 ms and invisible at 400 ms, ending
       // in the state of the last change.
       ivIndicator.postDelayed(new Runnable() {
           @Override
           public void run() {
               ivIndicator.setVisibility(VISIBLE);
           }
       },300);
        tvTitle.setSelected(true);
        // The selected state sets the size straight to widthOf(30), with no animation.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.widthOf(30));
        ivIndicator.getLayoutParams().height = DisplayUtil.heightOf(36);
        ivIndicator.getLayoutParams().width = DisplayUtil.widthOf(5);

    }

    private void setUnfocusedState() {
        ivIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivIndicator.setVisibility(INVISIBLE);
            }
        },300);
        tvTitle.setSelected(false);
        // Only the height is reset here; the width keeps whatever an earlier state set.
        ivIndicator.getLayoutParams().height = DisplayUtil.heightOf(36);
    }

    private void setFocusedState() {
        ivIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivIndicator.setVisibility(VISIBLE);
            }
        },300);
        tvTitle.setSelected(true);
        ivIndicator.getLayoutParams().height = DisplayUtil.heightOf(36);
        ivIndicator.getLayoutParams().width = DisplayUtil.widthOf(5);
    }

    public void showUnFocusedState() {
        setUnfocusedState();
    }

    /**
     * 动画显示文字大小变化
     */
    private void animTextSize(int start, int end, int duration) {
        // The running animator is stored in the title's tag under R.id.tv_title and cancelled
        // before a new one starts, so two size animations never write to the title at once.
        Object tag = tvTitle.getTag(R.id.tv_title);
        if (tag != null && tag instanceof ValueAnimator) {
            ((ValueAnimator) tag).cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatorValue);
            }
        });
        animator.setDuration(duration);
        tvTitle.setTag(R.id.tv_title, animator);
        animator.start();
    }

}
