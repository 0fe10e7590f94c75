/*
 * Scrolls a vertical D-pad menu by itself when focus is about to move up or down onto a child
 * carrying a tag_type tag. On each up or down press it asks FocusFinder for the next focus target,
 * reads that view's tag and smooth-scrolls to an offset chosen by the play type set through
 * setPlayType. The key is then always passed on to the normal ScrollView handling. A passThrough
 * flag skips the custom logic. The TIDBIT type also fixes the view height and shows or hides a
 * number_view child as the menu scrolls.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ResourceIds;
import com.zalnera.atv.player.manager.PlayManager;

public class ScrollViewCenter extends ScrollView {
    Context context;
    /**
     * Defaults to SINGLE, so the last branch of dispatchKeyEvent applies until setPlayType is
     * called.
     */
    PlayManager.PlayType playType = PlayManager.PlayType.SINGLE;
    boolean passThrough;

    public ScrollViewCenter(Context context) {
        super(context);
        init(context);
    }

    public ScrollViewCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollViewCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setPlayType(PlayManager.PlayType playType, boolean flag) {
        passThrough = flag;//为true时不做自定义的上下滚动处理
        this.playType = playType;
        // TIDBIT sets a fixed scaled height. Layout params are null before the view has a parent,
        // and then the height stays as it is. Switching to another type later does not restore the
        // old height.
        if (playType == PlayManager.PlayType.TIDBIT) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = SizeUtil.getInstance(getContext()).scaleSize(429);
                setLayoutParams(layoutParams);
            }
        }
    }

    public void init(Context cn) {
        this.context = cn;
        this.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void setVisibility(int visibility) {
        // Forces number_view back to VISIBLE on every call, which undoes the hidden state the
        // TIDBIT down-scroll sets. The first child gets the same visibility before this view does.
        if (null != findViewById(ResourceIds.IdRes.number_view)) {
            findViewById(ResourceIds.IdRes.number_view).setVisibility(VISIBLE);
        }
        if (null != getChildAt(0)) {
            getChildAt(0).setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (passThrough) {
            return super.dispatchKeyEvent(event);
        }
        // Each branch examines only ACTION_DOWN of the up and down arrows. A target without a
        // tag_type tag leaves scrolling to ScrollView's own handling.
        if (playType == PlayManager.PlayType.CAROUSEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {

                // FocusFinder searches inside this view only, so a target outside it yields null
                // and no custom scroll.
                View currentView = this.findFocus();

                View nextFocusView = null;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_UP);

                } else {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_DOWN);
                }

                if (nextFocusView != null && nextFocusView.getTag(ResourceIds.IdRes.tag_type) != null) {
                    // Tags map to offsets: one goes to the top, two and three to scaled 100 and
                    // 200, and four to the content height, which smoothScrollTo clamps to the
                    // maximum scroll.
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("four")) {
                        this.smoothScrollTo(0, this.getChildAt(0).getHeight());
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("one")) {
                        this.smoothScrollTo(0, 0);
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("two")) {
                        this.smoothScrollTo(0, SizeUtil.getInstance(context).scaleSize(100));
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("three")) {
                        this.smoothScrollTo(0, SizeUtil.getInstance(context).scaleSize(200));
                    }
                }
            }

        } else if (playType == PlayManager.PlayType.TIDBIT) {
            // Unlike the other types, up and down check different tags and number_view is toggled.
            // Moving up onto two returns to the top and shows it; moving down onto three or four
            // scrolls away and hides it.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                View nextFocusView = null;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_UP);

                    if (nextFocusView != null && nextFocusView.getTag(ResourceIds.IdRes.tag_type) != null
                            && nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("two")) {
                        this.smoothScrollTo(0, 0);
                        // number_view is searched among descendants, and the toggle is skipped
                        // when it is absent.
                        if (null != findViewById(ResourceIds.IdRes.number_view)) {
                            findViewById(ResourceIds.IdRes.number_view).setVisibility(VISIBLE);
                        }

                    }
                } else {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_DOWN);

                    if (nextFocusView != null && nextFocusView.getTag(ResourceIds.IdRes.tag_type) != null) {
                        if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("four")) {
                            this.smoothScrollTo(0, this.getChildAt(0).getHeight());
                            if (null != findViewById(ResourceIds.IdRes.number_view)) {
                                findViewById(ResourceIds.IdRes.number_view).setVisibility(INVISIBLE);
                            }
                        }
                        if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("three")) {
                            this.smoothScrollTo(0, SizeUtil.getInstance(context).scaleSize(104));
                            if (null != findViewById(ResourceIds.IdRes.number_view)) {
                                findViewById(ResourceIds.IdRes.number_view).setVisibility(INVISIBLE);
                            }
                        }

                    }

                }

            }
        } else if (playType == PlayManager.PlayType.SETNUMBER) {
            // Uses the same tag-to-offset mapping as CAROUSEL.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {

                View currentView = this.findFocus();

                View nextFocusView = null;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_UP);

                } else {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_DOWN);
                }

                if (nextFocusView != null && nextFocusView.getTag(ResourceIds.IdRes.tag_type) != null) {
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("four")) {
                        this.smoothScrollTo(0, this.getChildAt(0).getHeight());
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("one")) {
                        this.smoothScrollTo(0, 0);
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("two")) {
                        this.smoothScrollTo(0, SizeUtil.getInstance(context).scaleSize(100));
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("three")) {
                        this.smoothScrollTo(0, SizeUtil.getInstance(context).scaleSize(200));
                    }
                }
            }
        } else {//SINGLE及其他类型
            // Every other type, including the default SINGLE, has no one tag: two goes to the top,
            // three to a scaled 100 and four to the end. For example, moving down onto a view
            // tagged three scrolls to scaleSize(100).
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {

                View currentView = this.findFocus();

                View nextFocusView = null;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_UP);

                } else {
                    nextFocusView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_DOWN);
                }

                if (nextFocusView != null && nextFocusView.getTag(ResourceIds.IdRes.tag_type) != null) {
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("four")) {
                        this.smoothScrollTo(0, this.getChildAt(0).getHeight());
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("two")) {
                        this.smoothScrollTo(0, 0);
                    }
                    if (nextFocusView.getTag(ResourceIds.IdRes.tag_type).toString().equals("three")) {
                        this.smoothScrollTo(0, SizeUtil.getInstance(context).scaleSize(100));
                    }
                }
            }

        }


        // Returns the normal result in every case, so the custom scroll only positions the view
        // while ScrollView still performs its own focus move.
        return super.dispatchKeyEvent(event);
    }
}
