/*
 * Holds the category scroll strip and a padded layout, both looked up in the inflated XML, and
 * hands category data and incoming focus to the strip. initView must run after inflation, since
 * the strip is only bound in onFinishInflate.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.ixraren.common.data.cms.sport.SportCategoryObj;

import java.util.ArrayList;

public class SportsCategoryMasterView extends RelativeLayout{
 
    private SportsCategoryHorizonScrollView scroll;
    private LinearLayout mNetView;
    
    public SportsCategoryMasterView(Context context) {
        this(context, null);
    }
    
    public SportsCategoryMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void initView(ArrayList<SportCategoryObj> list){
        scroll.initView(list);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scroll = (SportsCategoryHorizonScrollView) findViewById(R.id.scroll);
        mNetView = (LinearLayout) findViewById(R.id.layout);
        // Top padding is a third of the tab height using integer division, so a tab height of 100
        // gives 33. The right padding matches the app's horizontal padding.
        mNetView.setPadding(0, TvApplication.tabHeight/3, TvApplication.horizontalPadding, 0);
    }
    
    @Override
    protected boolean onRequestFocusInDescendants(int direction,
            Rect previouslyFocusedRect) {
        // Focus entering this layout goes straight to the strip, keeping the search direction and
        // the previously focused rectangle.
        return scroll.requestFocus(direction, previouslyFocusedRect);
    }
    
}
