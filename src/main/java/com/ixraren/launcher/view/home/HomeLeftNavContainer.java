/*
 * Hosts the home screen's left navigation: a ScrollView wrapping a LinearLayout of HomeLeftNav
 * items, plus a separate ImageView frame that is animated over the focused item. onFinishInflate
 * finds these children and resizes them for 720-pixel-high screens, then initFocus grows the frame
 * by its border padding. Each dispatchChildFocusChange call lets showIndex mark the selected item
 * and scroll the list. animBottomIndicator then reads the new scroll offset to fade and scale the
 * frame into place. dispatchKeyEvent drops repeated and too-fast up/down keys and hands DPAD right
 * to an OnDirectionListener, while focusSearch lets a FocusSearchDelegate redirect vertical moves.
 */
package com.ixraren.launcher.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.SizeUtil;

public class HomeLeftNavContainer extends FrameLayout {
    private static final String TAG = HomeLeftNavContainer.class.getSimpleName();

    /**
     * Rows the scroll view shows at once; showIndex treats each row as DisplayUtil.heightOf(88)
     * tall, so the visible window spans six such rows from the current scroll offset.
     */
    public static final int LEFT_MENU_VISIBLE_COUNT = 6;
    private final int BORDER_LINE_WIDTH = 7;
    /**
     * Duration given only to mAnimatorBorder; the fade-out and fade-in animators that run set 150
     * and 250 ms themselves.
     */
    private final int ANIMATE_DURATION = 300;
    /**
     * Built on the first animBottomIndicator call; clearFocus tests it for null, so it fades the
     * frame only once at least one focus change has been handled.
     */
    private ObjectAnimator mAnimatorBorder;
    public LinearLayout llNavContainer;
    public ScrollView svNavContainer;

    private ImageView vLeftFocus;

    private long pitchTime = 0;
    /**
     * Time of the last accepted DPAD up/down press; 0 means none yet, so the first press is never
     * throttled.
     */
    private long keyPressTime;

    /**
     * Space the frame image extends beyond an item on each side, filled in by initFocus; its top
     * also shifts the frame's target y in animBottomIndicator.
     */
    private Rect mBorderPaddingRect;

    private FocusSearchDelegate delegate;
    private OnDirectionListener mDirectionListener;

    public void setmDirectionListener(OnDirectionListener mDirectionListener) {
        this.mDirectionListener = mDirectionListener;
    }

    public HomeLeftNavContainer(Context context) {
        this(context, null);
    }

    public HomeLeftNavContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLeftNavContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(FocusSearchDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        llNavContainer = (LinearLayout) findViewById(R.id.ll_left_nav_container);
        svNavContainer = (ScrollView) findViewById(R.id.sv_left_nav_container);
        vLeftFocus = (ImageView) findViewById(R.id.fcl_nav_left_focus);
        // The cast requires the frame's parent to be a FrameLayout; these params are edited here
        // and again by initFocus.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) vLeftFocus.getLayoutParams();
        // Overrides for 720-pixel-high screens; turning off child clipping lets children of this
        // container draw beyond their own bounds, and both masks switch to the 1080 drawables.
        if (TvApplication.pixelHeight == 720) {
            this.setClipChildren(false);
            LogUtils.d(TAG, "720720");
            layoutParams.topMargin = DisplayUtil.heightOf(116);
            layoutParams.width = DisplayUtil.widthOf(326);
            layoutParams.height = DisplayUtil.heightOf(105);
            llNavContainer.getLayoutParams().height = DisplayUtil.heightOf(646);
            svNavContainer.getLayoutParams().height = DisplayUtil.heightOf(846);
            llNavContainer.setPadding(0, 0, 0, DisplayUtil.heightOf(60));
            ImageView bottomMask = (ImageView) findViewById(R.id.iv_slide_bottom);
            ImageView topMask = (ImageView) findViewById(R.id.iv_slide_top);
            bottomMask.setImageResource(R.drawable.mask_down_1080);
            topMask.setImageResource(R.drawable.mask_up_1080);
            ((FrameLayout.LayoutParams) topMask.getLayoutParams()).topMargin = -20;
            ((FrameLayout.LayoutParams) topMask.getLayoutParams()).leftMargin = 0;
            ((FrameLayout.LayoutParams) topMask.getLayoutParams()).bottomMargin = 0;
            ((FrameLayout.LayoutParams) topMask.getLayoutParams()).rightMargin = 0;
            ((FrameLayout.LayoutParams) bottomMask.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) bottomMask.getLayoutParams()).leftMargin = 0;
            ((FrameLayout.LayoutParams) bottomMask.getLayoutParams()).bottomMargin = 0;
            ((FrameLayout.LayoutParams) bottomMask.getLayoutParams()).rightMargin = 0;
            // These mask sizes are set as raw pixel values rather than through DisplayUtil.
            topMask.getLayoutParams().width = 250;
            topMask.getLayoutParams().height = 60;
            bottomMask.getLayoutParams().width = 250;
            bottomMask.getLayoutParams().height = 220;
            ((LayoutParams) bottomMask.getLayoutParams()).gravity = Gravity.BOTTOM;
        }

