/*
 * Base class for the home-page tab fragments: when the pager calls setUserVisibleHint(true), it
 * logs through lazyLoad and then calls the overridable load(), so a subclass can defer its data
 * work until the tab is shown. The abstract methods let the hosting launcher push page data, focus
 * changes, RecyclerView focus state and key events into whichever tab is current. getTitle reads
 * back the title that each subclass's newInstance factory puts into the arguments.
 */
package com.ixraren.launcher.view.home.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;

public abstract class FragmentBase extends Fragment{

    private static final String TAG = "FragmentBase";

    public static final String ARG_KEY_TITLE = "key_title";
    /**
     * Page data shared with subclasses, which assign it in refreshData and load.
     */
    public HomePageDataCms mPageData;

    private void lazyLoad() {
        LogUtils.d(TAG, "lazyLoad");
        load();
    }

    /**
     * No-op by default; subclasses override it to fetch or assemble data once the tab becomes
     * visible.
     */
    public void load(){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, getTitle() + "setUserVisibleHint isVisibleToUser   " + isVisibleToUser);
        // Only a true hint triggers loading; a false hint just updates the base Fragment state.
        if(isVisibleToUser){
            lazyLoad();
        }
    }

    public abstract void refreshData(HomePageDataCms pageData);

    public abstract void dispatchFocusEvent(View oldFocus, View newFocus);

    public abstract void recycleViewHasFocus(boolean hasFocus);

    public abstract boolean dispatchKeyEvent(KeyEvent event);

    public abstract boolean requestDefaultFocus();

    public void onFragmentVisible(){}

    public void onFragmentInvisible(){}

    public void resetLeftNavContainer(){

    }

    public String getTitle(){
        // Returns an empty string when there are no arguments at all, but null when the arguments
        // lack the title key.
        return getArguments() != null ? getArguments().getString(ARG_KEY_TITLE) : "";
    }

    public LauncherNew getLauncherActivity() {
        // Returns null while detached or when hosted by another activity, so callers must
        // null-check the result.
        if (getActivity() != null && getActivity() instanceof LauncherNew) {
            return (LauncherNew) getActivity();
        } else {
            return null;
        }
    }
}
