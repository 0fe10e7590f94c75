/*
 * A horizontal scrolling strip of sport category tiles. initView wraps each SportCategoryObj in a
 * SportCategoryItem, adds them in list order to a new SportsCategoryMetroView and attaches that
 * view as the strip's content.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidxl.model.sports.SportCategoryItem;
import com.zalnera.androidxl.view.TvHorizontalScrollView;
import com.ixraren.common.data.cms.sport.SportCategoryObj;

import java.util.ArrayList;

public class SportsCategoryHorizonScrollView extends TvHorizontalScrollView {
    private Context context;
    private SportsCategoryMetroView metroView;

    public SportsCategoryHorizonScrollView(Context context) {
        this(context, null);
    }

    public SportsCategoryHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Smooth scrolling makes arrow and page scrolls animate instead of jumping.
        setSmoothScrollingEnabled(true);
    }
    
    /**
     * Each call builds and adds a new metro view. An empty list adds one with no tiles.
     */
    public void initView(ArrayList<SportCategoryObj> list){
        metroView = new SportsCategoryMetroView(context);
        metroView.isAutoFocus = true;
        int length = list.size();
        for (int i = 0; i < length; i++){
            SportCategoryItem item = new SportCategoryItem();
            item.setData(list.get(i));
            metroView.addMetroItem(item);
        }
        addView(metroView);
    }  
}
