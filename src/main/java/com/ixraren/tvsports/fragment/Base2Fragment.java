/*
 * Base for user-center fragments that fixes the order of setup: inflate and scale the layout, set
 * the host title from getTitle, pick the loading, error or content state, then call bindListeners
 * and loadData. Hide and show transitions are routed to onPause and onResume, which both report
 * through onVisibleChanged.
 */
package com.ixraren.tvsports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.tvsports.activity.UserCenterActivity;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类
 *
 */

public abstract class Base2Fragment extends Fragment {
    protected UserCenterActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        SizeUtil.getInstance(getContext()).scaleView(root);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Casts the host, so these fragments must be added to UserCenterActivity or this throws
        // ClassCastException.
        activity = (UserCenterActivity) getActivity();
        activity.setTitle(getTitle(view));

        if (needsLoading()) {
            if (NetworkUtil2.isNetworkAvailable(getContext()))
                activity.showLoadingView(true);
            else {
                // Without a network, setup stops here: listeners are not bound and loadData is not
                // called.
                activity.showErrView(false);
                return;
            }
        } else
            activity.showContent(true);
        bindListeners();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract String getTitle(View root);


    protected boolean needsLoading() {
        return true;
    }

    protected void loadData() {
    }

    protected void bindListeners() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments shown or hidden by a transaction get no resume or pause of their own, so this
        // forwards the change to drive onVisibleChanged.
        if (hidden) onPause();
        else onResume();
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        onVisibleChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibleChanged(false);
    }

    protected void showError(String tag, String errDetail, boolean loadErr) {
        TLog.e(tag + " " + (loadErr ? "load" : "net") + " Err-->" + errDetail);
        // Checks getActivity rather than the field, because the field keeps its last value after
        // the fragment detaches.
        if (getActivity() != null) activity.showErrView(loadErr);
    }

    protected void onVisibleChanged(boolean show) {

    }

    protected Map<String, String> getStatParams() {
        // Returns a new map on each call so callers can add entries freely.
        return new HashMap<>();
    }
}
