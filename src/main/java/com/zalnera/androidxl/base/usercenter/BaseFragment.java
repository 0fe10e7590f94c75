package com.zalnera.androidxl.base.usercenter;

import android.support.v4.app.Fragment;

/**
 * Page of the user centre's tabs (account, history, favourites). BaseItem hands it the tab's
 * param and title when it creates it; the hosting screen offers it the back key first.
 */
public class BaseFragment extends Fragment {

    protected String mParam;
    protected String mTitle;

    public void setParam(String param) {
        mParam = param;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** true when the page used the back key itself; a plain page leaves it to the screen. */
    public boolean onBackPressed() {
        return false;
    }
}