        // Runs for every resolution, so on a 720 screen DisplayUtil.heightOf(20) is added to the
        // -20 top margin set above.
        ImageView topMask = (ImageView) findViewById(R.id.iv_slide_top);
        LayoutParams topLayoutParams = (FrameLayout.LayoutParams)topMask.getLayoutParams();
        topLayoutParams.topMargin = topLayoutParams.topMargin + DisplayUtil.heightOf(20);
        SizeUtil.getInstance(getContext()).resetViewWithScale(this);
        // Kept after the 720 branch because initFocus adds its padding to the frame width, height
        // and margins already set there.
        initFocus();
    }

    /**
     * indexOfChild returns -1 for null or any view outside the list, which hides the frame (GONE);
     * an item index shows it and updates item states. showIndex must run before
     * animBottomIndicator because it scrolls the list, and the frame's target y subtracts the
     * scroll offset read afterwards.
     */
    public void dispatchChildFocusChange(View oldFocus, View newFocus) {

        LogUtils.d(TAG, "dispatchChildFocusChange:" + oldFocus + ",newFocus:" + newFocus);
        int newFocusIndex = llNavContainer.indexOfChild(newFocus);
        if(newFocusIndex>=0){
            if (vLeftFocus.getVisibility() != VISIBLE) {
                vLeftFocus.setVisibility(VISIBLE);
            }
            showIndex(newFocusIndex);
        }else{
            if (vLeftFocus.getVisibility() == VISIBLE) {
                vLeftFocus.setVisibility(GONE);
            }
        }
        animBottomIndicator(oldFocus, newFocus);
    }

    /**
     * Enlarges the frame so its image surrounds the item: width and height grow by the padding on
     * both sides less 14 scaled units, and the margins move left and up by the left and top
     * padding. If DisplayUtil returned its input, a 326 by 105 frame at top margin 116 would
     * become 389 by 231 at top margin 46.
     */
    private void initFocus() {
        getResources().getDrawable(R.drawable.search_btn_line_shadow);
        mBorderPaddingRect = new Rect();
        mBorderPaddingRect.left = DisplayUtil.widthOf(39);
        mBorderPaddingRect.right = DisplayUtil.widthOf(38);
        mBorderPaddingRect.top = DisplayUtil.heightOf(70);
        mBorderPaddingRect.bottom = DisplayUtil.heightOf(70);
        LayoutParams focusParams = (LayoutParams) vLeftFocus.getLayoutParams();

        focusParams.width = focusParams.width + mBorderPaddingRect.left + mBorderPaddingRect.right - DisplayUtil.widthOf(14);
        focusParams.height = focusParams.height + mBorderPaddingRect.top + mBorderPaddingRect.bottom - DisplayUtil.heightOf(14);
        LogUtils.d(TAG, "mBorderPaddingRect.top:" + mBorderPaddingRect.top);
        focusParams.leftMargin -= mBorderPaddingRect.left;
        focusParams.topMargin -= mBorderPaddingRect.top;
        vLeftFocus.setLayoutParams(focusParams);
    }

    /**
     * Picks the frame animation from where focus came from and went. From a non-null view outside
     * the list onto an item, the frame just fades in at the target. Between items, or onto an item
     * with no previous focus, it fades out and back in at the new place. From an item to outside,
     * it fades out. A move between two views outside the list leaves the frame alone.
     */
    private void animBottomIndicator(View oldFocus, View newFocus) {
        if (mAnimatorBorder == null) {
            mAnimatorBorder = new ObjectAnimator();
            mAnimatorBorder.setTarget(vLeftFocus);
            mAnimatorBorder.setDuration(ANIMATE_DURATION);
        }
        int oldIndex = llNavContainer.indexOfChild(oldFocus);
        int newIndex = llNavContainer.indexOfChild(newFocus);

        LogUtils.d(TAG, "llNavContainer:" + oldIndex + ",newIndex:" + newIndex + ",oldfocus:" + oldFocus+",vLeftFocus.getY():"+vLeftFocus.getY());

        if (oldFocus != null && oldIndex == -1 && newIndex >= 0) {
            // This is the target y in this container's coordinates. Example: item top 176, list
            // top 0, scroll view top 100, scrollY 88, padding 70 gives 176 - 70
            // + 0 + 100 - 88 = 118.
            int yOffset = newFocus.getTop()
                    - mBorderPaddingRect.top
                    + llNavContainer.getTop()
                    + svNavContainer.getTop()
                    - svNavContainer.getScrollY();
            animateInAtFixedPosition(yOffset,newFocus);
        } else if ((oldIndex >= 0 && newIndex >= 0) || (oldFocus == null && newIndex >= 0)) {
            // Same target y as in the entry case above.
            int yOffset = newFocus.getTop()
                    - mBorderPaddingRect.top
                    + llNavContainer.getTop()
                    + svNavContainer.getTop()
                    - svNavContainer.getScrollY();

            ImageView view = (ImageView) findViewById(R.id.iv_slide_top);

            animateMove(yOffset, oldFocus, newFocus);
        } else if (oldIndex >= 0 && newIndex == -1) {
            animateOut();
        }
    }

    /**
     * Cancels only animations started through vLeftFocus.animate(), then fades the frame to
     * transparent over 150 ms.
     */
    private void animateOut() {
        Log.d(TAG, "animateOut() called");
        vLeftFocus.animate().cancel();
        vLeftFocus.animate().alpha(0f).setDuration(150).start();
    }

    /**
     * First half of a move: the frame fades and shrinks to 90% in place over 150 ms, and only when
     * that ends does animShowFocus place it at yOffset and bring it back. The listener's
     * onAnimationEnd also runs if this animator is cancelled.
     */
    private void animateMove(final int yOffset, final View oldFocus, final View newFocus) {
        Log.d(TAG, "animateMove() called with: " + "yOffset = [" + yOffset + "]");

        // With a single value, alpha animates from whatever the frame's alpha is at start down to
        // 0.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f);

        ObjectAnimator animator = new ObjectAnimator();
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);
        animator.setValues(alphaHolder, scaleXHolder, scaleYHolder);
        animator.setDuration(150);
        animator.setTarget(vLeftFocus);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d(TAG, "onAnimationEnd: alpha = [" + vLeftFocus.getAlpha() + "]");
                animShowFocus(yOffset, newFocus);
            }
        });
        animator.start();
    }

    /**
     * The y holder has equal start and end values, so the frame sits at yOffset for the whole 250
     * ms while alpha rises from its current value to 1 and scale grows from 90% back to full. The
     * y property is the view's position in its parent's coordinates.
     */
    private void animShowFocus(int yOffset, View newFocus) {
        ObjectAnimator animatorBorder;
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f);
        PropertyValuesHolder yH = PropertyValuesHolder.ofFloat("y", yOffset, yOffset);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f);
        animatorBorder = new ObjectAnimator();
        animatorBorder.setValues(yH, alphaHolder, scaleXHolder, scaleYHolder);
        animatorBorder.setDuration(250);
        animatorBorder.setTarget(vLeftFocus);
        animatorBorder.start();
    }

    /**
     * 左侧焦点在指定位置浮现
     *
     * @param yOffset 焦点框的目标y坐标
     */
    private void animateInAtFixedPosition(final int yOffset, final View newFocus) {
        Log.d(TAG, "animateInAtFixedPosition() called with: " + "yOffset = [" + yOffset + "]");
        animShowFocus(yOffset,newFocus);
    }

    /**
     * Overrides View.clearFocus without calling super, so it only fades the frame out and does not
     * itself give up focus.
     */
    @Override
    public void clearFocus() {
        if (mAnimatorBorder != null) {
            animateOut();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 长按重复的按键事件直接消费掉
        if (event.getRepeatCount() > 0) {
            return true;
        }
        // Up/down presses within 200 ms of the last accepted one are consumed without updating
        // keyPressTime. For example, after a press accepted at 1000 ms, one at 1150 is dropped and
        // one at 1250 is accepted. Key-up events pass through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN))) {
            if ((System.currentTimeMillis() - keyPressTime < 200 && keyPressTime != 0)) {
                return true;
            }
            keyPressTime = System.currentTimeMillis();
        }
        /**
         * 焦点转移
         */
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The click sound plays on every right press. With a listener set, the event is always
            // consumed and the listener gets the focused item's index, or is skipped when no list
            // child has focus. Without a listener the key goes on to super.
            playSoundEffect(SoundEffectConstants.CLICK);
            if (mDirectionListener != null) {
                int currentSection = llNavContainer.indexOfChild(llNavContainer.getFocusedChild());
                LogUtils.d(TAG, "currentSection:" + currentSection);
                if (currentSection != -1) mDirectionListener.onRightDirectionOfNavContainer(currentSection);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Only two cases go to the delegate, whose answer may itself be null: an upward search landing
     * on a HomeTitleView, and any downward search whose default result is not a HomeLeftNav,
     * including null.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View nextView = super.focusSearch(focused, direction);
        if (nextView instanceof HomeTitleView && direction == View.FOCUS_UP &&
                delegate != null) {
            nextView = delegate.getNextFocus(View.FOCUS_UP);
        }
        if (!(nextView instanceof HomeLeftNav) && direction == View.FOCUS_DOWN &&
                delegate != null) {
            nextView = delegate.getNextFocus(View.FOCUS_DOWN);
        }
        return nextView;
    }

    /**
     * Marks the item at index selected and all others unselected, so every list child must be a
     * HomeLeftNav. It then scrolls so the item stays in view, assuming each row is heightOf(88)
     * tall. An index outside the list only clears all states and scrolls nothing.
     */
    public void showIndex(int index) {
        LogUtils.d(TAG, "showIndex:" + index + "llNavContainer.getChildCount() = " + llNavContainer.getChildCount());
        for (int i = 0; i < llNavContainer.getChildCount(); i++) {
            if (i != index) {
                ((HomeLeftNav) llNavContainer.getChildAt(i)).showUnFocusedState();
            } else {
                ((HomeLeftNav) llNavContainer.getChildAt(i)).showSelectState();

                int svTopPosition = svNavContainer.getScrollY();
                // The scroll range now on screen, in the list's coordinates: six rows starting at
                // scrollY.
                int svBottomPosition = svTopPosition + DisplayUtil.heightOf(88) * LEFT_MENU_VISIBLE_COUNT;
                int targetTopEdgePosition = index * DisplayUtil.heightOf(88);
                int targetBottomEdgePosition = (index + 1) * DisplayUtil.heightOf(88);
                LogUtils.d(TAG, "targetTopEdgePosition:" + targetTopEdgePosition + ",targetBottomEdgePosition:" + targetBottomEdgePosition);
                LogUtils.d(TAG, "svTopPosition:" + svTopPosition + ",svBottomPosition:" + svBottomPosition);
                LogUtils.d(TAG, "targetTopEdgePosition - svTopPosition: " + (targetTopEdgePosition - svTopPosition));
                // 选中项已在可见范围内或为最后一项
                if ((svTopPosition <= targetTopEdgePosition && targetBottomEdgePosition < svBottomPosition) || index >= llNavContainer.getChildCount() - 1) {
                    // Inside the window, the list scrolls back one row only when the item sits in
                    // the top row, keeping a row visible above it. With rows of 88 and scrollY
                    // 176, index 2 spans 176 to 264 and 352 > 264, so scrollY becomes 88; index 3
                    // ends at 352 and nothing scrolls. The last item reaches this branch even when
                    // below the window, and then gets no downward scroll.
                    if ((svTopPosition + DisplayUtil.heightOf(88) * 2) > targetBottomEdgePosition) {
                        int offset = (targetTopEdgePosition - svTopPosition);
                        svNavContainer.scrollBy(0, DisplayUtil.heightOf(-88));
                        LogUtils.d(TAG, "scroll down offset:" + offset);
                    }
                } else {
                    // Above the window: scroll up by the gap so the item's top meets the window's
                    // top.
                    if (targetTopEdgePosition - svTopPosition < 0) {
                        int offset = (targetTopEdgePosition - svTopPosition);
                        svNavContainer.scrollBy(0, offset);
                        LogUtils.d(TAG, "scroll down offset:" + offset);
                    } else {
                        // Below the window: scroll down just enough to bring the item's bottom to
                        // the window's bottom, plus heightOf(50) on 720 screens. E.g. scrollY 0
                        // and index 6 give 616 - 528 = 88.
                        int offset = (targetBottomEdgePosition - svBottomPosition) + (TvApplication.pixelHeight == 720 ? DisplayUtil.heightOf(50) : 0);
                        svNavContainer.scrollBy(0, offset);
                        LogUtils.d(TAG, "scroll up offset:" + offset);
                    }
                }

                ImageView topMask = (ImageView) findViewById(R.id.iv_slide_top);
                // The top mask shows only while the list is scrolled; it toggles just between
                // INVISIBLE and VISIBLE, so a GONE mask is left as is.
                if (svNavContainer.getScrollY() == 0) {
                    if (topMask.getVisibility() == VISIBLE) {
                        topMask.setVisibility(INVISIBLE);
                    }
                } else {
                    if (topMask.getVisibility() == INVISIBLE) {
                        topMask.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 清除所有导航项的选中状态
     */
    public void clearState(){
        for (int i = 0; i < llNavContainer.getChildCount(); i++) {
            ((HomeLeftNav) llNavContainer.getChildAt(i)).showUnFocusedState();
        }
    }

    /**
     * Hides the frame with INVISIBLE; the next dispatchChildFocusChange onto an item makes it
     * visible again.
     */
    public void clearFocusView(){
        vLeftFocus.setVisibility(INVISIBLE);
    }

    /**
     * ScrollView clamps the negative target to 0, so this returns the list to its top; the top
     * mask's visibility is not updated here.
     */
    public void resetScrollView(){
        if(svNavContainer!=null)
        svNavContainer.scrollTo(0,DisplayUtil.heightOf(-5000));
    }
    /**
     * section is the focused item's index in the list.
     */
    public interface OnDirectionListener {
        void onRightDirectionOfNavContainer(int section);
    }

    /**
     * Returns null for an index outside the list.
     */
    public String getTitleInSection(int section){
        if(section>=0&&section<llNavContainer.getChildCount()){
            return ((HomeLeftNav)llNavContainer.getChildAt(section)).getmTitle();
        }
        return null;
    }

    /**
     * Asked by focusSearch for the next view in the given direction; returning null leaves the
     * search without a result.
     */
    public interface FocusSearchDelegate {
        View getNextFocus(int direction);
    }
}
