/*
 * Home-page item that inflates a HomeBigHorView on the first getView call and forwards focus
 * changes, refresh and destroy calls to it.
 */
package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.home.HomeBigHorView;

public class HomeBigHorData extends HomeItemData{
    
    private HomeBigHorView mContentView;
    
    public HomeBigHorData() {
    }
    
    @Override
    public View getView(Context context) {
        // The view is inflated once and reused. The other overrides use mContentView without a
        // null check, so getView must run first.
        if(mContentView == null){
            mContentView = (HomeBigHorView) LayoutInflater.from(context).inflate(R.layout.home_page_item_big_hor, null);
            mContentView.initView(this);
        }
        return mContentView;
    }
    
    @Override
    public void onOwnerFocusChange(boolean hasFocus) {
        mContentView.onOwnerFocusChange(hasFocus);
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
