/*
 * Linear layout that passes focus to a child when it gains focus itself. It prefers the view last
 * given through setCurrentFocusView, and otherwise picks the first visible child that is a
 * ViewGroup. It logs each focus change and every child it inspects.
 */
package com.zalnera.atv.usercenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SubscribeLinearLayout extends LinearLayout{

    /**
     * Set only through setCurrentFocusView. It is null until then, which triggers the
     * first-visible-child fallback.
     */
    View currentFocusView;

    public SubscribeLinearLayout(Context context) {
        super(context);
    }

    public SubscribeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SubscribeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        Log.e("SubscribeLinearLayout", "onFocusChanged: gainFocus" + gainFocus );
        if(gainFocus){
            // A remembered child takes priority, so focus goes back to it each time the layout is
            // focused again.
            if(currentFocusView!=null){
                currentFocusView.requestFocus();
            }else {
                //第一次；默认选中第一个
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    Log.e("SubscribeLinearLayout", "onFocusChanged: child=" +child );
                    // Plain views are skipped; only visible ViewGroup children are candidates, and
                    // the first one found gets focus. If none qualify, focus stays on this layout.
                    if (child instanceof ViewGroup) {
                        int visibility = child.getVisibility();
                        Log.e("SubscribeLinearLayout", "onFocusChanged: visibility=" +visibility );

                        if (visibility == View.VISIBLE) {
                            child.requestFocus();
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Passing null brings back the first-visible-child default.
     */
    public void setCurrentFocusView(View currentFocusView) {
        this.currentFocusView = currentFocusView;
    }
}
