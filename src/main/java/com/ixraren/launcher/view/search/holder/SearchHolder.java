/*
 * Wraps a poster grid cell, an ItemRelativeLayout, and pushes the parent, position and content
 * into it. The adapter must call setPosition and setParent before initViews, because initViews
 * copies both into the cell first. The holder also stores a selection listener supplied by the
 * adapter.
 */
package com.ixraren.launcher.view.search.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.ItemRelativeLayout;

public class SearchHolder extends SimpleViewHolder {
    private ItemRelativeLayout mConvertView;

    private ViewGroup parent;
    private OnHolderSelectListener mOnHolderSelectListener;

    public ViewGroup getParent() {
        return parent;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public SearchHolder(View itemView) {
        super(itemView);
        mConvertView = (ItemRelativeLayout) itemView;
    }

    /**
     * Same as the eight-argument overload, except that it always passes false as the VST flag to
     * setImgItemVip.
     */
    public void initViews(String title, String describe, String imgUrl, String imgLogoUrl, boolean isVip, boolean isSinglePlay, int viewType) {
        mConvertView.setParent(parent);
        int position = getPosition();
        mConvertView.setPosition(position);
        mConvertView.setTextItemTitleAndDescribe(title, describe);
        mConvertView.setImgItemPoster(imgUrl);
        mConvertView.setImgItemVip(isVip, isSinglePlay, false, imgLogoUrl);
        mConvertView.setViewType(viewType);

    }

    /**
     * The badge arguments go to setImgItemVip together with the logo URL, so the cell receives
     * isVip, isSinglePlay and isVst in one call.
     */
    public void initViews(String title, String describe, String imgUrl, String imgLogoUrl, boolean isVip, boolean isSinglePlay, int viewType,boolean isVst) {
        mConvertView.setParent(parent);
        int position = getPosition();
        mConvertView.setPosition(position);
        mConvertView.setTextItemTitleAndDescribe(title, describe);
        mConvertView.setImgItemPoster(imgUrl);
        mConvertView.setImgItemVip(isVip, isSinglePlay, isVst, imgLogoUrl);
        mConvertView.setViewType(viewType);

    }

    public interface OnHolderSelectListener {
        void onSelect(boolean isSelected);

    }

    /**
     * Replaces any earlier listener; the adapter sets a new one on every bind.
     */
    public  void setOnHolderSelectListener( OnHolderSelectListener onHolderSelectListener) {
        this.mOnHolderSelectListener = onHolderSelectListener;

    }


}
