/*
 * Hosts a SportFragment child in container_sport and loads its data through SportPresenter.
 * onActivityCreated reuses or adds the child by tag, creates the presenter and starts loading.
 * Presenter callbacks set isDataLoaded, isDataShowed and isDataLoadFail, and onFragmentVisible
 * acts on them later when data arrives while the tab is hidden. A failure shows an error dialog
 * whose retry runs loadData again. Most of the base hooks are empty, and the key and default-focus
 * hooks return false.
 */
package com.ixraren.launcher.view.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.mvpview.home.SportMvpView;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.sport.OnOutRecyclerViewListener;
import com.ixraren.tvsports.sport.SportFragment;
import com.ixraren.tvsports.sport.presenter.SportContract;
import com.ixraren.tvsports.sport.presenter.SportPresenter;

import java.util.ArrayList;

public class FragmentSport extends FragmentBase implements SportContract.View, SportMvpView {

    private static final String TAG = "FragmentSport";
    private static final String TAG_SPORT_FRAGMENT = "sport_fragment";

    private SportFragment sportFragment;
    private SportPresenter mSportPresenter;
    private BaseErrorView mErrorView;
    private boolean isDataShowed = false;//记录数据是否已经显示（是否加载成功
    /**
     * Set by onNetError and onLoadDataFailed; cleared by a successful load and by
     * onNetworkReconnect.
     */
    private boolean isDataLoadFail = false;
    /**
     * Set on the first successful load and never reset in this class.
     */
    private boolean isDataLoaded = false;
    /**
     * Kept across view re-creations so that the layout is inflated only once.
     */
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_sport, container, false);
        }

        mErrorView = (BaseErrorView) mRootView.findViewById(R.id.view_error);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(TAG,"FragmentSport onActivityCreated...");

        // Looking up the child by tag lets a re-created fragment reuse the existing child instead
        // of adding a second one.
        sportFragment = (SportFragment) getChildFragmentManager().findFragmentByTag(TAG_SPORT_FRAGMENT);
        if (sportFragment == null) {
            sportFragment = SportFragment.getInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.container_sport, sportFragment, TAG_SPORT_FRAGMENT).commit();
        }
        // When focus leaves the child list upward, the launcher is asked to handle focus on its
        // current page title.
        sportFragment.setOnOutRecyclerViewListener(new OnOutRecyclerViewListener() {
            @Override
            public void onUpOut() {
                ((LauncherNew)getActivity()).requestCurrentPageTitle();
            }
        });

        // The presenter exists only from here on, so loadData, onNetworkReconnect and the retry
        // button all depend on onActivityCreated having run.
        mSportPresenter = new SportPresenter(getActivity().getApplicationContext(), this);
        loadData();
    }

    public static FragmentSport newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(FragmentBase.ARG_KEY_TITLE, title);
        FragmentSport fragment = new FragmentSport();
        fragment.setArguments(args);
        return fragment;
    }

    public void onNetworkReconnect() {
        // Clears both state flags so that the reload is treated as a fresh load and its result or
        // failure is handled again.
        isDataShowed = false;
        isDataLoadFail = false;
        loadData();
    }

    private void loadData() {
        // Tells the presenter whether data is already on screen, then also requests every team
        // icon.
        mSportPresenter.loadData(isDataShowed);
        mSportPresenter.getAllTeamIcons();
    }

    public void requestFirstFocus(){
        // Relies on onActivityCreated having already set sportFragment.
        sportFragment.requestFirstFocus();
    }

    @Override
    public void refreshData(HomePageDataCms pageData) {

    }

    @Override
    public void dispatchFocusEvent(View oldFocus, View newFocus) {

    }

    @Override
    public void recycleViewHasFocus(boolean hasFocus) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Never consumes a key event, so the caller keeps its own handling.
        return false;
    }

    @Override
    public boolean requestDefaultFocus() {
        // Reports that default focus was not taken.
        return false;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Three cases: loaded data not yet shown and no failure shows the data; shown data makes the child
        // visible; a failure with nothing shown opens the error dialog.
        if (!isDataShowed && !isDataLoadFail && isDataLoaded) {
            showData();
        }
        if (isDataShowed) {
            sportFragment.setUserVisibleHint(true);
        }
        TLog.d(TAG, "onFragmentVisible isDataLoadFail=" + isDataLoadFail + ";isDataShowed=" + isDataShowed);
        if (isDataLoadFail && !isDataShowed) {
            handleDataLoadFail();
        }
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        if (isDataShowed) {
            // The child's visibility hint is changed only after data has been shown, matching
            // onFragmentVisible.
            sportFragment.setUserVisibleHint(false);
        }
    }

    private void showData() {
        sportFragment.showData();
        // Once set, later visibility changes toggle the child's hint instead of showing the data
        // again.
        isDataShowed = true;
    }

    private void handleDataLoadFail() {
        String titleString = getResources().getString(R.string.error_load_null);
        String subTitleString = getResources().getString(R.string.error_load_null_subtitle);
        String tryAgain = getResources().getString(R.string.detail_ddp_check_try_again);
        String cancel = getResources().getString(R.string.detail_ddp_check_cancel);
        // The dialog's retry runs loadData and its cancel just closes the dialog; the failure flag
        // stays set until a success clears it.
        mErrorView.showErrorDialog(getContext(), true, true,
                new BaseErrorView.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        loadData();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErrorView.cancelDialog();
                    }
                }, titleString, subTitleString, tryAgain, cancel);
    }


    @Override
    public void onAllTeamIconsLoaded() {

    }

    @Override
    public void scrollRvTop() {
        sportFragment.scrollRvTop();
    }

    @Override
    public void updateAdapter(ArrayList<SparseArray<HomeItemCms>> mAllHomeItems, SparseIntArray mNavRowMapping, SparseIntArray eachRowViewCount) {

    }

    @Override
    public void onNetError() {
        TLog.d(TAG, "onNetError");
        // Only records the failure; the error dialog appears at the next onFragmentVisible if
        // nothing has been shown yet.
        isDataLoadFail = true;
    }

    @Override
    public void onLoadDataStart() {

    }

    @Override
    public void onLoadDataSuccess(HomeNavigationPageDataBean data) {
        TLog.d(TAG, "onLoadDataSuccess");
        isDataLoadFail = false;
        isDataLoaded = true;
        // The child always receives the data, but it is displayed only when this fragment is
        // visible; otherwise onFragmentVisible shows it later.
        sportFragment.setDataBean(data);
        if (isVisible()) {
            showData();
            // The type check avoids a failed cast when the fragment is detached or hosted by
            // another activity.
            if (getActivity() != null && getActivity() instanceof LauncherNew) {
                ((LauncherNew)getActivity()).showTopNavState();
            }
        }
    }

    @Override
    public void onLoadDataFailed() {
        TLog.d(TAG, "onLoadDataFailed");
        // Same effect as onNetError: the failure is surfaced through onFragmentVisible.
        isDataLoadFail = true;
    }

    @Override
    public void onLoadDataEnd(boolean dataShowed) {
        TLog.d(TAG, "onLoadDataEnd");
    }

    @Override
    public void removeLeftNavs() {

    }

    @Override
    public void addLeftNavName(String second_nav, LinearLayout.LayoutParams layoutParams) {

    }
}
