/*
 * A focusable home-screen navigation tab: a centred title with a side indicator and two bottom
 * images (an indicator and a dot). The constructor reads the title background's padding into
 * mRect, and onFinishInflate looks up the children and sizes them from scaled units plus that
 * padding, so setText, which resizes by title length, only works after inflation. Focus changes
 * pass through onFocusChange to updateFocusState, which toggles selection, the side indicator and
 * the background. Both bottom images share one alpha holder per call and are driven by two lazily
 * created, reused animators.
 */
package com.ixraren.launcher.view.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.SizeUtil;

public class HomeTitleView extends FrameLayout
        implements View.OnFocusChangeListener {

    private static final String TAG = HomeTitleView.class.getSimpleName();
    private String mTitle;
    private TextView tvTitle;
    private ImageView vIndicator;
    private ImageView vBottomIndicator, vBottomDot;

    /**
     * Used as both the fade duration and the start delay in showSelectedState, so the fade-in runs
     * 200 ms after a 200 ms wait.
     */
    private final int ANIMATE_DURATION = 200;

    public String getmTitle() {
        return mTitle;
    }

    /**
     * Both are created together on the first animateBottomIndicator call and reused afterwards;
     * calling start again restarts each one with the new values.
     */
    private ObjectAnimator animator, animatorDot;

    public HomeTitleView(Context context) {
        this(context, null);
    }

    public HomeTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnFocusChangeListener(this);
        setFocusable(true);
        this.setClipChildren(false);
        setClipToPadding(false);
        // Children never take focus, so this frame is the only focus target and tvTitle's selected
        // state is set by hand.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only the padding of the title background is needed for sizing
        Drawable mTextDrawable = getResources().getDrawable(R.drawable.home_common_nav_title_bg);
        mRect = new Rect();
        // mRect's four sides become the insets added to tvTitle's width and height below and in
        // setText.
        mTextDrawable.getPadding(mRect);
        if (mTextDrawable instanceof BitmapDrawable) {
            ((BitmapDrawable) mTextDrawable).getBitmap().recycle();
        }
    }

    /**
     * Filled once in the constructor. Read by onFinishInflate and setText.
     */
    private Rect mRect;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView) findViewById(R.id.tv_home_title);
        tvTitle.setTextColor(getResources().getColorStateList(R.color.home_title_text_color));
        vIndicator = (ImageView) findViewById(R.id.view_indicator);
        vBottomIndicator = (ImageView) findViewById(R.id.iv_below_indicator);
        vBottomDot = (ImageView) findViewById(R.id.iv_below_dot);


        // The whole tree is scaled first, so the explicit sizes set below override whatever the
        // scaling gave these children.
        SizeUtil.getInstance(getContext()).resetViewWithScale(this);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.widthOf(42));
        // Side indicator: 5 wide, 38 high, 12 from the top and 40 from the left in scaled units;
        // setText may later lower the left margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vIndicator.getLayoutParams();
        params.topMargin = DisplayUtil.heightOf(12);
        params.leftMargin = DisplayUtil.widthOf(40);
        params.width = DisplayUtil.widthOf(5);
        params.height = DisplayUtil.heightOf(38);
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
        tvTitle.setGravity(Gravity.CENTER);
        params1.bottomMargin = DisplayUtil.heightOf(16);
        // For example, if widthOf returns its argument and the padding is 20 on each side, the
        // width is 216 + 40 - 12 = 244.
        params1.width = DisplayUtil.widthOf(216) + mRect.left + mRect.right - DisplayUtil.widthOf(6) * 2;
        params1.height = DisplayUtil.heightOf(84) + mRect.top + mRect.bottom - DisplayUtil.heightOf(10) * 2;

    }

    public void setIndicatorPaddingLeft(int padding) {
        vBottomIndicator.setPadding(padding, 0, 0, 0);
        vBottomDot.setPadding(padding, 0, 0, 0);
    }

    /**
     * Text must not be null. 3- and 4-character titles change the width and the indicator margin,
     * longer ones widen the text to fit it. Shorter ones keep whatever the last call or
     * onFinishInflate set.
     */
    public void setText(String text) {
        this.mTitle = text;
        tvTitle.setText(text);
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // Length counts UTF-16 units. Three gives base 236 and margin 30, four gives 266 and
        // margin 15, each with the same padding terms as onFinishInflate.
        if (text.length() == 3) {
            params1.width = DisplayUtil.widthOf(236) + mRect.left + mRect.right - DisplayUtil.widthOf(6) * 2;
            params = (ViewGroup.MarginLayoutParams) vIndicator.getLayoutParams();
            params.leftMargin = DisplayUtil.widthOf(30);
        } else if (text.length() == 4) {
            params1.width = DisplayUtil.widthOf(266) + mRect.left + mRect.right - DisplayUtil.widthOf(6) * 2;
            params = (ViewGroup.MarginLayoutParams) vIndicator.getLayoutParams();
            params.leftMargin = DisplayUtil.widthOf(15);
        } else if (text.length() > 4) {
            // a longer (latin) title: at least as wide as its text at the focused size (LauncherNew.anim), with the
            // side indicator's room on either side of the centred text
            Paint paint = new Paint(tvTitle.getPaint());
            paint.setTextSize(DisplayUtil.heightOf(46));
            params = (ViewGroup.MarginLayoutParams) vIndicator.getLayoutParams();
            // Math.max only lets the title grow. The margin used is the indicator's current one:
            // 40 from onFinishInflate, unless an earlier 3- or 4-character call lowered it.
            // Example: text measuring 180.2 px rounds up to 181, then the padding and twice
            // (margin + 5) are added.
            params1.width = Math.max(params1.width, (int) Math.ceil(paint.measureText(text)) + mRect.left + mRect.right
                    + (params.leftMargin + params.width) * 2);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.d(TAG, "onFocusChange hasFocus:" + hasFocus);
        updateFocusState(hasFocus);
    }

    public void updateFocusState(boolean focused) {
        if (focused) {
            setFocusedState();
        } else {
            setUnFocusedState();
        }
    }

    private void setUnFocusedState() {
        tvTitle.setSelected(false);
        vIndicator.setVisibility(INVISIBLE);
        // A duration of 0 sets both bottom images to alpha 0 at once.
        animateBottomIndicator(0, 0);

        tvTitle.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    private void setFocusedState() {
        tvTitle.setSelected(true);
        vIndicator.setVisibility(VISIBLE);
        tvTitle.setBackgroundResource(R.drawable.home_common_nav_title_bg);


        // Focus also hides the bottom images at once; only showSelectedState brings them back.
        animateBottomIndicator(0, 0);
    }

    /**
     * Steps the text size in whole pixels from start to end over 250 ms.
     */
    private void animTextSize(int start, int end) {
        ValueAnimator value = ValueAnimator.ofInt(start, end);

        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatorValue);
            }
        });
        value.setDuration(250);
        value.start();
    }

    /**
     * Selects the title without the focused background or side indicator.
     */
    public void showSelectedState() {
        tvTitle.setSelected(true);
        animateBottomIndicator(1f, ANIMATE_DURATION, ANIMATE_DURATION);
    }

    private void animateBottomIndicator(float alpha, int duration) {
        animateBottomIndicator(alpha, duration, 0);
    }

    private void animateBottomIndicator(float alpha, int duration, int startDelay) {
        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setTarget(vBottomIndicator);
            animatorDot = new ObjectAnimator();
            animatorDot.setTarget(vBottomDot);
            animatorDot.setInterpolator(new AccelerateInterpolator());
        }


        animator.setDuration(duration);
        // The holder has only an end value, so each fade starts from the view's current alpha. The
        // indicator and the dot share it and reach the same alpha, and only the dot accelerates.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", alpha);
        animator.setValues(holder);
        animator.setStartDelay(startDelay);
        animator.start();

        animatorDot.setDuration(duration);
        animatorDot.setValues(holder);
        animatorDot.setStartDelay(startDelay);
        animatorDot.start();

    }

    /**
     * Gives the same look as losing focus: no selection, side indicator hidden, bottom images
     * transparent, and a clear background.
     */
    public void showUnFocusedState() {
        setUnFocusedState();
    }
}
