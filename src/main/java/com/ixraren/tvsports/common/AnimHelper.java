/*
 * Drives focus and key-press animations for TV grid items through one shared instance. Key events
 * go through anim and unanim, which store the item and border views as soft references, count
 * repeated ACTION_DOWN events in mPressCount and choose a press-in, shake, long-press rebound or
 * release animation built by the private builders. resetPressStatus zeroes the counter between
 * presses, and the rebound after a single click runs only if the counter is zero when the press-in
 * ends. Focus changes go through applyFocusAnim or the focusAni and unFocusAni overloads, which
 * scale the item and border, fade the border and shift optional front, badge and subtitle views,
 * using per-scale timing and overshoot values from mAnimFactors. The last focus and unfocus sets
 * are kept so cancelAni and cancelBackAni can end them.
 */
package com.ixraren.tvsports.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.view.IFocusAnimView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 封面回弹动画辅助类
 */

public class AnimHelper {

    private static final String TAG = "BounceAnimHelper";
    /**
     * Shared easing curves: the ahead curve drives the press-in move, and the back curve drives
     * the release and long-press rebounds.
     */
    public static final Interpolator sAheadCubicInterpolator = new CubicBezierInterpolator(0.2f, 0, 0.2f, 1f);
    public static final Interpolator sBackCubicInterpolator = new CubicBezierInterpolator(0.8f, 0, 0.8f, 1f);
    /**
     * Direction codes for anim and unanim: the two X codes animate translationX and the others
     * animate translationY. The REVERS codes set mFactor to -1, so the border moves toward
     * negative coordinates, matching left and up on the D-pad.
     */
    public static final int ANIM_TRAN_Y = 1;
    public static final int ANIM_TRAN_X = 2;
    public static final int ANIM_TRAN_Y_REVERS = 3;
    public static final int ANIM_TRAN_X_REVERS = 4;
    /**
     * These three values are exactly the keys put into mAnimFactors, so any scale passed to the
     * animation methods must equal one of them.
     */
    public static final float ANIM_SCALE_FACTOR_120 = 1.2f;
    public static final float ANIM_SCALE_FACTOR_105 = 1.05f;
    public static final float ANIM_SCALE_FACTOR_102 = 1.02f;
    /**
     * Boxed Float keys match only on the exact value. A scale that is not one of the
     * ANIM_SCALE_FACTOR values finds no entry, and any method that then reads a field from the
     * lookup throws NullPointerException.
     */
    private final Map<Float, AnimFactor> mAnimFactors = new HashMap<>();
    /**
     * Last started focus set, kept so cancelAni can end it before an unfocus animation starts.
     */
    private AnimatorSet mCurrentAnimatorSet;
    /**
     * Last started unfocus set, ended by cancelBackAni.
     */
    private AnimatorSet mBackAnimatorSet;
    /**
     * Sign multiplier (+1 or -1) for all press translations, rewritten by every anim call. The
     * click rebound posted from a listener reads whatever value the latest anim call left.
     */
    private int mFactor = 1;
    private static AnimHelper sInstance;
    /**
     * Count of ACTION_DOWN events since the last reset: 1 marks a single click, 2 to 29 are key
     * repeats from a held key, and 30 is the long-press threshold.
     */
    private int mPressCount = 0;
    /**
     * Soft references let the views be collected while the singleton holds them. Every press
     * builder returns null if either reference is missing or cleared, and then nothing plays.
     */
    private SoftReference<View> mItemView;
    private SoftReference<View> mBorderView;

    /**
     * Front view lift during focus. The baton value is the peak reached at 20% of the animation
     * and this one is the resting offset. The subscript value is the shift applied to the subtitle
     * and badge. All three are passed through SizeUtil.resetFloat once in the constructor.
     */
    private float mFrontViewTranslation = 11;
    private float mFrontViewBatonTranslation = 16;
    private float mSubscriptTranslation = 5;

    private AnimHelper() {
        SizeUtil sizeUtil = SizeUtil.getInstance(CommonApplication.mContext);
        this.mFrontViewBatonTranslation = sizeUtil.resetFloat(this.mFrontViewBatonTranslation);
        this.mFrontViewTranslation = sizeUtil.resetFloat(this.mFrontViewTranslation);
        this.mSubscriptTranslation = sizeUtil.resetFloat(this.mSubscriptTranslation);

        // For scale 1.05 the press-in shrinks the item to 1.02, focus overshoots it to 1.1, the
        // front view peaks at 1.09 and rests at 1.028, focus runs 500 ms and unfocus runs 200 ms.
        mAnimFactors.put(1.05f, new AnimFactor(1.02f, 1.09f, 1.028f, 1.1f, 500, 200));
        mAnimFactors.put(1.2f, new AnimFactor(1.12f, 1.09f, 1.028f, 1.32f, 550, 200));
        mAnimFactors.put(1.02f, new AnimFactor(1.01f, 1.09f, 1.028f, 1.03f, 400, 200));
    }

