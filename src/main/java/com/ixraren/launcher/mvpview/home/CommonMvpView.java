/*
 * Contract a home page screen implements so a presenter can rebuild its left navigation entries,
 * hand section data to its adapter, and scroll its content.
 */
package com.ixraren.launcher.mvpview.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.mvpview.IMvpView;

import java.util.ArrayList;

/**
 * 提供更新页面的接口
 */

public interface CommonMvpView extends IMvpView {

    void addLeftNavName(String leftNavName, LinearLayout.LayoutParams params);

    void removeLeftNavs();

    void updateAdapter(ArrayList<SparseArray<HomeItemCms>> data, SparseIntArray title, SparseIntArray itemcount);

    /**
     * Moves the content to a position, unlike scrollRvTop, which goes to the top.
     */
    void scrollContentView(int position);

    void scrollRvTop();
}
