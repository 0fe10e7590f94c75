/*
 * Home-page item that inflates a HomeCommonView once, marks itself bold for certain ids and
 * content types, and on click starts its own intent if it has one.
 */
package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.home.HomeCommonView;

public class HomeCommonData extends HomeItemData{
    
    private HomeCommonView mContentView;
    
    public boolean isFontBlod = false;
    
    public HomeCommonData() {
    }
    
    @Override
    public View getView(Context context) {
        if(mContentView == null){
            mContentView = (HomeCommonView) LayoutInflater.from(context).inflate(R.layout.home_page_item_common, null);
            mContentView.initView(this);
            // createIntent runs only when the view is first inflated, so the intent used by
            // onClick is built at that point.
            createIntent();
        }
        return mContentView;
    }
    
    /**
     * Bold is turned on for ids 403 and 404 or for content_type above 1000, and is never turned
     * off here.
     */
    @Override
    public void initSpecialData(){
        if(id == 403 || id == 404)
            isFontBlod = true;
        
        if(pageItem.content_type > 1000)
            isFontBlod = true;
    }
    
    @Override
    public void onClick(Context context) {
        // Without an intent, the click falls back to the superclass handling.
        if(intent != null){
            startActivitySafely(context, intent);
        }else {
            super.onClick(context);
        }
    }
    
    @Override
    public void notifyViews() {
        mContentView.notifyView(this);
    }
    
    @Override
    public void destroy() {
        mContentView.destroy();
    }
}
