/*
 * Shows or hides tagged children as this layout's own focus changes. The children are snapshotted
 * into a list once inflation finishes. On gaining focus, children tagged tag_focus_visible become
 * VISIBLE and those tagged tag_focus_invisible become INVISIBLE; losing focus reverses both.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.focus.widget.DecorLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeDecorLinearLayout描述: 根据焦点切换带tag的子View的可见性
 */
public class HomeDecorLinearLayout extends DecorLinearLayout {
    /**
     * Snapshot of the children taken at inflation time, so children added later are never toggled.
     */
    private List<View> childViews;

    public HomeDecorLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDecorLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void collectChildren(){
        int childCount = getChildCount();
        childViews = new ArrayList<>(childCount);
        for(int i=0;i<childCount;i++){
            childViews.add(getChildAt(i));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectChildren();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus){
            for(View v : childViews){
                // String concatenation turns a null tag into the text "null", so untagged children
                // match neither tag and keep their visibility.
                if(TextUtils.equals("tag_focus_visible", ""+v.getTag())){
                    v.setVisibility(VISIBLE);
                }else if(TextUtils.equals("tag_focus_invisible", ""+v.getTag())){
                    v.setVisibility(INVISIBLE);
                }
            }
        }else{
            for(View v : childViews){
                if(TextUtils.equals("tag_focus_visible", ""+v.getTag())){
                    // INVISIBLE rather than GONE keeps the hidden child's space, so the layout
                    // size does not change between focus states.
                    v.setVisibility(INVISIBLE);
                }else if(TextUtils.equals("tag_focus_invisible", ""+v.getTag())){
                    v.setVisibility(VISIBLE);
                }
            }
        }
    }
}
