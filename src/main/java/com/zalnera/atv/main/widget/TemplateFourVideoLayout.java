/*
 * Gives a template row focus of its own and, when that focus arrives by an up, down or forward
 * move, passes it on to a child unless the registered check reports it handled. The edge-flag
 * methods follow the base class but act on MovieLayout children. The base class's onFinishInflate
 * calls this applyEdgeLayers once inflation ends.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 向上、向下或向前获得焦点时，若监听器存在且未处理，则把焦点交给第一个可见的子ViewGroup;
 * 其它情况按系统默认焦点处理
 */
public class TemplateFourVideoLayout extends TemplateLayout {

    /**
     * Stays null until setListener is called; while it is null, gaining focus by up, down or
     * forward does nothing here, not even the default handling.
     */
    FocusCheckListener listener;

    public TemplateFourVideoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateFourVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the base constructor has set focusable to false, so this layout itself can
        // take focus and reach onFocusChanged.
        setFocusable(true);
    }

    @Override
    public void applyEdgeLayers() {
        int count = getChildCount();
        // A single child gets flag 5; with more children the first gets 1 and the last gets 4.
        // With no children both lookups return null and nothing is set.
        if (count == 1) {
            View view = getChildAt(0);
            if (view != null && view instanceof MovieLayout) {
                ((MovieLayout) view).getViewLayer().setEdgeFlags(5);
            }
        } else {
            View firstChild = getChildAt(0);
            View lastChild = getChildAt(count - 1);
            if (firstChild != null && firstChild instanceof MovieLayout) {
                ((MovieLayout) firstChild).getViewLayer().setEdgeFlags(1);
            }

            if (lastChild != null && lastChild instanceof MovieLayout) {
                ((MovieLayout) lastChild).getViewLayer().setEdgeFlags(4);
            }
        }
    }

    @Override
    public void applyLastLayer() {
        View view = getChildAt(getChildCount() - 1);
        if (view != null && view instanceof MovieLayout) {
            ((MovieLayout) view).getViewLayer().addEdgeFlags(4);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Log.e("TemplateFourVideoLayout", "onFocusChanged: gainFocus=" + gainFocus + " direction=" + direction);

        if (gainFocus && (direction == FOCUS_DOWN || direction == FOCUS_UP || direction == FOCUS_FORWARD)) {
            if (listener != null) {
                boolean handled = listener.isFocusHandled();
                Log.e("TemplateFourVideoLayout", "onFocusChanged: b=" + handled);
                if (!handled) {
                    int count = getChildCount();
                    // Takes the first visible ViewGroup child in index order and skips plain
                    // views; if no child qualifies, focus stays on this layout.
                    for (int i = 0; i < count; i++) {
                        View view = getChildAt(i);
                        if (view instanceof ViewGroup
                                && view.getVisibility() == View.VISIBLE) {
                            view.requestFocus();
                            break;
                        }
                    }
                }
            }
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public void setListener(FocusCheckListener listener) {
        this.listener = listener;
    }

    public interface FocusCheckListener {
        boolean isFocusHandled();
    }
}
