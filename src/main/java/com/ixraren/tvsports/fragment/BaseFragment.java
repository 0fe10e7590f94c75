/*
 * Base for the app's page fragments: once the view is created it scales the whole view tree to the
 * screen and binds views with ButterKnife, and when the view is destroyed it unbinds them.
 * Visibility becomes one flag: onResume calls refreshTimePad, which passes true to setActiveState,
 * and onPause calls getServerTime, which passes false. onHiddenChanged routes hiding and showing
 * through onPause and onResume, so a subclass that overrides setActiveState hears both lifecycle
 * changes and show or hide changes.
 */
package com.ixraren.tvsports.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.ixraren.tvsports.common.utils.SizeUtil;

public class BaseFragment extends Fragment {

    private Unbinder unbinder;
    // 传递过来的信息
    private String pageId = "";
    private String title = "";


    /**
     * The value is stored in pageId, which getParam() returns.
     */
    public void setParam(String sportId) {
        this.pageId = sportId;
    }

    public void setTitle(String schedule) {
        this.title = schedule;
    }

    public String getParam() {
        return pageId;
    }

    /**
     * Returns the value stored by setTitle, not getTitle's result, which is a separate method that
     * subclasses override.
     */
    public String getSportName() {
        return title;
    }

    /** Title of the page this fragment shows; the page fragments return their page's name. */
    public String getTitle() {
        return null;
    }

    /**
     * Handles no keys by default; returning false leaves the event to the caller.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void setActiveState(boolean isActive){}

    /**
     * 页面不可见时调用
     */
    protected void getServerTime() {
        setActiveState(false);
    }

    /**
     * 页面可见时调用
     */
    protected void refreshTimePad() {
        setActiveState(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onViewCreated, so this relies on onViewCreated having run
        // for this view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The lifecycle hooks are called directly, so hiding also runs Fragment.onPause and
        // setActiveState(false) before super.onHiddenChanged, and showing runs the resume path.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        getServerTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTimePad();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils2.logDebug("onCreate " + this.getClass().getSimpleName());
        // Scaling runs on the whole inflated tree before ButterKnife binds, so bound fields point
        // at views that are already resized.
        SizeUtil.getInstance(getActivity()).scaleViewTree(view);
        unbinder = ButterKnife.bind(this, view);
    }
}
