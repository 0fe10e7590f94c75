/*
 * Slides this list sideways and toggles a float cover on its parent TopicDetailRelativeMasterView
 * as focus moves between items. An item focus change reported through onItemfocusChangeListener
 * updates the selected position and view. It can also start a 300 ms translationX slide between a
 * right offset and zero, and it decides cover visibility for short lists. When scrolling settles,
 * the scroll listener decides cover visibility for longer lists and posts the result through
 * mHandler. createView must be called with the parent before any focus change, scroll or slide
 * animation, because the focus, scroll and animation paths all call into parentView.
 */
package com.ixraren.launcher.view.topic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.TvApplication;

public class TopicDetailRecyclerView extends RecyclerView {
    /**
     * Public so item views can report focus to it. The position is compared against item counts,
     * so it is expected to be an adapter index.
     */
    public FocusChangeListener onItemfocusChangeListener;
    private OnItemClickListener onItemClickListener;
    private TopicDetailRelativeMasterView parentView;
    private ObjectAnimator slideLeft, slideRight;
    private View selectedView;
    /**
     * Last position reported by the focus listener. The scroll listener reads it to decide the
     * cover when scrolling stops.
     */
    private int selectedPostion = 0;
    private boolean slideleft = true;
    private final String TAG = "TopicDetailRecyclerView";
    /**
     * Message codes for mHandler; any other what value is ignored.
     */
    private static final int FLOAT_COVER_HIDE = 1000;
    private static final int FLOAT_COVER_SHOW = 2000;

    private static final float LEFT_TRANSLATION_X = 0;
    /**
     * Right offset in design pixels, multiplied by TvApplication.screenWidthScale before use. For
     * example, a scale of 1.5 gives 1554.
     */
    private static final float RIGHT_TRANSLATION_X = 1036;


