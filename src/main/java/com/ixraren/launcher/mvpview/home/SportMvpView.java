/*
 * Screen contract with the same four methods as RecommendMvpView: rebuild the left navigation,
 * update the adapter, and scroll to the top.
 */
package com.ixraren.launcher.mvpview.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.mvpview.IMvpView;

import java.util.ArrayList;

public interface SportMvpView extends IMvpView {

    void addLeftNavName(String leftNavName, LinearLayout.LayoutParams params);

    void removeLeftNavs();

    void updateAdapter(ArrayList<SparseArray<HomeItemCms>> data,SparseIntArray title, SparseIntArray itemcount);

    void scrollRvTop();
}
