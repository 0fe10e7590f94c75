/*
 * Plays focus and key-press animations on Android views through one shared instance that
 * getInstance creates on first use. handleKeyEvent stores the focused wrapper and border in soft
 * references and counts ACTION_DOWN events; that count selects a press, repeat or release
 * animation. The press animation chains into a bounce only if resetPressCount has set the count
 * back to zero by the time it ends. Focus changes run a bounce set, kept in currentSet, that
 * scales a list view and shifts edge views. A focus-in set cancels it and returns those views to
 * rest. All scale-driven steps read their parameters from scaleConfigs by exact target scale.
 */
package com.ixraren.tvsports.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.sports.view.ScalableView;
import com.ixraren.launcher.base.CubicBezierInterpolator;

import java.lang.ref.SoftReference;

/**
 * 属性动画帮助类
 */
public class BounceAnimHelper {
    /**
     * The press animator uses this ease-out curve; the bounce and release moves use the ease-in
     * curve below.
     */
    public static final Interpolator easeOutInterpolator = new CubicBezierInterpolator(0.2f, 0.00f, 0.2f, 1.00f);
    public static final Interpolator easeInInterpolator = new CubicBezierInterpolator(0.8f, 0.00f, 0.8f, 1.00f);

    /**
     * These soft references let the views be reclaimed. Every builder returns null when either
     * view is unset or gone, and the caller then skips the animation.
     */
    private SoftReference<View> wrapperRef; // soft reference to the wrapper view
    private SoftReference<View> borderRef; // soft reference to the border view

    /**
     * These defaults never survive, because the constructor overwrites all three with
     * SizeUtil-scaled values. middleOffset is the list's peak lift in a focus bounce, baseOffset
     * is where the list settles, and edgeOffset is how far the edge views shift.
     */
    private float baseOffset = 11f;
    private float middleOffset = 16f;
    private float edgeOffset = 5f;

    /**
     * handleKeyEvent recomputes this on every call: directions 3 and 4 give -1, and every other
     * value gives 1. The press, repeat, release and bounce offsets are all multiplied by it.
     */
    private int direction = 1; // 位移方向的符号: 1 或 -1
    /**
     * Incremented on each ACTION_DOWN and never reset inside handleKeyEvent. Only resetPressCount
     * sets it back to 0, and both isIdle and the press animator's end listener check for that.
     */
    private int pressCount = 0;
    /**
     * Set when a shake starts and cleared by that shake's end listener; while it is true,
     * playShake starts nothing new.
     */
    private boolean shaking;

    /**
     * Holds the last focus-bounce set, so that playFocusInAnimation or cancelCurrentAnimation can
     * stop it.
     */
    private AnimatorSet currentSet;

    private static BounceAnimHelper instance;

    /**
     * Float keys match only by exact value. Only 1.05f, 1.2f and 1.02f are put, and any other
     * scale returns null from get, so every targetScale or view scale factor passed in must be one
     * of these.
     */
    private final java.util.Map<Float, ScaleConfig> scaleConfigs = new java.util.HashMap<Float, ScaleConfig>();

    // Scale-specific animation parameters
    private class ScaleConfig {
        /**
         * pressScale is the shrunk scale during a key press. peakScale and settleScale are the
         * list's overshoot and resting scales in a focus bounce. selectScale is the wrapper's
         * overshoot before it settles at the target scale.
         */
        float pressScale;
        float peakScale;
        float settleScale;
        float selectScale;
        /**
         * The bounce paths pass unfocusDuration to playFocusBounceAnimation, and the focus-in
         * paths pass focusDuration to playFocusInAnimation.
         */
        int unfocusDuration; // 获得焦点时的动画时长
        int focusDuration;   // 失去焦点时的动画时长

        ScaleConfig(float pressScale, float peakScale, float settleScale, float selectScale, int unfocusDuration, int focusDuration) {
            this.pressScale = pressScale;
            this.peakScale = peakScale;
            this.settleScale = settleScale;
            this.selectScale = selectScale;
            this.unfocusDuration = unfocusDuration;
            this.focusDuration = focusDuration;
        }
    }