    /**
     * The handler is bound to the looper of the thread that builds this view. Messages sent from
     * the scroll listener's edge check are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLOAT_COVER_HIDE:
                    parentView.onFloatCoverInvisable();
                    break;
                case FLOAT_COVER_SHOW:
                    parentView.onFloatCoverVisable();
                    break;
                default:
                    break;
            }
        }
    };

    public TopicDetailRecyclerView(Context context) {
        this(context, null);
    }

    public TopicDetailRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Allows a per-child drawing order and lets children draw into the padding; willNotDraw
        // marks that this view paints nothing of its own.
        setChildrenDrawingOrderEnabled(true);
        setClipToPadding(false);
        setWillNotDraw(true);
        // initAnimation runs before any parent is set. Its listeners only touch parentView when an
        // animation starts, and that requires createView first.
        initAnimation();
        initListener();
        // The list itself is not focusable, so focus goes to its children.
        setFocusable(false);

    }


    public void createView(TopicDetailRelativeMasterView masterView) {

        // Stores the parent that receives the slide and float-cover callbacks.
        parentView = masterView;

    }

    private int mItemWidth;


    private void initListener() {


        onItemfocusChangeListener = new FocusChangeListener() {
            @Override
            public void onItemFocusChanged(View v, boolean hasFocus, int i) {
                // The previous selection is kept only to tell which way focus moved.
                int lastPostion = selectedPostion;
                selectedPostion = i;
                selectedView = v;
                LogUtils.d(TAG, "------pos:" + i);
                // Moving back onto item 2 or 3 slides the list right and scrolls to the start. For
                // example, focus going from 4 to 3 triggers both.
                if (i < lastPostion) {
                    //right slide
                    if (i == 2 || i == 3) {
                        LogUtils.d(TAG, "2||3--pos:" + i);
                        slideToRight();
                        smoothScrollToPosition(0);
                    }
                }
                // Moving forward onto item 4 or 5 slides left, as when focus goes from 3 to 4.
                // Other moves only update the selection.
                if (i > lastPostion) {//left slide
                    if (i == 4 || i == 5) {
                        LogUtils.d(TAG, "4||5--pos:" + i);
                        slideToLeft();
                    }
                }
                // With at most 6 items the cover is decided here. With 4 or fewer it is hidden;
                // with 5 or 6 it shows while focus is on items 0 to 3 and hides from item 4 on.
                // Longer lists are left to the scroll listener.
                if (getAdapter().getItemCount() <= 6) {
                    if (getAdapter().getItemCount() <= 4) {
                        parentView.onFloatCoverInvisable();
                        LogUtils.d(TAG, "count<=4 invisable");
                    } else {
                        LogUtils.d(TAG, "count>4");
                        if (i <= 3) {
                            LogUtils.d(TAG, "count>4 but i<=3 visable");
                            parentView.onFloatCoverVisable();
                        } else {
                            LogUtils.d(TAG, "count>4 but i>3 invisable");
                            parentView.onFloatCoverInvisable();
                        }
                    }
                }

            }
        };

        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.d(TAG, "state:" + newState);
                // Only a settled scroll is examined, so dragging and settling states change
                // nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Applies the same short-list rule as the focus listener, using the last
                    // recorded selection.
                    if (getAdapter().getItemCount() <= 6) {
                        if (getAdapter().getItemCount() <= 4) {
                            parentView.onFloatCoverInvisable();
                            LogUtils.d(TAG, "count<=4 invisable");
                        } else {
                            LogUtils.d(TAG, "count>4");
                            if (selectedPostion <= 3) {
                                LogUtils.d(TAG, "count>4 but i<=3 visable");
                                parentView.onFloatCoverVisable();
                            } else {
                                LogUtils.d(TAG, "count>4 but i>3 invisable");
                                parentView.onFloatCoverInvisable();
                            }
                        }
                    } else {
                        // For longer lists the edge check runs only when the last or
                        // second-to-last item is selected; any other selection shows the cover.
                        if (selectedPostion == getAdapter().getItemCount() - 1 || selectedPostion
                                == getAdapter().getItemCount() - 2) {
                            // Posted to the view's message queue so the check runs after the
                            // current scroll callback has returned.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Walks from the selection to the end; for example, selection
                                    // 8 of 10 checks positions 8 and 9. Each step queues a
                                    // message, and since the handler processes them in order, the
                                    // last item checked decides the final state.
                                    for (int i = selectedPostion; i < getAdapter().getItemCount(); i++) {
                                        View v = getLayoutManager().findViewByPosition(i);
                                        Rect loacalRect = new Rect();
                                        Rect gloabalRect = new Rect();
                                        Point globalOffset = new Point();

                                        v.getLocalVisibleRect(loacalRect);
                                        v.getGlobalVisibleRect(gloabalRect, globalOffset);
                                        LogUtils.d(TAG, i + "loacalRect:" + loacalRect.toShortString());
                                        LogUtils.d(TAG, i + "gloabalRect:" + gloabalRect.toShortString());
                                        // An item counts as at the right edge when its visible
                                        // left edge is at or beyond the screen width minus the
                                        // selected item's width.
                                        if (gloabalRect.left >= TvApplication.pixelWidth - selectedView.getWidth()) {
                                            // Removing a pending message of the same kind before
                                            // sending keeps at most one of that kind queued.
                                            mHandler.removeMessages(FLOAT_COVER_SHOW);
                                            mHandler.sendEmptyMessage(FLOAT_COVER_SHOW);
                                            LogUtils.d(TAG, "FIND IT");
                                        } else {
                                            mHandler.removeMessages(FLOAT_COVER_HIDE);
                                            mHandler.sendEmptyMessage(FLOAT_COVER_HIDE);
                                            LogUtils.d(TAG, "NOT FIND IT");
                                        }
                                    }
                                }
                            });
                        } else {
                            mHandler.removeMessages(FLOAT_COVER_SHOW);
                            mHandler.sendEmptyMessage(FLOAT_COVER_SHOW);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.d(TAG, "recycler focus changed" + hasFocus);
                if (hasFocus && getChildCount() > 0) {
                    // When the list itself gains focus, it hands focus to the first attached
                    // child, which is the first laid-out item and not necessarily position 0.
                    getChildAt(0).requestFocus();
                }
            }
        });
    }

    private int moveLeft;
    private int moveRight;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

            }
        }
        return result;
    }


    public interface FocusChangeListener {
        void onItemFocusChanged(View v, boolean b, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void slideToLeft() {
        // Skips the slide when translationX already equals the scaled left offset, so a move while
        // the list sits at the left does not restart the animation.
        if (getTranslationX() != LEFT_TRANSLATION_X * TvApplication.screenWidthScale) {
            LogUtils.d(TAG, "slide to left");
            slideleft = true;
            // The opposite animator is cancelled first so two animators never drive translationX
            // at the same time.
            slideRight.cancel();
            // slideLeft always runs from the scaled right offset to zero, whatever the current
            // translation is.
            slideLeft.start();
        }
    }

    private void slideToRight() {
        if (getTranslationX() != RIGHT_TRANSLATION_X * TvApplication.screenWidthScale) {
            LogUtils.d(TAG, "slide to right");
            slideleft = false;

            slideLeft.cancel();
            slideRight.start();
        }
    }

    private void initAnimation() {
        // Both animators move this view's translationX between fixed scaled endpoints. The scale
        // is read once here, so a later change to it does not affect them.
        slideLeft = ObjectAnimator.ofFloat(this, "translationX", RIGHT_TRANSLATION_X * TvApplication.screenWidthScale,
                LEFT_TRANSLATION_X * TvApplication.screenWidthScale);
        slideLeft.setDuration(300);
        slideRight = ObjectAnimator.ofFloat(this, "translationX", LEFT_TRANSLATION_X * TvApplication.screenWidthScale,
                RIGHT_TRANSLATION_X * TvApplication.screenWidthScale);
        slideRight.setDuration(300);

        slideLeft.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


                // The parent is told when the slide begins, not when it ends.
                parentView.onScollToLeft();


            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        slideRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // As with the left slide, the parent is notified at the start of the 300 ms move.
                parentView.onScollToRight();

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starts at the right offset, so the first slideToRight does nothing and the first forward
        // move onto item 4 or 5 slides left.
        setTranslationX(RIGHT_TRANSLATION_X * TvApplication.screenWidthScale);
    }


}