    /**
     * The first call runs the constructor, which reads CommonApplication.mContext.
     */
    public static AnimHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AnimHelper();
        }
        return sInstance;
    }

    /**
     * 按键事件动画
     */
    public void anim(KeyEvent event, int side, View itemView, View borderView) {
        // Uses scale 1.05, with no border scaling and with item scaling enabled.
        anim(event, side, 1.05f, itemView, borderView, false, true);
    }

    /**
     * 按键事件动画
     */
    public void anim(KeyEvent event, View itemView, View borderView) {
        // Maps D-pad keys to direction codes so the border leans toward the pressed direction;
        // left gives X_REVERS and so a negative translationX. Any other key code does nothing.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                anim(event, ANIM_TRAN_X_REVERS, itemView, borderView, false, true);
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                anim(event, ANIM_TRAN_X, itemView, borderView, false, true);
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                anim(event, ANIM_TRAN_Y_REVERS, itemView, borderView, false, true);
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                anim(event, ANIM_TRAN_Y, itemView, borderView, false, true);
                break;
        }
    }

    public void anim(KeyEvent event, int side, View itemView, View borderView, boolean enableAnimForBorderView, boolean anim) {
        // Same as the full overload with scale 1.05.
        anim(event, side, 1.05f, itemView, borderView, enableAnimForBorderView, anim);
    }

    public void unanim(KeyEvent event, int side, View itemView, View borderView, boolean enableAnimForBorderView, boolean anim) {
        unanim(event, side, 1.05f, itemView, borderView, enableAnimForBorderView, anim);
    }

    /**
     * Starts only the release rebound without reading or changing mPressCount. The event, itemView
     * and borderView parameters are not used: backAni works on the views stored by the last anim
     * call and returns null if there are none.
     */
    public void unanim(KeyEvent event, int side, float scale, View itemView, View borderView, boolean enableAnimForBorderView, boolean anim) {
        String animType;

        animType = ((side == ANIM_TRAN_X) || (side == ANIM_TRAN_X_REVERS)) ? "translationX" : "translationY";

        AnimatorSet mAnimatorSetBack = backAni(scale, animType, enableAnimForBorderView, anim);
        if (mAnimatorSetBack != null) {
            mAnimatorSetBack.start();
        }
    }

    /**
     * Each call replaces the stored views and mFactor before branching, so the builders and any
     * pending end listener act on the latest item and direction.
     */
    public void anim(KeyEvent event, int side, float scale, View itemView, View borderView, boolean enableAnimForBorderView, boolean anim) {
        TLog.d(TAG, "mPressCount:" + mPressCount);
        mItemView = new SoftReference<>(itemView);
        mBorderView = new SoftReference<>(borderView);
        String animType;
        animType = ((side == ANIM_TRAN_X) || (side == ANIM_TRAN_X_REVERS)) ? "translationX" : "translationY";
        mFactor = (side == ANIM_TRAN_Y_REVERS) || (side == ANIM_TRAN_X_REVERS) ? -1 : 1;


        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            TLog.d(TAG, "anim: event = [" + event + "]");
            // The first down only arms a click, which plays on ACTION_UP. Further downs from a
            // held key raise the count.
            mPressCount++;
            // 连续按下，播放抖动动画
            if (mPressCount > 1 && mPressCount < 30) {
                // Each repeat from 2 to 29 plays a 40 ms shake of the border only.
                AnimatorSet mAnimatorSetShake = shakeAni(animType, enableAnimForBorderView, anim);
                if (mAnimatorSetShake != null) {
                    mAnimatorSetShake.start();
                }
            }
            // 连续长按
            if (mPressCount == 30) {
                // Only the 30th down plays the short rebound. Later downs play nothing until the
                // counter is reset.
                AnimatorSet mAnimatorSetBack = backAniShoot(scale, animType, enableAnimForBorderView, anim);
                if (mAnimatorSetBack != null) {
                    mAnimatorSetBack.start();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // 单击
            if (mPressCount == 1) {
                // A click plays the press-in. When it ends, the rebound follows only if the
                // counter has been reset to zero by then, so a new press counted in the meantime
                // skips it.
                AnimatorSet aheadAnimatorSet = aheadAni(scale, animType, enableAnimForBorderView, anim);
                if (aheadAnimatorSet != null) {
                    aheadAnimatorSet.start();

                    // The set lasts 120 ms, so the listener added after start is in place before
                    // the set ends.
                    aheadAnimatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (mPressCount == 0) {
                                TLog.d(TAG, "dispatchKeyEvent: " + mPressCount);
                                AnimatorSet mAnimatorSetBack = backAni(scale, animType, enableAnimForBorderView, anim);
                                if (mAnimatorSetBack != null) {
                                    mAnimatorSetBack.start();
                                }
                            }
                        }
                    });
                }
            }
            // 连续长按的抬起，处理一下后续
            else if (mPressCount < 30) {
                TLog.d(TAG, "mPressCount: " + mPressCount);
                // Reached with counts of 0 or 2 to 29, so releasing after repeats plays the short
                // rebound. Counts of 30 or more play nothing on release because the rebound
                // already ran at the 30th down.
                AnimatorSet mAnimatorSetBack = backAniShoot(scale, animType, enableAnimForBorderView, anim);
                if (mAnimatorSetBack != null) {
                    mAnimatorSetBack.start();
                }

            }
        }

    }

    /**
     * 抖动动画
     */
    private AnimatorSet shakeAni(String animType, boolean enableAnimForBorderView, boolean anim) {
        // The offset is 2% of the border width horizontally and 6% of its height vertically. For a
        // 200 px tall border and an up key (mFactor -1), the offset is 12 and the border goes from
        // -12 to -17 and back to -12, 20 ms each way.
        if ((mBorderView == null) || (mBorderView.get() == null) || (mItemView == null) || (mItemView.get() == null)) {
            return null;
        }
        View boderView = mBorderView.get();
        float offset;

        if ("translationX".equals(animType)) {
            offset = (float) (boderView.getWidth() * 0.02);
        } else {
            offset = (float) (boderView.getHeight() * 0.06);
        }
        // 1
        ObjectAnimator animShakeBorderView = ObjectAnimator.ofFloat(mBorderView.get(), animType, offset * mFactor, (5 + offset) * mFactor);
        animShakeBorderView.setDuration(20);
        // 2
        ObjectAnimator animShakeBorderViewBack = ObjectAnimator.ofFloat(mBorderView.get(), animType, (5 + offset) * mFactor, offset * mFactor);
        animShakeBorderViewBack.setDuration(20);

        // The first move is played before the return move, so the shake runs as two sequential
        // steps.
        AnimatorSet aheadAnimatorSet = new AnimatorSet();
        // 两个动画 顺序播放
        aheadAnimatorSet.play(animShakeBorderView).before(animShakeBorderViewBack);

        AnimatorSet mAnimationSet = new AnimatorSet();
        // The outer set never calls setDuration, so the 20 ms child durations stay in force.
        mAnimationSet.play(aheadAnimatorSet);

        return mAnimationSet;
    }

    /**
     * 回退动画
     */
    private AnimatorSet backAni(float scale, String animType, boolean needSupportBorder, boolean anim) {
        // Release rebound in two stages. For a 12 px offset, the border moves from 12 past rest to
        // -1.2 (10%) over 170 ms after a 50 ms delay, then from -1.2 to 0 in 60 ms. With anim true
        // the item, and with needSupportBorder also the border, scales from shootFactor back to
        // scale during the first stage.
        if ((mBorderView == null) || (mBorderView.get() == null) || (mItemView == null) || (mItemView.get() == null)) {
            return null;
        }
        View boderView = mBorderView.get();
        View itemView = mItemView.get();

        final ObjectAnimator backAnimImageViewX = ObjectAnimator.ofFloat(itemView, "scaleX", mAnimFactors.get(scale).shootFactor, scale);
        final ObjectAnimator backAnimImageViewY = ObjectAnimator.ofFloat(itemView, "scaleY", mAnimFactors.get(scale).shootFactor, scale);

        float offset;
        if ("translationX".equals(animType)) {
            offset = (float) (boderView.getWidth() * 0.02);
        } else {
            offset = (float) (boderView.getHeight() * 0.06);
        }
        // 1 --- 0.1为回冲，回到原位在另一组动画
        ObjectAnimator backAnimBorderView = ObjectAnimator.ofFloat(boderView, animType, offset * mFactor, -0.1f * offset * mFactor);
        AnimatorSet backAnimatorSet = new AnimatorSet();

        backAnimatorSet.setStartDelay(50);
        // The set's duration and interpolator are applied to every child when the set starts,
        // including the scale animators added below.
        backAnimatorSet.setDuration(170);
        backAnimatorSet.setInterpolator(sBackCubicInterpolator);
        backAnimatorSet.playTogether(backAnimBorderView);
        // 2
        ObjectAnimator returnAnimBorderView = ObjectAnimator.ofFloat(boderView, animType, -0.1f * offset * mFactor, 0f);
        returnAnimBorderView.setDuration(60);
        AnimatorSet returnAnimatorSet = new AnimatorSet();
        returnAnimatorSet.playTogether(returnAnimBorderView);

        // Without item scaling, the first stage moves only the border.
        if (anim) { // 需要放大动画
            // 是否支持边框组件形态缩放
            if (needSupportBorder) {
                final ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(boderView, "scaleX", mAnimFactors.get(scale).shootFactor, scale);
                final ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(boderView, "scaleY", mAnimFactors.get(scale).shootFactor, scale);

                backAnimatorSet.playTogether(backAnimImageViewX, backAnimImageViewY, backAnimBorderViewX, backAnimBorderViewY);
            } else {
                backAnimatorSet.playTogether(backAnimImageViewX, backAnimImageViewY);
            }
        }
        AnimatorSet mAnimationSet = new AnimatorSet();
        // The settle stage starts only after the rebound stage finishes.
        mAnimationSet.play(backAnimatorSet).before(returnAnimatorSet);
        return mAnimationSet;
    }

    /**
     * 回退连续动画
     */
    private AnimatorSet backAniShoot(float scale, String animType, boolean needSupportBorder, boolean anim) {
        // Shorter rebound used for held keys and releases after repeats: no start delay, a deeper
        // overshoot and a quicker settle. For a 12 px offset, the border goes from 12 to -3.6
        // (30%) in 120 ms, then to 0 in 30 ms.
        if ((mBorderView == null) || (mBorderView.get() == null) || (mItemView == null) || (mItemView.get() == null)) {
            return null;
        }
        View boderView = mBorderView.get();
        View itemView = mItemView.get();

        final ObjectAnimator backAnimItemViewX = ObjectAnimator.ofFloat(itemView, "scaleX", mAnimFactors.get(scale).shootFactor, scale);
        final ObjectAnimator backAnimItemViewY = ObjectAnimator.ofFloat(itemView, "scaleY", mAnimFactors.get(scale).shootFactor, scale);

        float offset;
        if ("translationX".equals(animType)) {
            offset = (float) (boderView.getWidth() * 0.02);
        } else {
            offset = (float) (boderView.getHeight() * 0.06);
        }
        // 1
        ObjectAnimator backAnimBorderView = ObjectAnimator.ofFloat(boderView, animType, offset * mFactor, -0.3f * offset * mFactor);
        AnimatorSet backAnimatorSet = new AnimatorSet();

        backAnimatorSet.setDuration(120);
        backAnimatorSet.setInterpolator(sBackCubicInterpolator);

        if (anim) { // 需要放大动画
            // 是否支持边框组件形态缩放
            if (needSupportBorder) {
                final ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(boderView, "scaleX", mAnimFactors.get(scale).shootFactor, scale);
                final ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(boderView, "scaleY", mAnimFactors.get(scale).shootFactor, scale);

                backAnimatorSet.play(backAnimItemViewX).with(backAnimItemViewY).with(backAnimBorderView)
                        .with(backAnimBorderViewX).with(backAnimBorderViewY);
            } else {
                backAnimatorSet.play(backAnimItemViewX).with(backAnimItemViewY).with(backAnimBorderView);
            }

        } else {
            // Without item scaling only the border moves in the first stage.
            backAnimatorSet.play(backAnimBorderView);
        }
        // 2
        ObjectAnimator returnAnimBorderView = ObjectAnimator.ofFloat(boderView, animType, -0.3f * offset * mFactor, 0f);
        returnAnimBorderView.setDuration(30);
        AnimatorSet returnAnimatorSet = new AnimatorSet();
        returnAnimatorSet.play(returnAnimBorderView);

        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(backAnimatorSet).before(returnAnimatorSet);
        return mAnimationSet;
    }

    /**
     * 前进动画
     */
    private AnimatorSet aheadAni(float scale, String animType, boolean needSupportBorder, boolean anim) {
        // Press-in. The item scales from scale down to shootFactor (1.05 to 1.02 for the default)
        // while the border slides from 0 to the signed offset, all in 120 ms with the ahead curve.
        // backAni and backAniShoot start from the values this leaves behind.
        if ((mBorderView == null) || (mBorderView.get() == null) || (mItemView == null) || (mItemView.get() == null)) {
            return null;
        }
        View itemView = mItemView.get();
        View boderView = mBorderView.get();

        final ObjectAnimator animItemViewX = ObjectAnimator.ofFloat(itemView, "scaleX", scale, mAnimFactors.get(scale).shootFactor);
        final ObjectAnimator animItemViewY = ObjectAnimator.ofFloat(itemView, "scaleY", scale, mAnimFactors.get(scale).shootFactor);

        // 1
        float offset;
        if ("translationX".equals(animType)) {
            offset = (float) (boderView.getWidth() * 0.02);
        } else {
            offset = (float) (boderView.getHeight() * 0.06);
        }
        ObjectAnimator animBorderView = ObjectAnimator.ofFloat(boderView, animType, 0f, offset * mFactor);
        AnimatorSet aheadAnimatorSet = new AnimatorSet();

        aheadAnimatorSet.setDuration(120);
        aheadAnimatorSet.setInterpolator(sAheadCubicInterpolator);

        if (anim) { // 需要放大动画
            // 是否支持边框组件形态缩放
            if (needSupportBorder) {
                final ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(boderView, "scaleX", scale, mAnimFactors.get(scale).shootFactor);
                final ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(boderView, "scaleY", scale, mAnimFactors.get(scale).shootFactor);

                aheadAnimatorSet.play(animItemViewX).with(animItemViewY).with(animBorderView).with(backAnimBorderViewX).with(backAnimBorderViewY);
            } else {
                aheadAnimatorSet.play(animItemViewX).with(animItemViewY).with(animBorderView);
            }
        } else {
            aheadAnimatorSet.play(animBorderView);
        }

        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.play(aheadAnimatorSet);

        return mAnimationSet;
    }


    /**
     * Zeroing the counter lets a pending click rebound run when its press-in ends, and makes the
     * next press count from 1 again.
     */
    public void resetPressStatus() {
        mPressCount = 0;
    }

    /**
     * 获取View坐标
     */
    public Rect findLocationWithView(View viewRef, View view) {
        Rect rect;
        ViewGroup viewGroup = ((ViewGroup) viewRef.getParent());

        if ((viewGroup != null) && (viewGroup.getParent() != null) && viewGroup.getParent() instanceof ViewGroup &&
                !(viewRef.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            rect = findLocationWithView(viewGroup, view);
        } else {
            rect = new Rect();
            // A viewRef with no parent yields an empty rect at 0,0.
            if (viewGroup != null) {
                if ((viewGroup.getParent() != null) && viewGroup.getParent() instanceof ViewGroup) {
                    ((ViewGroup) viewGroup.getParent()).offsetDescendantRectToMyCoords(view, rect);
                } else {
                    viewGroup.offsetDescendantRectToMyCoords(view, rect);
                }
            }
        }
        return rect;
    }

    /**
     * Returns the item's left (or top) in the found ancestor, moved back by half the size
     * difference between item and border. An item 200 wide with a border 220 wide gives left minus
     * 10. Integer division truncates toward zero, so a difference of 21 also gives 10. Returns 0
     * if either stored view is missing.
     */
    private int getLocation(boolean isLeft) { //坐标
        int result = 0;

        if ((mBorderView == null) || (mBorderView.get() == null) || (mItemView == null) || (mItemView.get() == null)) {
            return result;
        }

        Rect rect = findLocationWithView(mItemView.get(), mItemView.get());

        if (isLeft) {
            int kuan = -Math.abs(mItemView.get().getMeasuredWidth() - mBorderView.get().getMeasuredWidth()) / 2;
            result = rect.left + kuan;

        } else {
            int gao = -Math.abs(mItemView.get().getMeasuredHeight() - mBorderView.get().getMeasuredHeight()) / 2;
            result = rect.top + gao;
        }

        return result;
    }

    /**
     * True after resetPressStatus until the next ACTION_DOWN is counted.
     */
    public boolean isAniFinished() {
        return mPressCount == 0;
    }

    /**
     * The focus state decides the direction. The wrapper view, when present, is scaled instead of
     * the target itself. Scale, border scaling and duration come from the target, so its scale
     * factor must be one of the table keys.
     */
    public <T extends View & IFocusAnimView> void applyFocusAnim(T target) {
        if (target.hasFocus()) {
            target.setSelected(true);
            target.getBorderView().setVisibility(View.VISIBLE);
            focusAni(target.getWrapperView() != null ? target.getWrapperView() : target, target.getBorderView(),
                    null, null, null,
                    true, target.shouldScaleBorder(), target.getScaleFactor(), mAnimFactors.get(target.getScaleFactor()).focusDuration);
        } else {
            target.setSelected(false);
            // Hiding the border at once makes the alpha fade-out invisible. Targets that enable
            // the border invisible animation keep the border shown so the fade to 0 can be seen.
            if (!target.isEnableBorderInvisibleAnim()) {
                target.getBorderView().setVisibility(View.GONE);
            }
            unFocusAni(target.getWrapperView() != null ? target.getWrapperView() : target, target.getBorderView(),
                    null, null, null,
                    true, target.shouldScaleBorder(), target.getScaleFactor(), mAnimFactors.get(target.getScaleFactor()).unFocusDuration);
        }
    }

    public void focusAni(final View itemView, final View borderView) {
        // The short overloads pass null for the front, badge and subtitle views, disable border
        // scaling and use scale 1.05 with its table durations.
        focusAni(itemView, borderView, null, null, null, true);
    }

    public void unFocusAni(final View itemView, final View borderView) {
        unFocusAni(itemView, borderView, null, null, null, true);
    }

    public void focusAni(final View itemView, final View borderView, View frontView) {
        focusAni(itemView, borderView, frontView, null, null, true);
    }

    public void unFocusAni(final View itemView, final View borderView, View frontView) {
        unFocusAni(itemView, borderView, frontView, null, null, true);
    }

    public void focusAni(final View itemView, final View borderView, boolean enableBorderAnim) {
        focusAni(itemView, borderView, null, null, null, enableBorderAnim);
    }

    public synchronized void unFocusAni(final View itemView, final View borderView, boolean enableBorderAnim) {
        unFocusAni(itemView, borderView, null, null, null, enableBorderAnim);
    }


    public void focusAni2(final View itemView, final View borderView, View frontView, View payBadge, View subTitle) {
        // Uses the smaller 1.02 scale and its 400 ms focus duration instead of the 1.05 defaults.
        focusAni(itemView, borderView, frontView, payBadge, subTitle, true, false, 1.02f, mAnimFactors.get(ANIM_SCALE_FACTOR_102).focusDuration);
    }

    public void focusAni(final View itemView, final View borderView, View frontView, View payBadge, View subTitle) {
        focusAni(itemView, borderView, frontView, payBadge, subTitle, true, false, 1.05f, mAnimFactors.get(ANIM_SCALE_FACTOR_105).focusDuration);
    }

    public synchronized void unFocusAni(final View itemView, final View borderView, View frontView, View payBadge, View subTitle) {
        unFocusAni(itemView, borderView, frontView, payBadge, subTitle, true, false, 1.05f, mAnimFactors.get(ANIM_SCALE_FACTOR_105).unFocusDuration);
    }

    public void focusAni(final View itemView, final View borderView, View frontView, View payBadge, View subTitle, boolean enableBorderAnim) {
        focusAni(itemView, borderView, frontView, payBadge, subTitle, enableBorderAnim, false, 1.05f, mAnimFactors.get(ANIM_SCALE_FACTOR_105).focusDuration);
    }

    public synchronized void unFocusAni(final View itemView, final View borderView, View frontView, View payBadge, View subTitle, boolean enableBorderAnim) {
        unFocusAni(itemView, borderView, frontView, payBadge, subTitle, enableBorderAnim, false, 1.05f, mAnimFactors.get(ANIM_SCALE_FACTOR_105).unFocusDuration);
    }


    /**
     * All animators share the set's duration and start together, and a null view adds nothing. For
     * 1.05 at 500 ms, the item reaches 1.1 at 100 ms and settles to 1.05 at 500 ms. Over the same
     * time a front view scales to 1.09 and rises by the baton offset, then settles at 1.028 and
     * the smaller lift.
     */
    public void focusAni(final View itemView, final View borderView, View frontView, View payBadge, View subTitle, boolean scaleView, boolean scaleBorder, float scale, int duration) {
        AnimatorSet aheadAnimatorSet = new AnimatorSet();
        aheadAnimatorSet.setStartDelay(0);
        aheadAnimatorSet.setDuration(duration);

        if (borderView != null) {
            // The fade always starts from alpha 0, whatever the border's current alpha.
            ObjectAnimator oaAlphaBorder = ObjectAnimator.ofFloat(borderView, "alpha", 0f, 1f);
            aheadAnimatorSet.play(oaAlphaBorder);
        }

        if (frontView != null) {
            Keyframe kfScaleS0 = Keyframe.ofFloat(0.0f, 1.0f);
            Keyframe kfScaleS1 = Keyframe.ofFloat(0.2f, mAnimFactors.get(scale).maxFrontReboundFactor);
            Keyframe kfScaleS2 = Keyframe.ofFloat(1.0f, mAnimFactors.get(scale).normalFrontReboundFactor);
            PropertyValuesHolder pvScaleSX = PropertyValuesHolder.ofKeyframe("scaleX", kfScaleS0, kfScaleS1, kfScaleS2);
            PropertyValuesHolder pvScaleSY = PropertyValuesHolder.ofKeyframe("scaleY", kfScaleS0, kfScaleS1, kfScaleS2);

            Keyframe kfTranslationY0 = Keyframe.ofFloat(0.0f, 0f);
            Keyframe kfTranslationY1 = Keyframe.ofFloat(0.2f, -mFrontViewBatonTranslation);
            Keyframe kfTranslationY2 = Keyframe.ofFloat(1.0f, -mFrontViewTranslation);
            PropertyValuesHolder pvTranslationY = PropertyValuesHolder.ofKeyframe("translationY", kfTranslationY0, kfTranslationY1, kfTranslationY2);

            ObjectAnimator animFrontViewX = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSX);
            ObjectAnimator animFrontViewY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSY);

            ObjectAnimator animFrontViewTY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvTranslationY);

            aheadAnimatorSet.play(animFrontViewTY).with(animFrontViewX).with(animFrontViewY);
        }

        // The subtitle shifts right and the badge shifts down by the same converted subscript
        // distance.
        if (subTitle != null) {
            final ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(subTitle, "translationX", 0, mSubscriptTranslation);
            aheadAnimatorSet.play(animTranslationX);
        }
        if (payBadge != null) {
            final ObjectAnimator animTranslationY = ObjectAnimator.ofFloat(payBadge, "translationY", 0, mSubscriptTranslation);
            aheadAnimatorSet.play(animTranslationY);
        }


        if (itemView != null && scaleView) {
            Keyframe scalekf0 = Keyframe.ofFloat(0.0f, 1.0f);
            Keyframe scalekf1 = Keyframe.ofFloat(0.2f, mAnimFactors.get(scale).reboundFactor);
            Keyframe scalekf2 = Keyframe.ofFloat(1.0f, scale);
            PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofKeyframe("scaleX", scalekf0, scalekf1, scalekf2);
            PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofKeyframe("scaleY", scalekf0, scalekf1, scalekf2);

            ObjectAnimator animFocusViewX = ObjectAnimator.ofPropertyValuesHolder(itemView, pvScaleX);
            ObjectAnimator animFocusViewY = ObjectAnimator.ofPropertyValuesHolder(itemView, pvScaleY);

            if (scaleBorder) {
                // The same holders drive both the item and the border, so the two follow identical
                // keyframes.
                ObjectAnimator animFocusBorderX = ObjectAnimator.ofPropertyValuesHolder(borderView, pvScaleX);
                ObjectAnimator animFocusBorderY = ObjectAnimator.ofPropertyValuesHolder(borderView, pvScaleY);

                aheadAnimatorSet.play(animFocusViewX).with(animFocusViewY).with(animFocusBorderX).with(animFocusBorderY);
            } else {
                aheadAnimatorSet.play(animFocusViewX).with(animFocusViewY);
            }
        }
        aheadAnimatorSet.start();
        // Stored after start so cancelAni can end this set when focus leaves.
        mCurrentAnimatorSet = aheadAnimatorSet;
    }

    public synchronized void unFocusAni(final View itemView, final View borderView, View frontView, View payBadge, View subTitle, boolean scaleView, boolean scaleBorder, float scale, int duration) {
        // Only the focus set is cancelled first. end() jumps it to its final values, which are the
        // start values used here, so the reverse does not begin from a half-finished state. Item
        // and border return straight from scale to 1 without overshoot, and the front view returns
        // from its resting lift and normalFrontReboundFactor to 0 and 1.
        cancelAni();
        AnimatorSet backAnimatorSet = new AnimatorSet();
        backAnimatorSet.setStartDelay(0);
        backAnimatorSet.setDuration(duration);

        if (borderView != null) {
            ObjectAnimator oaAlphaBorder = ObjectAnimator.ofFloat(borderView, "alpha", 1f, 0f);
            backAnimatorSet.play(oaAlphaBorder);
        }

        if (frontView != null) {
            Keyframe kfScaleS0 = Keyframe.ofFloat(0.0f, mAnimFactors.get(scale).normalFrontReboundFactor);
            Keyframe kfScaleS1 = Keyframe.ofFloat(1.0f, 1.0f);
            PropertyValuesHolder pvScaleSX = PropertyValuesHolder.ofKeyframe("scaleX", kfScaleS0, kfScaleS1);
            PropertyValuesHolder pvScaleSY = PropertyValuesHolder.ofKeyframe("scaleY", kfScaleS0, kfScaleS1);

            Keyframe kfTranslationY0 = Keyframe.ofFloat(0.0f, -mFrontViewTranslation);
            Keyframe kfTranslationY1 = Keyframe.ofFloat(1.0f, 0);
            PropertyValuesHolder pvTranslationY = PropertyValuesHolder.ofKeyframe("translationY", kfTranslationY0, kfTranslationY1);

            ObjectAnimator animFrontViewX = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSX);
            ObjectAnimator animFrontViewY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSY);

            ObjectAnimator animFrontViewTY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvTranslationY);

            backAnimatorSet.play(animFrontViewTY).with(animFrontViewX).with(animFrontViewY);
        }

        if (subTitle != null) {
            final ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(subTitle, "translationX",
                    mSubscriptTranslation, 0);
            backAnimatorSet.play(animTranslationX);

        }

        if (payBadge != null) {
            final ObjectAnimator animTranslationY = ObjectAnimator.ofFloat(payBadge, "translationY", mSubscriptTranslation, 0);
            backAnimatorSet.play(animTranslationY);
        }


        if (itemView != null && scaleView) {
            final ObjectAnimator animX = ObjectAnimator.ofFloat(itemView, "scaleX", scale, 1.0f);
            final ObjectAnimator animY = ObjectAnimator.ofFloat(itemView, "scaleY", scale, 1.0f);

            if (scaleBorder) {
                final ObjectAnimator borderAnimX = ObjectAnimator.ofFloat(borderView, "scaleX", scale, 1.0f);
                final ObjectAnimator borderAnimY = ObjectAnimator.ofFloat(borderView, "scaleY", scale, 1.0f);

                backAnimatorSet.play(animX).with(animY).with(borderAnimX).with(borderAnimY);
            } else {
                backAnimatorSet.play(animX).with(animY);
            }
        }
        // Kept so cancelBackAni can end this set later.
        this.mBackAnimatorSet = backAnimatorSet;
        backAnimatorSet.start();
    }

    public void cancelAni() {
        // end() first moves the animators to their final values, then cancel() runs on the ended
        // set. Clearing the field makes a second call do nothing.
        if (mCurrentAnimatorSet != null) {
            mCurrentAnimatorSet.end();
            mCurrentAnimatorSet.cancel();
            mCurrentAnimatorSet = null;
        }
    }

    public void cancelBackAni() {
        if (mBackAnimatorSet != null) {
            mBackAnimatorSet.end();
            mBackAnimatorSet.cancel();
            mBackAnimatorSet = null;
        }
    }

    /**
     * Per-scale tuning. shootFactor is the press-in scale. maxFrontReboundFactor is the front
     * view's peak at 20% of focus and normalFrontReboundFactor its resting scale. reboundFactor is
     * the item's focus overshoot. The two durations are in milliseconds for focus and unfocus.
     */
    private class AnimFactor {
        float shootFactor;
        float maxFrontReboundFactor;
        float normalFrontReboundFactor;
        float reboundFactor;
        int focusDuration;
        int unFocusDuration;

        AnimFactor(float shootFactor, float maxFrontReboundFactor, float normalFrontReboundFactor, float reboundFactor, int focusDuration, int unFocusDuration) {
            this.shootFactor = shootFactor;
            this.maxFrontReboundFactor = maxFrontReboundFactor;
            this.normalFrontReboundFactor = normalFrontReboundFactor;
            this.reboundFactor = reboundFactor;
            this.focusDuration = focusDuration;
            this.unFocusDuration = unFocusDuration;
        }
    }
}
