/*
 * Screen contract with the same navigation, adapter and scroll-to-top calls as CommonMvpView, but
 * without scrollContentView.
 */
package com.ixraren.launcher.mvpview.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.mvpview.IMvpView;

import java.util.ArrayList;

/**
 * 只提供接口。
 */

public interface RecommendMvpView extends IMvpView {

    public void addLeftNavName(String leftNavName, LinearLayout.LayoutParams params);

    public void removeLeftNavs();

    public void updateAdapter(ArrayList<SparseArray<HomeItemCms>> data, SparseIntArray title, SparseIntArray itemcount);

    public void scrollRvTop();
}
