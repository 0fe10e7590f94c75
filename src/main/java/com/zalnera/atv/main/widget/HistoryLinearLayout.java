/*
 * Linear container that is not focusable when inflated from XML, and after inflation marks its
 * first and last HomeDecorFrameLayout children on their view layers with edge values 1 and 4.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.focus.widget.DecorLinearLayout;

public class HistoryLinearLayout extends DecorLinearLayout {
    public HistoryLinearLayout(Context context) {
        super(context);
    }

    public HistoryLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    private void setEdgeLayers() {
        int childNumber = getChildCount();
        View left = getChildAt(0);
        // With no children both indexes are out of range and getChildAt returns null. With one
        // child both refer to the same view, so its edge ends as 4.
        View right = getChildAt(childNumber - 1);
        if (left != null && left instanceof HomeDecorFrameLayout) {
            ((HomeDecorFrameLayout) left).getViewLayer().setEdge(1);
        }

        if (right != null && right instanceof HomeDecorFrameLayout) {
            ((HomeDecorFrameLayout) right).getViewLayer().setEdge(4);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setEdgeLayers();
    }
}
