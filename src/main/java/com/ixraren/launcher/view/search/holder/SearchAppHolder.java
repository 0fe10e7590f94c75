/*
 * Holds an app grid cell and forwards bound app fields to it; the item view must be an
 * AppItemFrameLayout, since the constructor casts it to that type.
 */
package com.ixraren.launcher.view.search.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.AppItemFrameLayout;

public class SearchAppHolder extends SimpleViewHolder {
    private AppItemFrameLayout mConvertView;

    private ViewGroup parent;

    public ViewGroup getParent() {
        return parent;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public SearchAppHolder(View itemView) {
        super(itemView);
        mConvertView = (AppItemFrameLayout) itemView;
    }

    /**
     * Sends the title with the score and the size with the download count as pairs, and hands the
     * package name to setShowHasInstall.
     */
    public void initViews(String title, String score, String size, String downNum, String imgUrl, String packageName, int ViewType) {
        mConvertView.setTextTitleAndScore(title, score);
        mConvertView.setTextSizeAndDownNum(size, downNum);
        mConvertView.setImgItemPoster(imgUrl);
        mConvertView.setShowHasInstall(packageName);
        mConvertView.setViewType(ViewType);
    }
}
