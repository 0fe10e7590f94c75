/*
 * Drives the focus and key-press animations of launcher list items: a focused item view grows
 * while a separate border view fades in, and D-pad presses nudge the border in the pressed
 * direction. A single lazily created instance holds the last pressed item and border softly, the
 * axis and sign of the press, and a press counter that the key-event path reads and raises. anim
 * picks shake, push-out or snap-back animations from that counter, and the private builders return
 * null when either view is gone. The focus path keeps its running set so unFocusAni can cancel it
 * before playing the reverse. Callers must call resetPressStatus after a press sequence, because
 * nothing here sets the counter back to zero.
 */
package com.ixraren.launcher.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.ixraren.launcher.view.IFocusAnimView;
import com.ixraren.launcher.base.CubicBezierInterpolator;

import java.lang.ref.SoftReference;

/**
 * @Description ListView view focus animation helper
 */
public class AnimHelper {

    private static final String TAG = "BounceAnimHelper";

    /**
     * Created on the first call to getInstance; every caller shares this one instance, so the
     * press state below is shared by all lists that use it.
     */
    private static AnimHelper sInstance;
    /**
     * Item and border of the most recent anim call, held by SoftReference so this helper does not
     * keep them alive; each press builder checks both before use and builds nothing if either was
     * cleared.
     */
    private SoftReference<View> mItemView;
    private SoftReference<View> mBorderView;
    /**
     * Sign applied to every press offset: -1 for the _REVERS directions (left and up), 1
     * otherwise; it is set again on every anim call.
     */
    private int mFactor = 1;
    /**
     * Direction codes for anim: the X codes animate translationX, the Y codes translationY, and
     * the _REVERS ones flip the offset to the negative side.
     */
    public static final int ANIM_TRAN_Y = 1;
    public static final int ANIM_TRAN_X = 2;
    public static final int ANIM_TRAN_Y_REVERS = 3;
    public static final int ANIM_TRAN_X_REVERS = 4;
    /**
     * Resting scale of a pressed or focused item; focusAni ends at 1.05, unFocusAni starts from
     * 1.05, and the press animations move between this and 1.02.
     */
    public static final float ANIM_OFFSET = 1.05F;
    /**
     * Used for the outward push in aheadAni; the back variant below is used for the return moves
     * in backAni and backAniShoot.
     */
    public static final Interpolator sAheadCubicInterpolator = new CubicBezierInterpolator(0.2f, 0, 0.2f, 1.0f);
    public static final Interpolator sBackCubicInterpolator = new CubicBezierInterpolator(0.8f, 0, 0.8f, 1.0f);
    /**
     * Counts ACTION_DOWN events since the last resetPressStatus; key repeat while the button is
     * held raises it past 1, which is how anim tells a tap from a hold.
     */
    private int mPressCount = 0;

    /**
     * Final upward shift of the front view in focusAni and its start shift in unFocusAni; the
     * initial values here are replaced in the constructor.
     */
    private float mFrontViewTranslation = 18;
    private float mSubscriptTranslation = 5;
    /**
     * Last set started by focusAni, kept so unFocusAni and cancelAni can cancel it; the set built
     * by unFocusAni is not stored here.
     */
    private AnimatorSet mCurrentAnimatorSet;

