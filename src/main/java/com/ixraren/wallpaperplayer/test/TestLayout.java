/*
 * Hosts WallpaperVideoView children and a TreeView menu, and provides an edit mode in which the
 * user can move and resize the video views. Outside edit mode, a touch gesture that reaches this
 * layout, or a Back key-up, toggles the menu, and focus requests go to the menu when it is visible
 * and to the main video view otherwise. In edit mode an overlay view sits on top of the selected
 * video view. D-pad keys move or resize it, and a drag near an edge moves that edge. editEnd then
 * commits the working rectangle mRect into mRectBegin, or restores mRectBegin. editMove and
 * editEnd act on mEditVideoView, which only editSwitch sets, so a video must be selected before
 * either is used.
 */
package com.ixraren.wallpaperplayer.test;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.base.debug.Log;
import com.ixraren.base.view.ViewUtils;
import com.ixraren.base.widget.TreeView;
import com.ixraren.wallpaperplayer.widget.WallpaperVideoView;
import com.ixraren.wallpaperplayer.R;

public class TestLayout extends FrameLayout {

    private static final String TAG = "TestLayout";

    /**
     * Highlight overlay created once in init; editSwitch adds it over the selected video and
     * removes it when the selection changes.
     */
    private View mEditView;
    /**
     * mRectBegin holds the bounds at selection or at the last commit, and is empty when nothing is
     * selected; mRect holds the working bounds that keys and drags change.
     */
    private Rect mRectBegin, mRect;
    // Edges being dragged: 1 top, 2 bottom, 4 left, 8 right; -1 marks a touch outside edit mode
    private int mTouchEdge;
    /**
     * True from editEnter to editLeave; it changes key handling, touch interception and where
     * requestFocus sends focus.
     */
    private boolean mInEdit;

    /**
     * The video view being edited, or null when nothing is selected.
     */
    private WallpaperVideoView mEditVideoView;
    /**
     * Copy of the ACTION_DOWN that started a drag; it is non-null only during a drag, and move
     * offsets are measured from it.
     */
    private MotionEvent mTouchBegin;

    private WallpaperVideoView mVideoView;
    private View mMenuView;

    public TestLayout(Context context) {
        super(context);
        init();
    }

    public TestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    {
        // An instance initializer runs before any constructor body, so both rectangles exist
        // before init or any edit call.
        mRectBegin = new Rect();
        mRect = new Rect();
    }

    /**
     * Only builds the overlay; it is not attached to the layout until editSwitch selects a video.
     */
    void init() {
        mEditView = new View(getContext());
        mEditView.setBackgroundResource(R.drawable.player_item);
    }

