/*
 * Base fragment for the suspend-data screen. It sizes a ViewPager inside a root layout, fills the
 * pager through pagerAdapter, and shows or hides an inline loading overlay. It keeps currentPage
 * in step with page changes so key handling knows when focus is on the first page. The host must
 * be a SuspendActivity, since initViews casts to it and both the page listener and left-key
 * handling call into it.
 */
package com.zalnera.atv.sports.suspenddata.base;

import com.zalnera.atv.sports.ViewIdConstants;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.LoadingDialog;
import com.zalnera.atv.sports.LayoutRes;
import com.zalnera.atv.sports.suspenddata.SuspendActivity;

public abstract class SuspendBaseFragment extends CommonBaseFragment {


    public static final String TAG = SuspendBaseFragment.class.getSimpleName();
    @BindView(2131428683)
    public ViewPager mViewPager;
    @BindView(2131428231)
    public RelativeLayout mRoot;

    public SuspendActivity activity;
    public SuspendPagerAdapter pagerAdapter;
    protected LoadingDialog loadingDialog;

    @BindView(ViewIdConstants.lay_data_loading)
    public View lay_data_loading;

    /**
     * Written only by the page listener set up in initViews; it starts at 0 to match the pager's
     * first page.
     */
    public int currentPage = 0;


    private void focusViewPager(){
        mViewPager.requestFocus();
    }

    /**
     * Only key-down events are examined. Left on page 0 hands focus back to the activity and
     * returns its answer. Right while focus is outside mRoot pulls focus into the pager and
     * consumes the key. Everything else goes to the superclass.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (isFirstPage()) {
                        LogUtil.log(TAG, "焦点在最左侧准备左移动");
                        return activity.restoreFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!mRoot.hasFocus() ) {
                        focusViewPager();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    break;

            }
        }

        return super.handleKeyEvent(event);
    }
    protected void hideLoading(){
        lay_data_loading.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.sports_fragment_suspend_base;
    }

    @Override
    protected void initViews() {
        activity = (SuspendActivity) getActivity();
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // The pager is the screen width minus 380 scaled units; for example, on a 1920-wide screen
        // where scale(380) gives 380, it gets 1540.
        params.width = SizeUtil.getInstance(getContext()).screenWidth - SizeUtil.getInstance(getContext()).scale(380);
        mViewPager.setLayoutParams(params);
        pagerAdapter = new SuspendPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e(TAG, "onPageSelected: position="+position);
                currentPage = position;
                // Page 0 shows the activity's tabs and page 1 hides them; any higher position
                // leaves the tabs as they were.
                if (position == 0){
                    activity.showTabs();

                }else if (position == 1){
                    activity.hideTabs();
                }
            }
        });
    }

    protected boolean isFirstPage() {
        return currentPage == 0;
    }

    /**
     * The dialog is built once and kept for later calls; what becomes visible here is the
     * lay_data_loading overlay.
     */
    protected void showLoading(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setMessage("数据加载中");
        }
        lay_data_loading.setVisibility(View.VISIBLE);
    }
}