    /**
     * Lazy creation with no locking; the first caller creates the instance that all later calls
     * return.
     */
    public static AnimHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AnimHelper();
        }
        return sInstance;
    }

    private AnimHelper() {
        // Both distances go through SizeUtil.resetFloat1, with 19 and 5, before any animation
        // reads them.
        mFrontViewTranslation = SizeUtil.resetFloat1(19);
        mSubscriptTranslation = SizeUtil.resetFloat1(5);
    }

    /**
     * listView 焦点动画, without borderView scale
     *
     * @param event
     * @param direction
     * @param itemView
     * @param handleView
     */
    public void anim(KeyEvent event, int direction, View itemView, View handleView) {
        // Defaults for this overload: the border is not scaled, the item is.
        anim(event, direction, itemView, handleView, false, true);
    }

    /**
     * 动画方向需要根据key code来定,不需要手动设置
     *
     * @param event
     * @param itemView
     * @param handleView
     */
    public void anim(KeyEvent event, View itemView, View handleView) {
        // Maps the D-pad key to a direction: left to ANIM_TRAN_X_REVERS, right to ANIM_TRAN_X, up
        // to ANIM_TRAN_Y_REVERS, down to ANIM_TRAN_Y; any other key plays nothing and leaves the
        // press counter untouched.
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                anim(event, ANIM_TRAN_X_REVERS, itemView, handleView, false, true);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                anim(event, ANIM_TRAN_X, itemView, handleView, false, true);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                anim(event, ANIM_TRAN_Y_REVERS, itemView, handleView, false, true);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                anim(event, ANIM_TRAN_Y, itemView, handleView, false, true);
                break;
        }
    }

    /**
     * 按压动画
     *
     * @param event
     * @param direction
     * @param itemView
     * @param handleView
     * @param scaleBorder handleView是否随itemView缩放
     * @param scale       itemView是否缩放
     */
    public void anim(KeyEvent event, int direction, View itemView, View handleView, boolean scaleBorder, boolean scale) {
        Log.d(TAG, "mPressCount:" + mPressCount);
        // The views are replaced on every event, so the builders below act on the views of this
        // call, even for an up event that follows a down on other views.
        mItemView = new SoftReference<>(itemView);
        mBorderView = new SoftReference<>(handleView);
        String tran;

        // Axis: both X directions animate translationX and everything else translationY; the
        // string is handed to ObjectAnimator as a property name.
        if (direction == ANIM_TRAN_X || direction == ANIM_TRAN_X_REVERS) {
            tran = "translationX";
        } else {
            tran = "translationY";
        }

        if (direction == ANIM_TRAN_X_REVERS || direction == ANIM_TRAN_Y_REVERS) {
            mFactor = -1;
        } else {
            mFactor = 1;
        }
        // Down events only count and react to holds: the first down plays nothing, downs 2 to 29
        // each play a short shake, down 30 plays the snap-back once, and later downs play nothing.
        // Example: holding right under key repeat gives counts 1, 2, 3 and so on, with a shake
        // from count 2.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "anim: event = [" + event + "]");
            mPressCount++;
            if (mPressCount > 1 && mPressCount < 30) {
                AnimatorSet shakeAni0Set = shakeAni(tran, scaleBorder, scale);
                if (shakeAni0Set != null) {
                    shakeAni0Set.start();
                }
            }
            if (mPressCount == 30) {
                AnimatorSet ani = backAniShoot(tran, scaleBorder, scale);
                if (ani != null) {
                    ani.start();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // A count of exactly 1 on release means a tap, so the border is pushed out; the gentle
            // backAni pull-back follows only if the counter has been reset to 0 by then.
            if (mPressCount == 1) {
                AnimatorSet ani = aheadAni(tran, scaleBorder, scale);
                if (ani != null) {
                    ani.start();
                    // onAnimationEnd is delivered only when the 120 ms push finishes, so attaching
                    // the listener right after start still catches it.
                    ani.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The counter is read when the push ends, not when it began, so a
                            // resetPressStatus call in between decides whether the border returns.
                            if (mPressCount == 0) {
                                Log.d(TAG, "dispatchKeyEvent: " + mPressCount);
                                AnimatorSet backAni = backAni(tran, scaleBorder, scale);
                                if (backAni != null)
                                    backAni.start();
                            }
                        }
                    });
                }

            } else if (mPressCount < 30) {
                Log.d(TAG, "mPressCount: " + mPressCount);
                AnimatorSet ani = backAniShoot(tran, scaleBorder, scale);
                if (ani != null) {
                    ani.start();
                }
            }
        }
    }

    /**
     * Builds two 20 ms steps on the border only, from the offset to the offset plus 5 pixels and
     * back, in the press direction. Example: a 300 px wide border on the X axis gives 6, so
     * translationX goes 6, 11, 6, or -6, -11, -6 when reversed. Returns null when either soft
     * reference is empty.
     */
    private AnimatorSet shakeAni(String tran, boolean scaleBorder, boolean scale) {
        AnimatorSet resultAnimatorSet = null;
        if (mBorderView != null && mBorderView.get() != null && mItemView != null && mItemView.get() != null) {
            float position;
            if ("translationX".equals(tran)) {
                // Offset rule shared by every press builder: 2 % of the border width on X, 6 % of
                // its height on Y.
                position = (float) (mBorderView.get().getWidth() * 0.02);
            } else {
                position = (float) (mBorderView.get().getHeight() * 0.06);
            }

            ObjectAnimator shakeAniBorderView1;
            ObjectAnimator shakeAniBorderView2;

            shakeAniBorderView1 = ObjectAnimator.ofFloat(mBorderView.get(), tran, position * mFactor, (position + 5) * mFactor);
            shakeAniBorderView1.setDuration(20);

            shakeAniBorderView2 = ObjectAnimator.ofFloat(mBorderView.get(), tran, (position + 5) * mFactor, position * mFactor);
            shakeAniBorderView2.setDuration(20);
            AnimatorSet aheadAnimatorSet = new AnimatorSet();

            aheadAnimatorSet.play(shakeAniBorderView1).before(shakeAniBorderView2);

            resultAnimatorSet = new AnimatorSet();
            resultAnimatorSet.play(aheadAnimatorSet);
        }
        return resultAnimatorSet;
    }

    /**
     * Gentle return after a tap: after a 50 ms delay the border moves for 170 ms from the pushed
     * offset to an overshoot of a tenth of it on the other side, then settles to 0 in 60 ms. With
     * scale set the item, and with scaleBorder also the border, scales from 1.02 to ANIM_OFFSET in
     * the first phase. Example: Y axis, height 200, factor 1 gives 12, then -1.2, then 0.
     */
    private AnimatorSet backAni(String tran, boolean scaleBorder, boolean scale) {
        AnimatorSet rs = null;

        if (mBorderView != null && mBorderView.get() != null && mItemView != null && mItemView.get() != null) {
            View imageViewParent = mBorderView.get();
            View gonggaicaileImageView = mItemView.get();
            ObjectAnimator backAnimImageViewX = ObjectAnimator.ofFloat(gonggaicaileImageView, "scaleX", 1.02f, ANIM_OFFSET);
            ObjectAnimator backAnimImageViewY = ObjectAnimator.ofFloat(gonggaicaileImageView, "scaleY", 1.02f, ANIM_OFFSET);
            ObjectAnimator backAnimBorderView;
            float position;
            float contarctPosition;
            if ("translationX".equals(tran)) {
                position = (float) (imageViewParent.getWidth() * 0.02);
            } else {
                position = (float) (imageViewParent.getHeight() * 0.06);
            }
            contarctPosition = position;
            // Starts at the offset, the value aheadAni leaves behind, so the border does not jump.
            backAnimBorderView = ObjectAnimator.ofFloat(imageViewParent, tran, position * mFactor, -0.1f * contarctPosition * mFactor);

            AnimatorSet backAnimatorSet = new AnimatorSet();
            backAnimatorSet.setStartDelay(50);
            // Duration and interpolator on the set apply to every child, including the scales
            // added by the later playTogether call.
            backAnimatorSet.setDuration(170);
            backAnimatorSet.setInterpolator(sBackCubicInterpolator);

            backAnimatorSet.playTogether(backAnimBorderView);

            ObjectAnimator returnAnimBorderView = ObjectAnimator.ofFloat(imageViewParent, tran, -0.1f * contarctPosition * mFactor, 0);
            returnAnimBorderView.setDuration(60);

            AnimatorSet returnAnimatorSet = new AnimatorSet();
            returnAnimatorSet.playTogether(returnAnimBorderView);
            if (scale) {
                if (scaleBorder) {
                    ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(imageViewParent, "scaleX", 1.02f, ANIM_OFFSET);
                    ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(imageViewParent, "scaleY", 1.02f, ANIM_OFFSET);
                    backAnimatorSet.playTogether(backAnimImageViewX, backAnimImageViewY, backAnimBorderViewX, backAnimBorderViewY);
                } else {
                    backAnimatorSet.playTogether(backAnimImageViewX, backAnimImageViewY);
                }
            }

            rs = new AnimatorSet();
            // The settle step starts only after the whole first phase, delay included, has ended.
            rs.play(backAnimatorSet).before(returnAnimatorSet);
        }

        return rs;
    }

    /**
     * Quick return after a hold or a release after reset: same shape as backAni but with no delay,
     * a 120 ms move to an overshoot of three tenths of the offset, and a 30 ms settle. Example: X
     * axis, width 300, factor -1 gives -6, then 1.8, then 0. Returns null when either view is
     * gone.
     */
    private AnimatorSet backAniShoot(String tran, boolean scaleBorder, boolean scale) {
        AnimatorSet rs = null;

        if (mBorderView != null && mBorderView.get() != null && mItemView != null && mItemView.get() != null) {
            View imageViewParentj = mBorderView.get();
            View gonggaicaileImageView = mItemView.get();
            ObjectAnimator backAnimImageViewX = ObjectAnimator.ofFloat(gonggaicaileImageView, "scaleX", 1.02f, ANIM_OFFSET);
            ObjectAnimator backAnimImageViewY = ObjectAnimator.ofFloat(gonggaicaileImageView, "scaleY", 1.02f, ANIM_OFFSET);
            ObjectAnimator backAnimBorderView;
            float position;
            float contarctPosition;
            if ("translationX".equals(tran)) {
                position = (float) (imageViewParentj.getWidth() * 0.02);
            } else {
                position = (float) (imageViewParentj.getHeight() * 0.06);
            }
            contarctPosition = position;
            backAnimBorderView = ObjectAnimator.ofFloat(imageViewParentj, tran, position * mFactor, -0.3f * contarctPosition * mFactor);

            AnimatorSet backAnimatorSet = new AnimatorSet();
            backAnimatorSet.setDuration(120);
            backAnimatorSet.setInterpolator(sBackCubicInterpolator);
            // With scale false only the border moves; with scale true the item scales from 1.02 to
            // ANIM_OFFSET alongside the move, and the border too when scaleBorder is set.
            if (scale) {
                if (scaleBorder) {
                    ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(imageViewParentj, "scaleX", 1.02f, ANIM_OFFSET);
                    ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(imageViewParentj, "scaleY", 1.02f, ANIM_OFFSET);
                    backAnimatorSet.play(backAnimImageViewX).with(backAnimImageViewY).with(backAnimBorderView).with(backAnimBorderViewX).with(backAnimBorderViewY);
                } else {
                    backAnimatorSet.play(backAnimImageViewX).with(backAnimImageViewY).with(backAnimBorderView);
                }
            } else {
                backAnimatorSet.play(backAnimBorderView);
            }
            ObjectAnimator returnAnimBorderView = ObjectAnimator.ofFloat(imageViewParentj, tran, -0.3f * contarctPosition * mFactor, 0);
            returnAnimBorderView.setDuration(30);
            AnimatorSet returnAnimatorSet = new AnimatorSet();

            returnAnimatorSet.play(returnAnimBorderView);

            rs = new AnimatorSet();
            rs.play(backAnimatorSet).before(returnAnimatorSet);
        }
        return rs;
    }

    /**
     * Push-out for a tap: in 120 ms the border moves from 0 to the press offset while, with scale
     * set, the item shrinks from ANIM_OFFSET to 1.02, the values backAni and backAniShoot start
     * from, so the return continues without a jump. Returns null when either view is gone.
     */
    private AnimatorSet aheadAni(String tran, boolean scaleBorder, boolean scale) {
        AnimatorSet rs = null;

        if (mBorderView != null && mBorderView.get() != null && mItemView != null && mItemView.get() != null) {
            View gonggaicaileImageView = mItemView.get();
            View imageViewParent = mBorderView.get();
            ObjectAnimator animItemViewX = ObjectAnimator.ofFloat(gonggaicaileImageView, "scaleX", ANIM_OFFSET, 1.02f);
            ObjectAnimator animItemViewY = ObjectAnimator.ofFloat(gonggaicaileImageView, "scaleY", ANIM_OFFSET, 1.02f);
            ObjectAnimator animBorderView;
            float position;
            if ("translationX".equals(tran)) {
                position = (float) (imageViewParent.getWidth() * 0.02);
            } else {
                position = (float) (imageViewParent.getHeight() * 0.06);
            }
            animBorderView = ObjectAnimator.ofFloat(imageViewParent, tran, 0, position * mFactor);

            AnimatorSet aheadAnimatorSet = new AnimatorSet();
            aheadAnimatorSet.setDuration(120);
            aheadAnimatorSet.setInterpolator(sAheadCubicInterpolator);
            if (scale) {
                if (scaleBorder) {
                    ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(imageViewParent, "scaleX", ANIM_OFFSET, 1.02f);
                    ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(imageViewParent, "scaleY", ANIM_OFFSET, 1.02f);
                    aheadAnimatorSet.play(animItemViewX).with(animItemViewY).with(animBorderView).with(backAnimBorderViewX).with(backAnimBorderViewY);
                } else {
                    aheadAnimatorSet.play(animItemViewX).with(animItemViewY).with(animBorderView);
                }
            } else {
                aheadAnimatorSet.play(animBorderView);
            }

            rs = new AnimatorSet();
            rs.play(aheadAnimatorSet);
        }

        return rs;
    }

    /**
     * The owner must call this when a press sequence is over; anim only ever raises the counter,
     * so until then new presses keep counting from the old value.
     */
    public void resetPressStatus() {
        mPressCount = 0;
    }

    /**
     * Climbs from recursionView while its parent has a ViewGroup parent and it is not a direct
     * RecyclerView child, then maps view's zero Rect into the stopping view's grandparent, or its
     * parent when the grandparent is not a ViewGroup. left and top are then view's offset there.
     * Example: an item in a FrameLayout that is a RecyclerView child stops at the FrameLayout and
     * is measured in the RecyclerView's parent. The cast needs recursionView's parent to be a
     * ViewGroup or null; with no parent an empty Rect at 0 is returned.
     */
    public Rect findLocationWithView(View recursionView, View view) {
        Rect rect = null;
        ViewGroup p = (ViewGroup) recursionView.getParent();
        if (p != null && (p.getParent() != null && p.getParent() instanceof ViewGroup)
                && !(recursionView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            // Only recursionView moves up; view stays the one being measured.
            rect = findLocationWithView(p, view);
        } else {
            rect = new Rect();
            if (p != null) {
                if (p.getParent() != null && p.getParent() instanceof ViewGroup) {
                    ((ViewGroup) p.getParent()).offsetDescendantRectToMyCoords(view, rect);
                } else {
                    p.offsetDescendantRectToMyCoords(view, rect);
                }
            }
        }
        return rect;
    }

    /**
     * Turns the item's location into a start coordinate for the border centred on it, subtracting
     * half the size difference from the left or top. Example: item 200 px wide, border 240 px
     * gives -20, so location is rect.left - 20; abs makes the shift negative whichever view is
     * larger, and an odd difference such as 41 rounds toward zero to -20. Returns 0 when either
     * view is gone.
     */
    private int getLocation(boolean x) {
        int location = 0;
        if (mBorderView != null && mBorderView.get() != null && mItemView != null && mItemView.get() != null) {
            Rect rect = findLocationWithView(mItemView.get(), mItemView.get());

            if (x) {
                int width = -Math.abs(mItemView.get().getMeasuredWidth() - mBorderView.get().getMeasuredWidth()) / 2;
                location = rect.left + width;

            } else {
                int height = -Math.abs(mItemView.get().getMeasuredHeight() - mBorderView.get().getMeasuredHeight()) / 2;
                location = rect.top + height;
            }

        }
        return location;
    }

    /**
     * 按压动画是否已结束
     *
     * @return 按压计数已重置时为true
     */
    public boolean isAniFinished() {
        // A tap leaves the counter at 1, so this stays false until resetPressStatus runs.
        return mPressCount == 0;
    }

    /**
     * 根据View的焦点状态执行获得焦点或失去焦点动画
     *
     * @param v
     * @param <T>
     */
    public <T extends View & IFocusAnimView> void applyFocusAnim(T v){
        // hasFocus is also true when a child of v holds focus, so a container with a focused child
        // takes the focus branch.
        if (v.hasFocus()) {
            // The border is shown before its alpha fade starts from 0, so the fade-in is visible.
            v.getBorderView().setVisibility(View.VISIBLE);
            // 缩放不缩放border控制参数
            AnimHelper.getInstance().focusAni(v, v.getBorderView()
                    , null
                    , null
                    , null
                    , true, v.shouldScaleBorder(), 400);
        } else {
            // Unless the view enables an animated border hide, the border is removed at once and
            // its fade-out plays on a hidden view, leaving only the item shrink visible.
            if (!v.isEnableBorderInvisibleAnim()) v.getBorderView().setVisibility(View.GONE);
            AnimHelper.getInstance().unFocusAni(v, v.getBorderView()
                    , null
                    , null
                    , null
                    , true, v.shouldScaleBorder(), 200);
        }
    }


    /**
     * 获得焦点动画
     *
     * @param itemView   焦点放大的View
     * @param borderView 和焦点View对其的背景View
     */
    public void focusAni(View itemView, View borderView) {
        // No front view, badge or subtitle; item scaling on, border scaling off, 400 ms.
        focusAni(itemView, borderView, null, null, null, true);
    }

    /**
     * 失去焦点动画
     *
     * @param itemView   失去焦点放大的View
     * @param borderView 和失去焦点View对其的背景View
     */
    public void unFocusAni(View itemView, View borderView) {
        // Reverse of the two-view focusAni, with the 200 ms default.
        unFocusAni(itemView, borderView, null, null, null, true);
    }

    /**
     * 获得焦点动画（带前景View）
     *
     * @param itemView
     * @param borderView
     * @param frontView
     */
    public void focusAni(View itemView, View borderView, View frontView) {
        focusAni(itemView, borderView, frontView, null, null, true);
    }

    /**
     * 失去焦点动画（带前景View）
     *
     * @param itemView
     * @param borderView
     * @param frontView
     */
    public void unFocusAni(View itemView, View borderView, View frontView) {
        unFocusAni(itemView, borderView, frontView, null, null, true);
    }

    /**
     * 获得焦点动画
     *
     * @param itemView   焦点放大的View
     * @param borderView 和焦点View对其的背景View
     * @param scale      Item View的缩放效果
     */
    public void focusAni(View itemView, View borderView, boolean scale) {
        // The scale flag reaches the full focusAni as scaleView; the border is never scaled
        // through this overload.
        focusAni(itemView, borderView, null, null, null, scale);
    }

    /**
     * 失去焦点动画
     *
     * @param itemView   失去焦点放大的View
     * @param borderView 和失去焦点View对其的背景View
     * @param scale      Item View的缩放效果
     */
    public synchronized void unFocusAni(View itemView, View borderView, boolean scale) {
        // Like every unFocusAni overload this ends in the synchronized full version, which also
        // cancels the running focus set.
        unFocusAni(itemView, borderView, null, null, null, scale);
    }

    /**
     * 获得焦点动画（无需指定缩放）
     *
     * @param itemView
     * @param borderView
     * @param frontView
     * @param payBadge
     * @param subTitle
     */
    public void focusAni(View itemView, View borderView, View frontView, View payBadge, View subTitle) {
        // Same defaults as the overloads without flags: item scales, border does not, 400 ms.
        focusAni(itemView, borderView, frontView, payBadge, subTitle, true, false, 400);
    }

    /**
     * 失去焦点动画（无需指定缩放）
     *
     * @param itemView
     * @param borderView
     * @param frontView
     * @param payBadge
     * @param subTitle
     */
    public synchronized void unFocusAni(View itemView, View borderView, View frontView, View payBadge, View subTitle) {
        unFocusAni(itemView, borderView, frontView, payBadge, subTitle, true, false, 200);
    }

    /**
     * 获得焦点动画（不缩放borderView）
     *
     * @param itemView
     * @param borderView       和焦点View对其的背景View
     * @param frontView        前景View 包括，标题图标等
     * @param payBadge         付费标识控制
     * @param subTitle         角标控制
     * @param scale            Item View的缩放效果
     */
    public void focusAni(View itemView, View borderView, View frontView, View payBadge, View subTitle, boolean scale) {
        focusAni(itemView, borderView, frontView, payBadge, subTitle, scale, false, 400);
    }

    /**
     * 失去焦点动画（不缩放borderView）
     *
     * @param itemView
     * @param borderView       和失去焦点View对其的背景View
     * @param frontView        前景View 包括，标题图标等
     * @param payBadge         付费标识控制
     * @param subTitle         角标控制
     * @param scale            Item View的缩放效果
     */
    public synchronized void unFocusAni(View itemView, View borderView, View frontView, View payBadge, View subTitle, boolean scale) {
        unFocusAni(itemView, borderView, frontView, payBadge, subTitle, scale, false, 200);
    }

    /**
     * 获得焦点动画
     *
     * @param itemView         焦点放大的View
     * @param borderView       和焦点View对其的背景View
     * @param frontView        前景View 包括，标题图标等
     * @param payBadge         付费标识控制
     * @param subTitle         角标控制
     * @param scaleView        ItemView的缩放效果
     * @param scaleBorder      borderView的缩放效果
     * @param duration         动画时间
     */
    public void focusAni(View itemView, View borderView, View frontView, View payBadge, View subTitle,
                         boolean scaleView, boolean scaleBorder, int duration) {

        /********************* 渐变开始 ************************/
        Keyframe kfAlphaf0 = Keyframe.ofFloat(0.0f, 0f);
        // Border alpha runs from 0 to 1 over the whole run; it is the one part always present, and
        // every other part is attached to the same set.
        Keyframe kfAlphaf1 = Keyframe.ofFloat(1.0f, 1f);
        PropertyValuesHolder pvAlphaF = PropertyValuesHolder.ofKeyframe("alpha", kfAlphaf0, kfAlphaf1);
        AnimatorSet aheadAnimatorSet = new AnimatorSet();
        aheadAnimatorSet.setStartDelay(0L);
        // Duration on the set overrides each child's own, so every part below runs for the given
        // time: 400 ms from the overloads and applyFocusAnim.
        aheadAnimatorSet.setDuration(duration);
        ObjectAnimator oaAlphaBorder = ObjectAnimator.ofPropertyValuesHolder(borderView, pvAlphaF);
        aheadAnimatorSet.play(oaAlphaBorder);
        /********************* 渐变结束 ************************/

        /********************* 前景view当加框动画时开始 ************************/
        if (frontView != null) {//焦点设计和缺省设计
            //标题图标缩放动画及其动画
            Keyframe kfScaleS0 = Keyframe.ofFloat(0.0f, 1f);
            // Front view scale overshoots to 1.2 at one fifth of the run and settles at 1.08; at
            // 400 ms the peak comes at 80 ms.
            Keyframe kfScaleS1 = Keyframe.ofFloat(0.2f, 1.2f);
            Keyframe kfScaleS2 = Keyframe.ofFloat(1.0f, 1.08f);
            PropertyValuesHolder pvScaleSX = PropertyValuesHolder.ofKeyframe("scaleX", kfScaleS0, kfScaleS1, kfScaleS2);
            PropertyValuesHolder pvScaleSY = PropertyValuesHolder.ofKeyframe("scaleY", kfScaleS0, kfScaleS1, kfScaleS2);
            //标题图标移动动画及其动画
            Keyframe kfTranslationY0 = Keyframe.ofFloat(0.0f, 0f);
            // Rises to -19 at the same moment and ends at -mFrontViewTranslation, the value
            // unFocusAni starts from.
            Keyframe kfTranslationY1 = Keyframe.ofFloat(0.2f, -19f);
            Keyframe kfTranslationY2 = Keyframe.ofFloat(1.0f, -mFrontViewTranslation);
            PropertyValuesHolder pvTranslationY = PropertyValuesHolder.ofKeyframe("translationY", kfTranslationY0, kfTranslationY1, kfTranslationY2);

            ObjectAnimator animFrontViewX = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSX);
            ObjectAnimator animFrontViewY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSY);
            ObjectAnimator animFrontViewTY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvTranslationY);
            aheadAnimatorSet.play(animFrontViewTY).with(animFrontViewX).with(animFrontViewY);
        }
        /********************* 前景view当加框动画时结束 ************************/

        //角标动画
        if (subTitle != null) {//避免默认角标控件的条目抛出该错误
            // The subtitle slides right and the pay badge slides down by mSubscriptTranslation;
            // unFocusAni brings both back to 0.
            ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(subTitle, "translationX", 0f, mSubscriptTranslation);
            aheadAnimatorSet.play(animTranslationX);
        }

        if (payBadge != null) {//避免默认付费控件的条目抛出该错误
            ObjectAnimator animTranslationY = ObjectAnimator.ofFloat(payBadge, "translationY", 0f, mSubscriptTranslation);
            aheadAnimatorSet.play(animTranslationY);
        }

        /********************* ItemView当加框或者描边动画时开始 ************************/
        if (itemView != null && scaleView) {
            //      放大有加框需求的ItemView
            Keyframe scalekf0 = Keyframe.ofFloat(0.0f, 1f);
            // Item overshoots to 1.1 at one fifth and settles at 1.05, matching ANIM_OFFSET and
            // the start of the unfocus shrink.
            Keyframe scalekf1 = Keyframe.ofFloat(0.2f, 1.1f);
            Keyframe scalekf2 = Keyframe.ofFloat(1.0f, 1.05f);
            PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofKeyframe("scaleX", scalekf0, scalekf1, scalekf2);
            PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofKeyframe("scaleY", scalekf0, scalekf1, scalekf2);
            ObjectAnimator animFocusViewX = ObjectAnimator.ofPropertyValuesHolder(itemView, pvScaleX);
            ObjectAnimator animFocusViewY = ObjectAnimator.ofPropertyValuesHolder(itemView, pvScaleY);
            if (scaleBorder) {//borderView跟随itemView放大
                // The border gets the same scale curves so it stays aligned with the item.
                ObjectAnimator borderAnimX = ObjectAnimator.ofPropertyValuesHolder(borderView, pvScaleX);
                ObjectAnimator borderAnimY = ObjectAnimator.ofPropertyValuesHolder(borderView, pvScaleY);
                // play on the alpha animator already in the set returns a builder for that same
                // node, so the scales start with the fade; no part of this set is ordered after
                // another.
                aheadAnimatorSet.play(oaAlphaBorder).with(animFocusViewX).with(animFocusViewY).with(borderAnimX).with(borderAnimY);
            } else {
                aheadAnimatorSet.play(oaAlphaBorder).with(animFocusViewX).with(animFocusViewY);
            }
        }
        /********************* ItemView当加框动画时结束 ************************/
        aheadAnimatorSet.start();
        // Saved after start so a later unFocusAni or cancelAni can stop this run midway.
        mCurrentAnimatorSet = aheadAnimatorSet;
    }

    /**
     * 失去焦点动画
     *
     * @param itemView         失去焦点生效的View
     * @param borderView       和失去焦点View对其的背景View
     * @param frontView        前景View 包括，标题图标等
     * @param payBadge         付费标识控制
     * @param subTitle         角标控制
     * @param scaleView        ItemView的缩放效果
     * @param scaleBorder      borderView的缩放效果
     * @param duration         动画时间
     */
    public synchronized void unFocusAni(View itemView, View borderView, View frontView, View payBadge, View subTitle,
                                        boolean scaleView, boolean scaleBorder, int duration) {
        // Stops a focus set still running so it does not keep writing alpha, scale and translation
        // while this set writes the same properties; cancel leaves them at their current values,
        // and the reverse then starts from its fixed start values.
        cancelAni();
        /********************* 渐变开始 ************************/
        Keyframe kfAlphaf0 = Keyframe.ofFloat(0.0f, 1f);
        // Alpha 1 to 0, like every other part here, mirrors focusAni's end values, so a finished
        // focus animation reverses without a jump.
        Keyframe kfAlphaf1 = Keyframe.ofFloat(1.0f, 0f);
        PropertyValuesHolder pvAlphaF = PropertyValuesHolder.ofKeyframe("alpha", kfAlphaf0, kfAlphaf1);
        AnimatorSet backAnimatorSet = new AnimatorSet();
        backAnimatorSet.setStartDelay(0L);
        // 200 ms from the overloads and applyFocusAnim.
        backAnimatorSet.setDuration(duration);
        ObjectAnimator oaAlphaBorder = ObjectAnimator.ofPropertyValuesHolder(borderView, pvAlphaF);
        /********************* 渐变结束 ************************/
        backAnimatorSet.play(oaAlphaBorder);

        if (frontView != null) {//焦点设计和缺省设计
            /********************* 前景view当失去加框动画时开始 ************************/
            //标题图标缩放动画及其动画
            Keyframe kfScaleS0 = Keyframe.ofFloat(0.0f, 1.08f);
            Keyframe kfScaleS1 = Keyframe.ofFloat(1.0f, 1f);
            PropertyValuesHolder pvScaleSX = PropertyValuesHolder.ofKeyframe("scaleX", kfScaleS0, kfScaleS1);
            PropertyValuesHolder pvScaleSY = PropertyValuesHolder.ofKeyframe("scaleY", kfScaleS0, kfScaleS1);
            //标题图标移动动画及其动画
            Keyframe kfTranslationY0 = Keyframe.ofFloat(0.0f, -mFrontViewTranslation);
            Keyframe kfTranslationY1 = Keyframe.ofFloat(1.0f, 0f);
            PropertyValuesHolder pvTranslationY = PropertyValuesHolder.ofKeyframe("translationY", kfTranslationY0, kfTranslationY1);

            ObjectAnimator animFrontViewX = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSX);
            ObjectAnimator animFrontViewY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvScaleSY);
            ObjectAnimator animFrontViewTY = ObjectAnimator.ofPropertyValuesHolder(frontView, pvTranslationY);
            backAnimatorSet.play(animFrontViewTY).with(animFrontViewX).with(animFrontViewY);
        }
        //角标动画
        if (subTitle != null) {//避免默认角标控件的条目抛出该错误
            ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(subTitle, "translationX", mSubscriptTranslation, 0f);
            backAnimatorSet.play(animTranslationX);
        }

        if (payBadge != null) {//避免默认付费控件的条目抛出该错误
            ObjectAnimator animTranslationY = ObjectAnimator.ofFloat(payBadge, "translationY",  mSubscriptTranslation,0);
            backAnimatorSet.play(animTranslationY);
        }
        /********************* 前景view当失去加框动画时结束 ************************/
        /********************* ItemView当失去加框动画时开始 ************************/
        //缩小有加框需求的ItemView
        if (itemView != null && scaleView) {
            // Plain two-value shrink from 1.05 to 1, without the overshoot keyframes of the focus
            // side.
            ObjectAnimator animX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.05f, 1f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.05f, 1f);
            if (scaleBorder) {//borderView跟随itemView缩小
                ObjectAnimator borderAnimX = ObjectAnimator.ofFloat(borderView, "scaleX", 1.05f, 1f);
                ObjectAnimator borderAnimY = ObjectAnimator.ofFloat(borderView, "scaleY", 1.05f, 1f);
                backAnimatorSet.play(oaAlphaBorder).with(animX).with(animY).with(borderAnimX).with(borderAnimY);
            } else {
                backAnimatorSet.play(oaAlphaBorder).with(animX).with(animY);
            }
        }
        /********************* ItemView当失去加框动画时结束 ************************/
        backAnimatorSet.start();
    }

    /**
     * Cancels only the set saved by focusAni and clears the field, so a second call does nothing;
     * press animations and unfocus sets are not affected.
     */
    public void cancelAni() {
        if (mCurrentAnimatorSet!=null) {
            mCurrentAnimatorSet.cancel();
            mCurrentAnimatorSet = null;
        }
    }
}
