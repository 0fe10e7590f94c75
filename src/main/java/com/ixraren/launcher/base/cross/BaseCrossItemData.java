/*
 * Holds the data for one cross-menu cell: title, subtitle, icon URI and an info record. Subclasses
 * build the cell's view in getView. isRelayout, true by default, lets a selected view enlarge its
 * layout size.
 */
package com.ixraren.launcher.base.cross;

import android.content.Context;
import android.view.ViewGroup;

import com.ixraren.common.data.cms.home.HomeCrossItemInfo;

public abstract class BaseCrossItemData {
    public int mCurrentVerIndex = 0;
    public HomeCrossItemInfo mInfo;
    public String mTitle;
    public String mSubTitle;
    public String mIconUri;
    public boolean isRelayout = true;

    public BaseCrossItemData(String iconUri, String title) {
        mIconUri = iconUri;
        mTitle = title;
    }

    public BaseCrossItemData() {
    }

    public abstract BaseCrossItemView getView(Context context, ViewGroup parent);
}