    @Override
    protected void onFinishInflate() {
        // Scans the children once: the last WallpaperVideoView child becomes mVideoView and the
        // last TreeView becomes mMenuView. The layout needs a TreeView child, because mMenuView is
        // used directly below.
        super.onFinishInflate();
        // Makes the layout itself focusable, so it can hold focus and receive keys in edit mode.
        setFocusable(true);
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if (view instanceof WallpaperVideoView) {
                mVideoView = (WallpaperVideoView) view;
            } else if (view instanceof TreeView) {
                mMenuView = view;
            }
        }
        mMenuView.requestFocus();
    }

    public WallpaperVideoView getVideoView() {
        return mVideoView;
    }

    public View getMenuView() {
        return mMenuView;
    }

    public void toggleMenu() {
        Log.d(TAG, "toggleMenu");
        // Hides with INVISIBLE rather than GONE and hands focus back to the main video view, so
        // keys keep reaching the player.
        if (mMenuView.getVisibility() != View.VISIBLE) {
            mMenuView.setVisibility(View.VISIBLE);
            mMenuView.requestFocus();
        } else {
            mMenuView.setVisibility(View.INVISIBLE);
            mVideoView.requestFocus();
        }
    }

    public void pause() {
        Log.d(TAG, "pause");
        // pause and resume only change the visibility of the whole layout; playback is not touched
        // here.
        setVisibility(View.INVISIBLE);
    }

    public void resume() {
        Log.d(TAG, "resume");
        setVisibility(View.VISIBLE);
    }

    void editEnter() {
        Log.d(TAG, "editEnter");
        // The flag is set before requestFocus so that the override keeps focus on this layout
        // instead of passing it to the menu or the video.
        mInEdit = true;
        requestFocus();
        editNext();
    }

    void editLeave() {
        Log.d(TAG, "editLeave");
        // Deselects first, which commits pending key edits in non-touch mode, and only then clears
        // the flag so requestFocus routes focus back to the menu or the video.
        editSwitch(null);
        mInEdit = false;
        requestFocus();
    }

    /**
     * Cycles through the children to the next WallpaperVideoView, wrapping around. Example: with
     * children [video0, tree, video1], video0 selected gives i=1 (the tree), the loop moves on to
     * 2 and selects video1; from video1, i=3 wraps to 0. At least one WallpaperVideoView child is
     * needed, or the loop never ends.
     */
    void editNext() {
        Log.d(TAG, "editNext");
        // With nothing selected the search starts at child 0; indexOfChild returns -1 for a view
        // that is not a child, which also gives 0.
        int i = mEditVideoView == null ? 0 : indexOfChild(mEditVideoView) + 1;
        if (i < 0 || i >= getChildCount()) {
            i = 0;
        }
        View view = getChildAt(i);
        while (!(view instanceof WallpaperVideoView)) {
            if (++i >= getChildCount()) {
                i = 0;
            }
            view = getChildAt(i);
        }
        editSwitch((WallpaperVideoView) view);
    }

    void editHit(int x, int y) {
        Log.d(TAG, "editHit x: " + x + ", y: " + y);
        // Walks from the last child, which is drawn on top, so the topmost video wins where videos
        // overlap. A point that hits no video leaves the selection as it is.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View view = getChildAt(i);
            if (view instanceof WallpaperVideoView) {
                ViewUtils.getPosition(view, mRect);
                if (mRect.contains(x, y)) {
                    editSwitch((WallpaperVideoView) view);
                    return;
                }
            }
        }
    }

    /**
     * Passing null only deselects. Otherwise the overlay is attached over the new video, and both
     * rectangles are seeded from that video's position.
     */
    void editSwitch(WallpaperVideoView edit) {
        Log.d(TAG, "editSwitch " + edit);
        if (mEditVideoView != null) {
            // In touch mode the end of a drag (ACTION_UP or ACTION_CANCEL) already commits or
            // reverts, so only key edits are committed here.
            if (!isInTouchMode()) {
                editEnd(true);
            }
            removeView(mEditView);
            mEditVideoView = null;
            mRectBegin.setEmpty();
        }
        if ((mEditVideoView = edit) != null) {
            // Added as the last child so the overlay draws above every video.
            addView(mEditView);
            ViewUtils.getPosition(mEditVideoView, mRect);
            ViewUtils.setPosition(mEditView, mRect);
            mRectBegin.set(mRect);
            Log.d(TAG, "editSwitch " + mRect);
            if (!isInTouchMode()) {
                editBegin();
            }
        }
    }

    void editBegin() {
        Log.d(TAG, "editBegin " + mRect);
    }

    void editMove() {
        Log.d(TAG, "editMove " + mRect);
        // Applies the working rectangle to both the video and the overlay, so the highlight
        // follows each step.
        ViewUtils.setPosition(mEditVideoView, mRect);
        ViewUtils.setPosition(mEditView, mRect);
    }

    void editEnd(boolean comfirm) {
        Log.d(TAG, "editEnd " + comfirm);
        // Does nothing when nothing changed. A commit copies mRect into mRectBegin; a revert puts
        // both views and mRect back to mRectBegin.
        if (!mRectBegin.equals(mRect)) {
            if (comfirm) {
                mRectBegin.set(mRect);
            } else {
                ViewUtils.setPosition(mEditVideoView, mRectBegin);
                ViewUtils.setPosition(mEditView, mRectBegin);
                mRect.set(mRectBegin);
            }
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "requestFocus");
        // In edit mode focus stays on this layout (super); otherwise it goes to the menu if
        // visible, else to the main video view. toggleMenu and editLeave rely on this routing.
        return mInEdit ? super.requestFocus(direction, previouslyFocusedRect) :
            mMenuView.getVisibility() == View.VISIBLE ? mMenuView.requestFocus(direction, previouslyFocusedRect) :
            mVideoView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v(TAG, "onKeyDown " + event);
        // Returns false outside edit mode so that the event goes on to other handlers.
        if (!mInEdit) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                editEnd(false);
                editLeave();
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                editEnd(true);
                editLeave();
                break;
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_MENU:
                editNext();
                break;
            default:
                // The step is 10 px, or 1 px with Ctrl. With Alt only the right or bottom edge
                // moves, which resizes; without Alt the whole rectangle is moved. Example:
                // Ctrl+Alt+Right gives right += 1, one pixel wider.
                int d = event.isCtrlPressed() ? 1 : 10;
                if (event.isAltPressed()) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        mRect.right -= d;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        mRect.right += d;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        mRect.bottom -= d;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        mRect.bottom += d;
                        break;
                    default:
                        // d = 0 marks a key not handled here, so it is returned as unhandled
                        // below.
                        d = 0;
                    }
                } else {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        mRect.offset(-d, 0);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        mRect.offset(d, 0);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        mRect.offset(0, -d);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        mRect.offset(0, d);
                        break;
                    default:
                        d = 0;
                    }
                }
                if (d == 0) {
                    return false;
                }
                // Key moves are not committed here: Enter or center commits, Back or Escape
                // reverts, and in non-touch mode editSwitch commits.
                editMove();
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.v(TAG, "onKeyUp " + event);
        // Back is handled on key-up in every mode. In edit mode onKeyDown has already reverted and
        // left edit mode for the same press, so this key-up then toggles the menu.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            toggleMenu();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.v(TAG, "onInterceptTouchEvent " + event);
        // In edit mode the layout takes every ACTION_DOWN, so children get no touches and the rest
        // of the gesture comes to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mInEdit) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.v(TAG, "onTouchEvent " + event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!mInEdit) {
                // -1 records that the gesture began outside edit mode, so the matching ACTION_UP
                // toggles the menu.
                mTouchEdge = -1;
            } else {
                // A down outside the selected video's committed bounds deselects it and tries to
                // select the video under the finger.
                if (mEditVideoView == null || !mRectBegin.contains((int) event.getX(), (int) event.getY())) {
                    if (mEditVideoView != null) {
                        editSwitch(null);
                        // mTouchEdge is reused here as a count of downs that found no video.
                        mTouchEdge = 0;
                    }
                    editHit((int) event.getX(), (int) event.getY());
                }
                if (mEditVideoView == null) {
                    // Once the count of downs that miss every video reaches 3, edit mode is left.
                    if (++mTouchEdge == 3) {
                        editLeave();
                    }
                } else {
                    // Copied because the framework may reuse the event object after dispatch.
                    mTouchBegin = event.copy();
                    mTouchEdge = 0;
                    // Each flag is set within 50 px of an edge: left 4 (checked before right 8),
                    // top 1, bottom 2. Only a down clear of all edges gets 15, which moves the
                    // whole rectangle. Example: bounds x 100..500, y 100..400; a touch at
                    // (120,250) gives 4, so only the left edge moves, and a touch at (300,250)
                    // gives 15.
                    if (event.getX() < mRectBegin.left + 50) {
                        mTouchEdge |= 4;
                    } else if (event.getX() + 50 > mRectBegin.right) {
                        mTouchEdge |= 8;
                    }
                    if (event.getY() < mRectBegin.top + 50) {
                        mTouchEdge |= 1;
                    } else if (event.getY() + 50 > mRectBegin.bottom) {
                        mTouchEdge |= 2;
                    } else if (mTouchEdge == 0) {
                        mTouchEdge |= 15;
                    }
                    editBegin();
                }
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mTouchBegin == null) {
                return false;
            }
            float dx = event.getX() - mTouchBegin.getX();
            float dy = event.getY() - mTouchBegin.getY();
            // Each move starts again from the committed bounds plus the total offset since the
            // down, so offsets do not build up. The float offsets are truncated toward zero by the
            // compound assignment.
            mRect.set(mRectBegin);
            if ((mTouchEdge & 4) != 0) {
                mRect.left += dx;
            }
            if ((mTouchEdge & 8) != 0) {
                mRect.right += dx;
            }
            if ((mTouchEdge & 1) != 0) {
                mRect.top += dy;
            }
            if ((mTouchEdge & 2) != 0) {
                mRect.bottom += dy;
            }
            editMove();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap outside edit mode toggles the menu and resets the marker.
            if (!mInEdit && mTouchEdge == -1) {
                mTouchEdge = 0;
                toggleMenu();
                return true;
            } else if (mTouchBegin != null) {
                mTouchBegin = null;
                editEnd(true);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mTouchBegin != null) {
                mTouchBegin = null;
                editEnd(false);
                return true;
            }
        }
        return true;
    }

}
