/*
 * Keeps up and down focus moves inside the views that share this layout's tag. Children get each
 * key-down first. Only when none of them consumes an UP or DOWN press does the layout find the
 * next focus target itself. If that target, or one of its ancestors below the root, has a tag
 * whose string equals this layout's tag, the default move goes ahead. Otherwise the press is
 * consumed and focus stays put. With no tag on this layout, every such move to a found target is
 * blocked.
 */
package com.zalnera.atv.search.full.view.keyboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SelfFrameLayout extends FrameLayout {
    public SelfFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SelfFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Not focusable itself, so focus always ends up on a descendant, and
        // FOCUS_AFTER_DESCENDANTS gives the descendants the first chance to take it.
        setFocusable(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    private boolean hasMatchingTagParent(View view) {
        // Walks up from the given view and compares tags by toString(); the topmost view, whose
        // parent is not a View, is never compared. A key tagged with the same string as this
        // layout returns true at the first step.
        while (view.getParent() instanceof View) {
            if (view.getTag() !=  null && getTag() != null
                    &&  view.getTag() != null && getTag().toString().equals(view.getTag().toString())) {
                Log.d("SelfFrameLayout", "v.getTag():" + view.getTag());
                return true; // 找到标签匹配的视图
            }
            view = (View) view.getParent();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key-up goes straight to the children; only ACTION_DOWN gets the tag check.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        View focusView = getFocusedChild();
        Log.d("SelfFrameLayout", "focusView.getTag():" + focusView);
        View findFocus = findFocus();
        Log.d("SelfFrameLayout", "findFocus.getTag():" + findFocus.getTag());
        // The tag check below only runs when no child consumed the event.
        boolean dispatched = super.dispatchKeyEvent(event);
        Log.d("SelfFrameLayout", "dispatched:" + dispatched);
        if (!dispatched) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                View nextFocus = null;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // focusSearch asks the parent chain for the next view in that direction,
                        // starting from the focused view.
                        nextFocus = focusSearch(findFocus, View.FOCUS_UP);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        nextFocus = focusSearch(findFocus, View.FOCUS_DOWN);
                        break;
                }
                // Left, right and other keys leave nextFocus null and fall through with the
                // children's result.
                Log.d("SelfFrameLayout", "nextFocused.getTag():" + nextFocus);
                if (nextFocus != null) {
                    Log.d("SelfFrameLayout", "nextFocused.getTag():" + nextFocus.getTag());
                    // A matching tag keeps dispatched false, so the default focus move proceeds; a
                    // mismatch returns true and consumes the press, so focus does not leave the
                    // tagged group.
                    if (hasMatchingTagParent(nextFocus)) {
                        Log.d("SelfFrameLayout", "=========================");
                    } else {
                        return true;
                    }
                }
            }
        }
        Log.d("SelfFrameLayout", "event:" + event.getAction());
        return dispatched;
    }


}