    /**
     * Runs once, from getInstance, and reads CommonApplication.mContext, so that must be set
     * before first use.
     */
    private BounceAnimHelper() {
        // Scale offsets to the screen
        SizeUtil sizeUtil = SizeUtil.getInstance(CommonApplication.mContext);

        // These are screen-scaled through SizeUtil from the same 16, 11 and 5 design values as the
        // field defaults.
        middleOffset = sizeUtil.scaleWidthFloat(16f);
        baseOffset = sizeUtil.scaleWidthFloat(11f);
        edgeOffset = sizeUtil.scaleWidthFloat(5f);
        // Initialize configurations for different scales
        scaleConfigs.put(1.05f, new ScaleConfig(
                1.02f, 1.09f, 1.028f, 1.10f,
                500, 200
        ));
        // For 1.2f the wrapper shrinks to 1.12 on a press and overshoots to 1.32 on focus. The
        // list's 1.09 peak and 1.028 settle are the same in all three configs.
        scaleConfigs.put(1.2f, new ScaleConfig(
                1.12f, 1.09f, 1.028f, 1.32f,
                550, 200
        ));

        scaleConfigs.put(1.02f, new ScaleConfig(
                1.01f, 1.09f, 1.028f, 1.03f,
                400, 200
        ));
    }

    /**
     * Creates the instance on the first call and then reuses it, so all callers share the press
     * count, the held views and currentSet.
     */
    public static BounceAnimHelper getInstance() {
        if (instance == null) {
            instance = new BounceAnimHelper();
        }
        return instance;
    }

    /**
     * 外部调用
     */
    public void playBounce(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        // Uses the 1.05f config with wrapper scaling on and border scaling off, which are the same
        // defaults the short handleKeyEvent overload uses.
        playBounce(event, direction, 1.05f, focusWrapper, focusBorder, false, true);
    }

    /**
     * Setting the count to 0 makes isIdle true and lets a running press animator chain into the
     * bounce when it ends.
     */
    public void resetPressCount() {
        pressCount = 0;
    }

    /**
     * 外部调用
     */
    public void playBounce(KeyEvent event, int direction, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        playBounce(event, direction, 1.05f, focusWrapper, focusBorder, scaleBorder, shouldScaleWrapper);
    }

    /**
     * 外部调用，传入缩放比例
     */
    public void playBounce(KeyEvent event, int direction, float targetScale, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        // Only the axis comes from the direction argument here. The sign and the views come from
        // the last handleKeyEvent call, and nothing plays if those views are gone.
        String property = "translationY";

        if (direction == 2 || direction == 4) {
            property = "translationX";
        }

        AnimatorSet set = buildBounceAnimator(targetScale, property, scaleBorder, shouldScaleWrapper);
        if (set != null) {
            set.start();
        }
    }

    /**
     * 外部调用
     */
    public void handleKeyEvent(KeyEvent event, int direction, View focusWrapper, View focusBorder) {
        handleKeyEvent(event, direction, 1.05f, focusWrapper, focusBorder, false, true);
    }

