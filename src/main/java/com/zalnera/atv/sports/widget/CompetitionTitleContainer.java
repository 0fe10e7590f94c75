/*
 * Frame layout that, on gaining focus, passes that focus to its all_competitions view when one
 * exists, so navigating onto the container lands on that child.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.sports.ViewIdConstants;

public class CompetitionTitleContainer extends FrameLayout {

    public CompetitionTitleContainer(@NonNull Context context) {
        super(context);
    }

    public CompetitionTitleContainer(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionTitleContainer(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompetitionTitleContainer(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            @Nullable Rect previouslyFocusedRect) {
        // The superclass call runs first so the normal focus handling finishes before focus is
        // redirected.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            View view = findViewById(ViewIdConstants.all_competitions);
            // findViewById returns null when no matching view is in this subtree, and focus then
            // stays on the container.
            if (view != null) {
                view.requestFocus();
            }
        }
    }
}
