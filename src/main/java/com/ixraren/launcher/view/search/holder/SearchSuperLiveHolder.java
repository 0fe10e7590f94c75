/*
 * Wraps a live-channel grid cell, a SuperLiveFrameLayout, and pushes the position, name,
 * thumbnail, both logo URLs and view type into it.
 */
package com.ixraren.launcher.view.search.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.SuperLiveFrameLayout;

public class SearchSuperLiveHolder extends SimpleViewHolder {
    private ViewGroup parent;
    private SuperLiveFrameLayout mConvertView;
    public ViewGroup getParent() {
        return parent;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public SearchSuperLiveHolder(View itemView) {
        super(itemView);
        mConvertView = (SuperLiveFrameLayout) itemView;
    }

    /**
     * Reads the position from getPosition first, so it must be set before this call; both logo
     * URLs reach the cell together in a single call.
     */
    public void initViews(String name, String thumb, String urlLogo, String urlWhiteLogo, int viewType) {
        int position = getPosition();
        mConvertView.setPosition(position);
        mConvertView.setTextItemTitle(name);
        mConvertView.setImgItemPoster(thumb);
        mConvertView.setImgItemLogo(urlLogo,urlWhiteLogo);
        mConvertView.setViewType(viewType);
    }

}
