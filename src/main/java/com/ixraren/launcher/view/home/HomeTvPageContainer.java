/*
 * A home-page frame that outlines its video wrapper child with a focus or unfocus frame, draws the
 * focused child on top, and on one platform family intercepts D-pad keys for bounce feedback.
 * initView reads the frame drawables and their paddings once, and drawChild uses those paddings to
 * grow a frame past the wrapper's bounds before the wrapper is drawn. dispatchKeyEvent records the
 * focused child on each key release in mLastFocusedChild, compares it with the focus on later
 * events, and then notifies the ViewBounceListener and calls BounceAnimHelper. Every path ends in
 * normal dispatch except the two left-key cases that return true.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.BounceAnimHelper;

public class HomeTvPageContainer extends FrameLayout {

    private static final String TAG = "HomeTvPageContainer";
    /**
     * Padding insets of item_focus, used by drawChild to set how far a frame extends beyond the
     * video wrapper on each side.
     */
    private Rect mFoucusBorderRect;
    private Rect mDisFoucusBorderRect;
    private Drawable mFoucusDrawable;
    private Drawable mDisFoucusDrawable;
    /**
     * A scratch rect reused by drawChild so that no Rect is allocated each frame.
     */
    private Rect mItemRect;

    public HomeTvPageContainer(Context context) {
        super(context);
        mFoucusBorderRect = new Rect();
        mDisFoucusBorderRect = new Rect();
        mItemRect = new Rect();
        initView();
    }

    public HomeTvPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFoucusBorderRect = new Rect();
        mDisFoucusBorderRect = new Rect();
        mItemRect = new Rect();
        initView();
    }

    public HomeTvPageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFoucusBorderRect = new Rect();
        mDisFoucusBorderRect = new Rect();
        mItemRect = new Rect();
        initView();
    }

    /**
     * The paddings of the frame drawables set how far a frame reaches outside the child it
     * surrounds. The drawing order below is turned on here, so getChildDrawingOrder is used.
     */
    private void initView() {
        mFoucusDrawable = getResources().getDrawable(R.drawable.item_focus);
        mFoucusDrawable.getPadding(mFoucusBorderRect);
        mDisFoucusDrawable = getResources().getDrawable(R.drawable.item_unfocus);
        mDisFoucusDrawable.getPadding(mDisFoucusBorderRect);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("FragmentTv", "onAttachedToWindow() called, this = [" + this + "]");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("FragmentTv", "onDetachedFromWindow() called, this = [" + this + "]");
    }

    public interface ViewBounceListener{
        void onViewBounce(View view, KeyEvent keyEvent);
    }

    private ViewBounceListener viewBounceListener;
    /**
     * Set on every key release to the child focused at that moment, and also when a left key is
     * consumed.
     */
    private View mLastFocusedChild;
    public void setViewBounceListener(ViewBounceListener viewBounceListener){
        this.viewBounceListener = viewBounceListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // All bounce handling runs only on this platform; elsewhere the event goes straight to
        // normal dispatch.
        if (UrlValue.isMSTARPlatform648_938()){
            // May be null when nothing in this tree has focus.
            View view = findFocus();
            Log.d(TAG, "dispatchKeyEvent() called with: event = [" + keyEvent + "], focused = [" + view + "], mLastFocusedChild = [" + mLastFocusedChild + "]");
            // Swallow the left key on the video wrapper
            if (hasFocus() && view.getId() == R.id.fl_video_view_wrapper) {
                // Consuming the key stops focus from leaving leftwards. Recording the wrapper
                // makes the following events on it match mLastFocusedChild.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    mLastFocusedChild = view;
                    return true;
                }
            }
            // Because mLastFocusedChild is set at each release, this matches on the next key's
            // press whenever focus has not changed since then, since super has not yet moved
            // focus. On a release it matches only if the press left focus in place.
            if (view != null&&view == mLastFocusedChild) {
                if (viewBounceListener!=null){
                    LogUtils.d(TAG,"onViewBounce");
                    viewBounceListener.onViewBounce(view,keyEvent);
                }
            }
            if (view == mLastFocusedChild){
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                    if (view.getId() == R.id.ll_function_block_1){
                       // view.findViewById returns the view itself when its own id matches, so
                       // mFrameLayout is the block; the image is looked up through the shared
                       // parent.
                       final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_function_block_1);
                        final View mFrameLayout = view.findViewById(R.id.ll_function_block_1);
                        BounceAnimHelper.getInstance().anim(keyEvent,3,mImageView,mFrameLayout);
                        // This branch returns early, so the release bookkeeping from the end of
                        // the method is repeated here.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP){
                            mLastFocusedChild = view;
                            BounceAnimHelper.getInstance().resetPressStatus();
                        }
                        return true;
                    }
                }else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                    // Each of these blocks passes its same-named image from the shared parent to
                    // the helper; focus still moves through normal dispatch, and other ids get no
                    // animation.
                    if (view.getId() == R.id.ll_recommend_block_5) {
                        final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_recommend_block_5);
                        BounceAnimHelper.getInstance().anim(keyEvent,1,mImageView,view);
                    }else if (view.getId() == R.id.ll_recommend_block_4){
                        final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_recommend_block_4);
                        BounceAnimHelper.getInstance().anim(keyEvent,1,mImageView,view);
                    }else if (view.getId() == R.id.ll_recommend_block_3){
                        final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_recommend_block_3);
                        BounceAnimHelper.getInstance().anim(keyEvent,1,mImageView,view);
                    }else if (view.getId() == R.id.ll_function_block_1){
                        final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_function_block_1);
                        BounceAnimHelper.getInstance().anim(keyEvent,1,mImageView,view);
                    }else if (view.getId() == R.id.ll_function_block_2){
                        final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_function_block_2);
                        BounceAnimHelper.getInstance().anim(keyEvent,1,mImageView,view);
                    }else if (view.getId() == R.id.ll_function_block_3){
                        final View mImageView = ((View) view.getParent()).findViewById(R.id.iv_function_block_3);
                        BounceAnimHelper.getInstance().anim(keyEvent,1,mImageView,view);
                    }
                }
            }

            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // Runs after the press has had its chance to move focus, so this sets up the
                // comparison for the next key; it then resets the helper's press state.
                mLastFocusedChild = view;
                BounceAnimHelper.getInstance().resetPressStatus();
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        Log.d(TAG, "getChildDrawingOrder() called with: childCount = [" + childCount + "], i = [" + i + "]");
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }

        // Draw the focused child last so it stays on top
        int index = i;
        // Worked example with 4 children where child 1 is focused: slot 1 returns 3 and slot 3
        // returns 1, so drawing goes 0, 3, 2, 1. Only a directly focused child is lifted; if focus
        // is deeper, indexOfChild returns -1 and the order is unchanged.
        if (getChildAt(i).isFocused()) {
            index = childCount - 1;
        } else if (i == childCount - 1) {
            int focusChildIndex = indexOfChild(findFocus());
            if (focusChildIndex >= 0) {
                index = focusChildIndex;
            }
        }
        Log.d(TAG, "getChildDrawingOrder: i = " + i + ", newOrder = " + index);
        return index;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the video wrapper gets a frame. It is painted before the child, so the child covers
        // its middle. Both frames use the focused insets: a child spanning 100 to 500 with insets
        // of 20 gets a frame from 80 to 520.
        if (child != null && child.getId() == R.id.fl_video_view_wrapper) {
            Rect rect = mItemRect;
            child.getDrawingRect(rect);
            // getDrawingRect is in the child's own coordinates, including scroll, and this call
            // converts it into this container's coordinates.
            offsetDescendantRectToMyCoords(child, rect);
            int left = rect.left - mFoucusBorderRect.left;
            int top = rect.top - mFoucusBorderRect.top;
            int right = rect.right + mFoucusBorderRect.right;
            int bottom = rect.bottom + mFoucusBorderRect.bottom;
            if (child.hasFocus()) {
                mFoucusDrawable.setBounds(left, top, right, bottom);
                mFoucusDrawable.draw(canvas);
            } else {
                mDisFoucusDrawable.setBounds(left, top, right, bottom);
                mDisFoucusDrawable.draw(canvas);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
