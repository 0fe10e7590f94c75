/*
 * Sport home page fragment. It takes its page data from outside, exposes scroll and focus helpers
 * for its list, and passes page-shown events to a listener.
 */
package com.ixraren.tvsports.sport;

import android.view.View;

import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

public class SportFragment extends SportTempleBaseFragment {
    private OnOutRecyclerViewListener outRecyclerViewListener;

    @Override
    public int getShakeType() {
        return 0;
    }

    public static SportFragment getInstance(){
        return new SportFragment();
    }

    /**
     * Stores into the inherited pageData field, which getPageData3 returns to the base class.
     */
    public void setDataBean (HomeNavigationPageDataBean mPageData) {
        this.pageData = mPageData;
    }

    @Override
    protected HomeNavigationPageDataBean getPageData3() {
        return pageData;
    }

    public void scrollRvTop() {
        mRecyclerView.scrollToPosition(0);
    }

    public void setOnOutRecyclerViewListener(OnOutRecyclerViewListener listener) {
        this.outRecyclerViewListener = listener;
    }

    /**
     * SportGridLayoutManager.notifyFragment calls this; without a listener, nothing happens.
     */
    @Override
    protected void onPageShown() {
        if (outRecyclerViewListener != null) {
            outRecyclerViewListener.onUpOut();
        }
    }

    /**
     * getChildAt(0) is the first attached child view, which need not be adapter position 0 after
     * scrolling; nothing happens when the list has no children.
     */
    public void requestFirstFocus() {
        View view = mRecyclerView.getChildAt(0);
        if (view != null) {
            view.requestFocus();
        }
    }

}