    /**
     * 外部调用
     */
    public void handleKeyEvent(KeyEvent event, int direction, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {
        handleKeyEvent(event, direction, 1.05f, focusWrapper, focusBorder, scaleBorder, shouldScaleWrapper);
    }

    /**
     * 清除持有的view引用
     */
    public void clearViews() {
        // After this every builder returns null, so playBounce does nothing until handleKeyEvent
        // stores views again.
        wrapperRef = null;
        borderRef = null;
    }

    /**
     * 处理keyevent
     *
     * @param event     KeyEvent
     * @param direction 方向
     */
    public void handleKeyEvent(KeyEvent event, int direction, float targetScale, View focusWrapper, View focusBorder, boolean scaleBorder, boolean shouldScaleWrapper) {

        LogUtils2.logDebugTagged("BounceAnimHelper", "mPressCount:" + pressCount);
        // The views are replaced on every event, so each builder acts on the views from the latest
        // call.
        wrapperRef = new SoftReference<View>(focusWrapper);
        borderRef = new SoftReference<View>(focusBorder);

        final String property = direction == 2 || direction == 4 ? "translationX" : "translationY";

        this.direction = direction == 4 || direction == 3 ? -1 : 1;

        // For a held key, DOWN events 2 to 29 each play the short repeat jiggle, DOWN 30 plays the
        // release, and later DOWNs play nothing. A single tap reaches count 1 on DOWN and animates
        // only in the UP branch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils2.logDebugTagged("BounceAnimHelper", "anim: event = [" + event + "]");
            ++pressCount;
            if (pressCount > 1 && pressCount < 30) {
                AnimatorSet set = buildRepeatAnimator(property, scaleBorder, shouldScaleWrapper);
                if (set != null) {
                    set.start();
                }
            }

            if (pressCount == 30) {
                AnimatorSet set = buildReleaseAnimator(targetScale, property, scaleBorder, shouldScaleWrapper);
                if (set != null) {
                    set.start();
                }
            }

        } else if (event.getAction() == KeyEvent.ACTION_UP) {


            // A count of 1 is a tap. The press animator plays, and when it ends the bounce follows
            // only if resetPressCount has run in the meantime.
            if (pressCount == 1) {
                AnimatorSet set = buildPressAnimator(targetScale, property, scaleBorder, shouldScaleWrapper);
                if (set != null) {
                    set.start();
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (pressCount == 0) {
                                LogUtils2.logDebugTagged("BounceAnimHelper", "dispatchKeyEvent: " + pressCount);
                                AnimatorSet set = buildBounceAnimator(targetScale, property, scaleBorder, shouldScaleWrapper);
                                if (set != null) {
                                    set.start();
                                }
                            }
                        }
                    });
                }
            } else if (pressCount < 30) {
                // Counts 2 to 29 end a hold with the release animator. At 30 or above nothing
                // plays on UP, because the DOWN that reached 30 already played the release.
                LogUtils2.logDebugTagged("BounceAnimHelper", "mPressCount: " + pressCount);
                AnimatorSet set = buildReleaseAnimator(targetScale, property, scaleBorder, shouldScaleWrapper);
                if (set != null) {
                    set.start();
                }
            }
        }
    }

    /**
     * 回弹动画：位移回弹并恢复缩放
     *
     * @param property type
     */
    private AnimatorSet buildBounceAnimator(float targetScale,
                                            String property, final boolean scaleBorder, boolean shouldScaleWrapper) {
        float offset;

        if (borderRef == null || borderRef.get() == null) return null;
        if (wrapperRef == null || wrapperRef.get() == null) return null;
        final View border = borderRef.get();
        final View wrapper = wrapperRef.get();


        // move
        ObjectAnimator wrapperScaleX = ObjectAnimator.ofFloat(wrapper, "scaleX", scaleConfigs.get(targetScale).pressScale, targetScale);
        ObjectAnimator wrapperScaleY = ObjectAnimator.ofFloat(wrapper, "scaleY", scaleConfigs.get(targetScale).pressScale, targetScale);
        // The offset is 2% of the border's width on X and 6% of its height on Y. For example, a
        // 300px-wide border moves 6px and a 200px-tall one moves 12px.
        if ("translationX".equals(property)) {
            offset = (float) (border.getWidth() * 0.02);
        } else {
            offset = (float) (border.getHeight() * 0.06);
        }

        // The move starts at the pressed offset left by buildPressAnimator and overshoots to -10%
        // of it, so 12px goes to -1.2px. backAnim then returns it to 0 in 60ms.
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(border, property, direction * offset, direction * offset * -0.1f);
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.setStartDelay(50);
        // An AnimatorSet duration applies to every child, so the scale animators added below also
        // run for 170ms after the 50ms delay, going from pressScale back to the target scale.
        moveSet.setDuration(170);
        moveSet.setInterpolator(easeInInterpolator);
        moveSet.playTogether(moveAnim);


        // back
        ObjectAnimator backAnim = ObjectAnimator.ofFloat(border, property, direction * offset * -0.1f, 0);
        backAnim.setDuration(60);
        AnimatorSet backSet = new AnimatorSet();
        backSet.playTogether(backAnim);

        if (shouldScaleWrapper) {
            if (scaleBorder) {
                ObjectAnimator borderScaleX = ObjectAnimator.ofFloat(border, "scaleX", scaleConfigs.get(targetScale).pressScale, targetScale);
                ObjectAnimator borderScaleY = ObjectAnimator.ofFloat(border, "scaleY", scaleConfigs.get(targetScale).pressScale, targetScale);
                moveSet.playTogether(wrapperScaleX, wrapperScaleY, borderScaleX, borderScaleY);
            } else {
                moveSet.playTogether(wrapperScaleX, wrapperScaleY);
            }
        }

        AnimatorSet set = new AnimatorSet();
        // backSet starts only after moveSet finishes, so the settle to 0 follows the overshoot
        // rather than competing with it.
        set.play(moveSet).before(backSet);
        return set;
    }


    /**
     * 是否处于等待状态，没有任何按键被按下或抬起，等待下一次操作
     */

    public boolean isIdle() {
        // True only after resetPressCount, because handleKeyEvent itself never lowers the count.
        return pressCount == 0;
    }

    public synchronized void playDefaultFocusInAnimation(View focusWrapper, View focusBorder,
                                                         View recyclerView, View topInfoLayout, View leftNavLayout) {
        // Matches the six-view overload without a title view: wrapper scaling is on, isExpand is
        // off, and the 1.05f focusDuration is used.
        playFocusInAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, null, leftNavLayout, true, false, 1.05f, scaleConfigs.get(1.05f).focusDuration);
    }

    /**
     * Shrinks from the target scale to pressScale while moving the border from 0 to the full
     * offset in 120ms on the ease-out curve; for 1.05f the wrapper goes from 1.05 to 1.02. When
     * shouldScaleWrapper is false, only the border moves.
     */
    private AnimatorSet buildPressAnimator(float targetScale, String property, final boolean scaleBorder, boolean shouldScaleWrapper) {
        float offset;
        if (borderRef == null || borderRef.get() == null) return null;
        if (wrapperRef == null || wrapperRef.get() == null) return null;
        final View wrapper = wrapperRef.get();
        final View border = borderRef.get();
        // scale
        ObjectAnimator wrapperScaleX = ObjectAnimator.ofFloat(wrapper, "scaleX", targetScale, scaleConfigs.get(targetScale).pressScale);
        ObjectAnimator wrapperScaleY = ObjectAnimator.ofFloat(wrapper, "scaleY", targetScale, scaleConfigs.get(targetScale).pressScale);

        // move
        if ("translationX".equals(property)) {
            offset = (float) (border.getWidth() * 0.02);
        } else {
            offset = (float) (border.getHeight() * 0.06);
        }

        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(border, property, 0, direction * offset);

        AnimatorSet moveSet = new AnimatorSet();
        moveSet.setDuration(120);
        moveSet.setInterpolator(easeOutInterpolator);

        if (shouldScaleWrapper) {
            if (scaleBorder) {
                ObjectAnimator borderScaleX = ObjectAnimator.ofFloat(border, "scaleX", targetScale, scaleConfigs.get(targetScale).pressScale);
                ObjectAnimator borderScaleY = ObjectAnimator.ofFloat(border, "scaleY", targetScale, scaleConfigs.get(targetScale).pressScale);
                moveSet.play(wrapperScaleX).with(wrapperScaleY).with(moveAnim).with(borderScaleX).with(borderScaleY);
            } else {
                moveSet.play(wrapperScaleX).with(wrapperScaleY).with(moveAnim);
            }
        } else {
            moveSet.play(moveAnim);
        }

        AnimatorSet set = new AnimatorSet();
        set.play(moveSet);
        return set;
    }

    /**
     * 长按结束时的回弹动画
     *
     * @param property type
     */
    private AnimatorSet buildReleaseAnimator(float targetScale, String property, final boolean scaleBorder, boolean shouldScaleWrapper) {
        float offset;
        if (borderRef == null || borderRef.get() == null) return null;
        if (wrapperRef == null || wrapperRef.get() == null) return null;
        final View border = borderRef.get();
        final View wrapper = wrapperRef.get();

        // scale
        ObjectAnimator wrapperScaleX = ObjectAnimator.ofFloat(wrapper, "scaleX", scaleConfigs.get(targetScale).pressScale, targetScale);
        ObjectAnimator wrapperScaleY = ObjectAnimator.ofFloat(wrapper, "scaleY", scaleConfigs.get(targetScale).pressScale, targetScale);

        // move
        if ("translationX".equals(property))
            offset = (float) (border.getWidth() * 0.02);
        else
            offset = (float) (border.getHeight() * 0.06);

        // Overshoots further than the bounce, to -30% of the offset (12px becomes -3.6px), and the
        // back step below takes 30ms. The scales return from pressScale to the target scale at the
        // same time.
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(border, property, direction * offset, direction * offset * -0.3f);

        AnimatorSet moveSet = new AnimatorSet();
        moveSet.setDuration(120);
        moveSet.setInterpolator(easeInInterpolator);

        if (shouldScaleWrapper) {
            if (scaleBorder) {
                ObjectAnimator borderScaleX = ObjectAnimator.ofFloat(border, "scaleX", scaleConfigs.get(targetScale).pressScale, targetScale);
                ObjectAnimator borderScaleY = ObjectAnimator.ofFloat(border, "scaleY", scaleConfigs.get(targetScale).pressScale, targetScale);
                moveSet.play(wrapperScaleX).with(wrapperScaleY).with(moveAnim).with(borderScaleX).with(borderScaleY);
            } else {
                moveSet.play(wrapperScaleX).with(wrapperScaleY).with(moveAnim);
            }
        } else {
            moveSet.play(moveAnim);
        }


        // back
        ObjectAnimator backAnim = ObjectAnimator.ofFloat(border, property, direction * offset * -0.3f, 0);
        backAnim.setDuration(30);


        AnimatorSet backSet = new AnimatorSet();
        backSet.play(backAnim);


        AnimatorSet set = new AnimatorSet();
        set.play(moveSet).before(backSet);
        return set;


    }

    private AnimatorSet buildRepeatAnimator(String property, final boolean scaleBorder, boolean shouldScaleWrapper) {
        float offset;

        if (borderRef == null || borderRef.get() == null) return null;
        if (wrapperRef == null || wrapperRef.get() == null) return null;

        // move
        if ("translationX".equals(property))
            offset = (float) (borderRef.get().getWidth() * 0.02);
        else
            offset = (float) (borderRef.get().getHeight() * 0.06);

        // Moves only the border: from the pressed offset to 5px beyond it and back, 20ms each way,
        // ending at the pressed offset so a held key keeps the border pressed. The 5px is not
        // screen-scaled, and scale is not touched.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(borderRef.get(), property, direction * offset, direction * (offset + 5));
        moveAnimator.setDuration(20);

        // back
        ObjectAnimator backAnimator = ObjectAnimator.ofFloat(borderRef.get(), property, direction * (offset + 5), direction * offset);
        backAnimator.setDuration(20);

        AnimatorSet set = new AnimatorSet();
        set.play(moveAnimator).before(backAnimator);

        AnimatorSet bounceAnimatorSet = new AnimatorSet();
        bounceAnimatorSet.play(set);

        return bounceAnimatorSet;
    }


    /**
     * With no list or edge views, only the wrapper animates, from 1.05 back to 1 over the 1.05f
     * focusDuration.
     */
    public void playFocusInAnimation(View focusWrapper, View focusBorder) {
        playFocusInAnimation(focusWrapper, focusBorder, null, null, null, true);
    }

    public synchronized void playFocusInAnimation(View focusWrapper, View focusBorder, boolean shouldScaleWrapper) {
        playFocusInAnimation(focusWrapper, focusBorder, null, null, null, shouldScaleWrapper);
    }

    public void playFocusBounceAnimation2(View focusWrapper, View focusBorder,
                                          View recyclerView, View topInfoLayout, View leftNavLayout) {
        // Uses the 1.02f config. The wrapper goes from 1.0 to 1.03 and settles at 1.02, and the
        // list peaks at 1.09 and settles at 1.028, over 400ms.
        playFocusBounceAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, null, leftNavLayout, true, false, 1.02f, scaleConfigs.get(1.02f).unfocusDuration);
    }

    public synchronized void playFocusInAnimation(View focusWrapper, View focusBorder,
                                                  View recyclerView, View topInfoLayout, View topTitle, View leftNavLayout) {
        playFocusInAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, topTitle, leftNavLayout,
                true, false, 1.05f, scaleConfigs.get(1.05f).focusDuration);
    }

    public synchronized void playFocusInAnimation(View focusWrapper, View focusBorder,
                                                  View recyclerView, View topInfoLayout, View leftNavLayout, boolean shouldScaleWrapper) {
        playFocusInAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, null, leftNavLayout, shouldScaleWrapper, false, 1.05f, scaleConfigs.get(1.05f).focusDuration);
    }

    public synchronized void playFocusInAnimation(final View focusWrapper,
                                                  final View focusBorder,
                                                  final View recyclerView,
                                                  final View topInfoLayout,
                                                  final View topTitle,
                                                  final View leftNavLayout,
                                                  final boolean shouldScaleWrapper,
                                                  boolean isExpand,
                                                  final float targetScale,
                                                  int duration) {

        // end() followed by cancel() stops the last bounce set, so it cannot keep writing to views
        // that this set is about to animate back.
        cancelCurrentAnimation();
        final AnimatorSet mAnimatorSet = new AnimatorSet();

        mAnimatorSet.setStartDelay(0);
        mAnimatorSet.setDuration(duration);

        if (recyclerView != null) {
            // The list starts from settleScale and the -baseOffset lift, which is the state a
            // focus bounce leaves, and returns to scale 1 and translation 0.
            Keyframe key2 = Keyframe.ofFloat(0.0f, scaleConfigs.get(targetScale).settleScale);
            Keyframe key3 = Keyframe.ofFloat(1.0f, 1.0f);
            PropertyValuesHolder pvhSX = PropertyValuesHolder.ofKeyframe("scaleX", key2, key3);
            PropertyValuesHolder pvhSY = PropertyValuesHolder.ofKeyframe("scaleY", key2, key3);

            PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY",
                    Keyframe.ofFloat(0f, -baseOffset),
                    Keyframe.ofFloat(1f, 0));
            ObjectAnimator recyclerAnimX = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhSX);
            ObjectAnimator recyclerAnimY = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhSY);
            ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhY);

            mAnimatorSet.play(translate).with(recyclerAnimX).with(recyclerAnimY);
        }

        // Separate play calls have no ordering between them, so every animator here starts
        // together and runs for the set's shared duration.
        if (leftNavLayout != null) {
            ObjectAnimator leftAnim = ObjectAnimator.ofFloat(leftNavLayout, "translationX", edgeOffset, 0);
            mAnimatorSet.play(leftAnim);
        }
        if (topInfoLayout != null) {
            ObjectAnimator topInfoAnimY = ObjectAnimator.ofFloat(topInfoLayout, "translationY", edgeOffset, 0); // topinfo layout, edge offset
            mAnimatorSet.play(topInfoAnimY);
        }

        if (topTitle != null) {
            ObjectAnimator titleAnim = ObjectAnimator.ofFloat(topTitle, "translationY", edgeOffset, 0);
            mAnimatorSet.play(titleAnim);
        }


        // The wrapper drops from the target scale to 1. When isExpand is true, these animators are
        // built but never added, so the wrapper keeps its current scale.
        if (focusWrapper != null && shouldScaleWrapper) {
            ObjectAnimator wrapperScaleX = ObjectAnimator.ofFloat(focusWrapper, "scaleX", targetScale, 1f);
            ObjectAnimator wrapperScaleY = ObjectAnimator.ofFloat(focusWrapper, "scaleY", targetScale, 1f);
            if (!isExpand) {
                mAnimatorSet.play(wrapperScaleX).with(wrapperScaleY);
            }
        }


        // Unlike the bounce set, this set is not stored in currentSet.
        mAnimatorSet.start();
    }

    /**
     * 更新焦点状态
     *
     * @param focusView focusView
     */
    public <T extends View & ScalableView> void updateFocus(T focusView) {
        // A focused view is selected, its border is shown, and it runs the bounce with its scale
        // factor's unfocusDuration. An unfocused view is deselected and returned to rest with
        // focusDuration. The view itself is animated when it has no wrapper.
        if (focusView.hasFocus()) {
            focusView.setSelected(true);
            focusView.getBorderView().setVisibility(View.VISIBLE);
            playFocusBounceAnimation(focusView.getWrapperView() != null ? focusView.getWrapperView() : focusView,
                    focusView.getBorderView(), null, null, null, null, true, focusView.isExpanded(),
                    focusView.getScaleFactor(), scaleConfigs.get(focusView.getScaleFactor()).unfocusDuration);
        } else {
            focusView.setSelected(false);
            // The border stays visible while the view reports that it is animating.
            if (!focusView.isAnimating())
                focusView.getBorderView().setVisibility(View.GONE);
            playFocusInAnimation(focusView.getWrapperView() != null ? focusView.getWrapperView() : focusView,
                    focusView.getBorderView(), null, null, null, null, true, focusView.isExpanded(),
                    focusView.getScaleFactor(), scaleConfigs.get(focusView.getScaleFactor()).focusDuration);
        }
    }


    /**
     * Leads to the full overload with 1.05f, its unfocusDuration and no list or edge views.
     */
    public void playFocusBounceAnimation(View focusWrapper, View focusBorder) {
        playFocusBounceAnimation(focusWrapper, focusBorder, null, null, null, true);
    }

    public void playFocusBounceAnimation(View focusWrapper, View focusBorder, boolean shouldScaleWrapper) {
        playFocusBounceAnimation(focusWrapper, focusBorder, null, null, null, shouldScaleWrapper);
    }

    public void playFocusBounceAnimation(View focusWrapper, View focusBorder,
                                         View recyclerView, View topInfoLayout, View leftNavLayout) {
        playFocusBounceAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, null, leftNavLayout, true, false, 1.05f, scaleConfigs.get(1.05f).unfocusDuration);
    }

    public void playFocusBounceAnimation(View focusWrapper, View focusBorder,
                                         View recyclerView, View topInfoLayout, View topTitle, View leftNavLayout) {
        playFocusBounceAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, topTitle, leftNavLayout, true, false, 1.05f, scaleConfigs.get(1.05f).unfocusDuration);
    }

    public void playFocusBounceAnimation(View focusWrapper, View focusBorder,
                                         View recyclerView, View topInfoLayout, View leftNavLayout, boolean shouldScaleWrapper) {
        playFocusBounceAnimation(focusWrapper, focusBorder, recyclerView, topInfoLayout, null, leftNavLayout, shouldScaleWrapper, false, 1.05f, scaleConfigs.get(1.05f).unfocusDuration);
    }

    public void playFocusBounceAnimation(View focusWrapper,
                                         View focusBorder,
                                         View recyclerView,
                                         View topInfoLayout,
                                         View topTitle,
                                         View leftNavLayout,
                                         boolean shouldScaleWrapper,
                                         boolean isExpand,
                                         float targetScale,
                                         int duration) {

        final AnimatorSet mAnimatorSet = new AnimatorSet();

        mAnimatorSet.setStartDelay(0);
        mAnimatorSet.setDuration(duration);

        // For 1.05f, the list scales from 1.0 to 1.09 at 20% of progress and settles at 1.028,
        // while its lift goes from 0 to -middleOffset and settles at -baseOffset.
        // playFocusInAnimation starts from exactly these end values.
        if (recyclerView != null) {
            Keyframe key1 = Keyframe.ofFloat(0f, 1.0f);
            Keyframe key2 = Keyframe.ofFloat(0.2f, scaleConfigs.get(targetScale).peakScale);
            Keyframe key3 = Keyframe.ofFloat(1.0f, scaleConfigs.get(targetScale).settleScale);
            PropertyValuesHolder pvhSX = PropertyValuesHolder.ofKeyframe("scaleX", key1, key2, key3);
            PropertyValuesHolder pvhSY = PropertyValuesHolder.ofKeyframe("scaleY", key1, key2, key3);

            PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY",
                    Keyframe.ofFloat(0f, 0),
                    Keyframe.ofFloat(0.2f, -middleOffset),
                    Keyframe.ofFloat(1f, -baseOffset));
            ObjectAnimator recyclerAnimX = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhSX);
            ObjectAnimator recyclerAnimY = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhSY);
            ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhY);

            mAnimatorSet.play(translate).with(recyclerAnimX).with(recyclerAnimY);

        }

        // The edge views shift by edgeOffset, and playFocusInAnimation reverses this from
        // edgeOffset back to 0.
        if (leftNavLayout != null) {
            ObjectAnimator leftAnim = ObjectAnimator.ofFloat(leftNavLayout, "translationX", 0, edgeOffset);
            mAnimatorSet.play(leftAnim);
        }
        if (topInfoLayout != null) {
            ObjectAnimator topInfoAnimY = ObjectAnimator.ofFloat(topInfoLayout, "translationY", 0, edgeOffset);
            mAnimatorSet.play(topInfoAnimY);
        }

        if (topTitle != null) {
            ObjectAnimator titleAnim = ObjectAnimator.ofFloat(topTitle, "translationY", 0, edgeOffset);
            mAnimatorSet.play(titleAnim);
        }


        // For 1.05f the wrapper goes from 1.0 up to 1.10 and settles at 1.05, which is the scale
        // the press and bounce animators start from and return to.
        if (focusWrapper != null && shouldScaleWrapper) { // 放大整个wrapper
            Keyframe key1 = Keyframe.ofFloat(0f, 1.0f);
            Keyframe key2 = Keyframe.ofFloat(0.2f, scaleConfigs.get(targetScale).selectScale);
            Keyframe key3 = Keyframe.ofFloat(1.0f, targetScale);
            PropertyValuesHolder pvhSX = PropertyValuesHolder.ofKeyframe("scaleX", key1, key2, key3);
            PropertyValuesHolder pvhSY = PropertyValuesHolder.ofKeyframe("scaleY", key1, key2, key3);

            ObjectAnimator wrapperScaleX = ObjectAnimator.ofPropertyValuesHolder(focusWrapper, pvhSX);
            ObjectAnimator wrapperScaleY = ObjectAnimator.ofPropertyValuesHolder(focusWrapper, pvhSY);

            if (!isExpand) {
                mAnimatorSet.play(wrapperScaleX).with(wrapperScaleY);
            }

        }

        mAnimatorSet.start();

        // Kept so that the next playFocusInAnimation or cancelCurrentAnimation can stop this set.
        this.currentSet = mAnimatorSet;
    }

    public void cancelCurrentAnimation() {
        if (currentSet != null) {
            // end() first moves every animation to its final value, so the views are left at the
            // bounce's resting state rather than mid-way.
            currentSet.end();
            currentSet.cancel();
            currentSet = null;
        }
    }

    public void playShake(View targetView, int direction) {
        AnimatorSet mAnimatorSet = new AnimatorSet();

        // Only directions 4 and 2 shake, out to -25px or +25px along X and back to 0 over 1000ms.
        // Any other direction builds an empty set that never starts and leaves shaking unchanged.
        if (!shaking) {

            if (direction == 4) {
                ObjectAnimator xProperty = ObjectAnimator.ofFloat(targetView, "translationX", 0, -5, -10, -15, -20, -25, -20, -15, -10, -5, 0);
                ObjectAnimator yProperty = ObjectAnimator.ofFloat(targetView, "translationY", 0, 0);
                mAnimatorSet.setDuration(1000);
                mAnimatorSet.setInterpolator(new ElasticInterpolator(0.3f));
                mAnimatorSet.playTogether(xProperty, yProperty);
                mAnimatorSet.start();

                shaking = true;
            } else if (direction == 2) {
                ObjectAnimator xProperty = ObjectAnimator.ofFloat(targetView, "translationX", 0, 5, 10, 15, 20, 25, 20, 15, 10, 5, 0);
                ObjectAnimator yProperty = ObjectAnimator.ofFloat(targetView, "translationY", 0, 0);
                mAnimatorSet.setDuration(1000);
                mAnimatorSet.setInterpolator(new ElasticInterpolator(0.3f));
                mAnimatorSet.playTogether(xProperty, yProperty);
                mAnimatorSet.start();

                shaking = true;
            }
        }

        // This end listener is the only place that clears shaking.
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shaking = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Computes 2^(-10t)·sin(2π(t − a/4)/a) + 1. At t=0 the sine is sin(−π/2) = −1, giving 0. At
     * t=1 the decay factor is 1/1024, so the result is within 0.001 of 1. In between, the value
     * swings around 1 with period a and shrinking amplitude, so the shake overshoots and swings
     * back before settling.
     */
    public class ElasticInterpolator implements Interpolator {

        private float amplitude;

        public ElasticInterpolator(float amplitude) {
            this.amplitude = amplitude;
        }

        @Override
        public float getInterpolation(float time) {
            double pow = Math.pow(2, -10 * time);
            float v = time - (amplitude / 4);
            double signal = 2 * Math.PI * v;
            double division = signal / amplitude;
            double sine = Math.sin(division);

            return (float) (pow * sine + 1);
        }
    }
}
