/*
 * A list entry that lazily inflates one StoreItemView, caches it, and then binds a StoreItem to it
 * or tears it down. mContentView is assigned only in getView, so getView must run before setView
 * or destroy.
 */
package com.ixraren.launcher.model.usercenter.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemData;
import com.ixraren.launcher.view.usercenter.store.StoreGridDetailView;
import com.ixraren.launcher.view.usercenter.store.StoreItemView;

public class StoreItemData extends BaseListItemData {
    
    public StoreItemView mContentView;
    public StoreGridDetailView.StoreItem mStoreItem;
    
    public void setView(StoreGridDetailView.StoreItem item){
        mStoreItem = item;
        
        mContentView.initView(mStoreItem);
    }
    
    public void destroy(){
        mContentView.destroy();
    }

    @Override
    public View getView(Context context) {
        // Repeated calls return the same cached view.
        if(mContentView == null) {
            mContentView = (StoreItemView) LayoutInflater.from(context).inflate(R.layout.store_item_common, null);
        }
        return mContentView;
    }
    
}
