/*
 * Home-page item that inflates a HomeBigIconView on the first getView call, logs focus changes,
 * and forwards focus, refresh and destroy calls to that view.
 */
package com.zalnera.androidxl.model.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.home.HomeBigIconView;

public class HomeBigIconData extends HomeItemData {

    private HomeBigIconView mContentView;

    public HomeBigIconData() {
    }

    @Override
    public View getView(Context context) {
        // Inflates and binds only on the first call and returns the same view afterwards. The
        // methods below assume this has already run.
        if (mContentView == null) {
            mContentView = (HomeBigIconView) LayoutInflater.from(context).inflate(
                    R.layout.home_page_item_big_icon, null);
            mContentView.initView(this);
        }
        return mContentView;
    }

    @Override
    public void onOwnerFocusChange(boolean hasFocus) {
        Log.d("HomeBigIconData", "hasFocus = " + hasFocus);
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
