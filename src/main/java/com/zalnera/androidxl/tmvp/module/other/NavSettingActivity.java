/*
 * Hosts a three-tab settings screen (account, history, favorites) for a TV remote: a vertical
 * column of three text tabs on the left and a fragment area on the right. The starting tab comes
 * from the launching Intent, and opening from an external entry also reports a page-view event.
 * Moving focus onto a tab drives the fragment switch through showFragment, directly for the
 * account tab and after a 500 ms Handler delay for the others. mList, txtList and the static
 * mCurrentPos all share one index order (0 account, 1 history, 2 favorites), which the focus
 * listener, back handling and activity results depend on.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.base.usercenter.BaseFragment;
import com.zalnera.androidxl.base.usercenter.BaseItem;
import com.zalnera.androidxl.fragment.AccountSettingFragment;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 导航设置：账户，历史，收藏界面
 */
public class NavSettingActivity extends BaseActivity {

    private static final String TAG = NavSettingActivity.class.getSimpleName();
    public static final int BUY_REQUEST_CODE = 10;
    /**
     * Index of the tab that last gained focus; it is static, so every instance shares it and it
     * outlives the activity. Back presses and activity results are routed to the fragment at this
     * index.
     */
    public static int mCurrentPos;
    @BindView(R.id.txt_usercenter)
    TextView txtUsercenter;
    @BindView(R.id.txt_history)
    TextView txtHistory;
    @BindView(R.id.txt_store)
    TextView txtStore;
    @BindView(R.id.layout_nav_usercenter)
    LinearLayout navLayout;
    @BindView(R.id.base_item_content)
    FrameLayout mFragmentZone;
    /**
     * One BaseItem per tab, in tab order; each item creates and holds the fragment for its tab.
     */
    protected List<BaseItem> mList = new ArrayList<>();
    private int initPos = 0;
    private Handler handler;
    private ArrayList<TextView> txtList = new ArrayList<>();

    @Override
    protected void initInjects() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab items and the starting position are set before super.onCreate, so both are ready
        // before any view or fragment work begins.
        setItemData(getData(), getInitPos());
        super.onCreate(savedInstanceState);
        // After recreation, the FragmentManager restores the old fragments into the content
        // container. The new items create their own fragments in showFragment, so the restored
        // ones are removed here rather than left alongside them.
        if (savedInstanceState != null) {
            FragmentManager restoredManager = getSupportFragmentManager();
            List<Fragment> restored = restoredManager.getFragments();
            if (restored != null && !restored.isEmpty()) {
                FragmentTransaction removeTransaction = restoredManager.beginTransaction();
                for (Fragment f : restored) {
                    if (f != null && f.getId() == R.id.base_item_content) {
                        removeTransaction.remove(f);
                    }
                }
                removeTransaction.commit();
            }
        }
        Log.d(TAG, "set screen is on!");

        /*保持屏幕常亮*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Delivers delayed tab switches posted by the focus listener; arg1 carries the tab
        // position to show.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_FRAGMENT:
                        int pos = msg.arg1;
                        showFragment(mList, pos);
                        break;
                }
            }
        };

        // Inflating and binding before setContentView lets initViews size the views first;
        // showFragment then focuses the starting tab, which also fires the focus listener.
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_usercenter_androidxl, null);
        ButterKnife.bind(this, mView);
        initViews(mView);
        setContentView(mView);
        showFragment(mList, initPos);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initViews(View view) {
        // Sizes are fixed fractions of the screen in pixels. On 1920x1080: tab width 1920/10.67 =
        // 179, top margin 1080/10.8 = 100, text size 1080/30 = 36 px, left padding 80, and top and
        // bottom padding 1080/3.38 = 319, which centres the column vertically.
        int textWidth = (int) (TvApplication.pixelWidth / 10.67);
        int textMarginTop = (int) (TvApplication.pixelHeight / 10.8);
        int textSize = (int) (TvApplication.pixelHeight / 30.0F);
        int navPaddingLeft = (int) (TvApplication.pixelWidth / 24.0F);
        int navPaddingRight = 0;
        int navPaddingTop = (int) (TvApplication.pixelHeight / 3.38);
        int navPaddingBottom = (int) (TvApplication.pixelHeight / 3.38);
        // Adding the tabs in this order makes each txtList index match the same index in mList.
        txtList.add(txtUsercenter);
        txtList.add(txtHistory);
        txtList.add(txtStore);
        navLayout.setPadding(navPaddingLeft, navPaddingTop, navPaddingRight, navPaddingBottom);
        ((LinearLayout.LayoutParams) txtUsercenter.getLayoutParams()).width = textWidth;
        ((LinearLayout.LayoutParams) txtHistory.getLayoutParams()).width = textWidth;
        ((LinearLayout.LayoutParams) txtStore.getLayoutParams()).width = textWidth;
        ((LinearLayout.LayoutParams) txtHistory.getLayoutParams()).topMargin = textMarginTop;
        ((LinearLayout.LayoutParams) txtStore.getLayoutParams()).topMargin = textMarginTop;
        txtUsercenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        txtHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        txtStore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        txtUsercenter.setOnFocusChangeListener(onFocusChangeListener);
        txtHistory.setOnFocusChangeListener(onFocusChangeListener);
        txtStore.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the fragment of the current tab first; that fragment is expected to
        // exist, because a tab's fragment is created when the tab is shown.
        BaseFragment fragment = mList.get(mCurrentPos).getFragment();
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the tab type from one of three sources, in this order: a data Uri with the custom
     * scheme (from its "type" query parameter), the user-center action (from the "type" extra,
     * either as a String or as an int), or otherwise a plain int extra. Only the first two sources
     * report a third-party page view. A Uri with any other scheme leaves the type at 0.
     */
    private int getInitPos() {
        int pos = 0;
        Intent intent = getIntent();
        if (intent == null) {
            return pos;
        }
        Uri uri = intent.getData();
        String action = intent.getAction();
        int type = 0;

        if (uri != null) {
            String scheme = uri.getScheme();
            if ("pptv.atv".equals(scheme)) {
                type = CommonUtils.parseInt(uri.getQueryParameter("type"));
                setBipThirdEvent(type);
            }
        } else {
            boolean fromAction = (action != null && "android.intent.action.PPTV_ATV_USERCENTER".equals(action));
            if (fromAction) {
                if (null == intent.getStringExtra("type"))
                    type = intent.getIntExtra("type", 0);
                else
                    type = CommonUtils.parseInt(intent.getStringExtra("type"), 0);

                setBipThirdEvent(type);
            } else {
                type = intent.getIntExtra("type", 0);
            }
        }
        // Types 0, 1 and 2 map to the same position; any other value, such as 5, falls through and
        // leaves the position at 0 (account).
        switch (type) {
            case 0:
                pos = 0;
                break;

            case 1:
                pos = 1;
                break;

            case 2:
                pos = 2;
                break;
        }

        return pos;
    }

    /**
     * 三方入口pv事件统计
     */
    private void setBipThirdEvent(int type) {
        // Type 1 maps to history, 2 to favorites, and anything else to account. The same page name
        // is sent to both the DacHelper and BipManager trackers, and the BipManager queue is then
        // flushed straight away.
        ThirdPage thirdPage;
        thirdPage = new ThirdPage((type == 1) ? "page_atv_history" : (type == 2) ? "page_atv_store" : "page_atv_account");
        DacHelper.appThridStart(this, "1", thirdPage);
        if (type == 1) {
            BipManager.onEvent(this, new Page("page_atv_history"), null, null, null, null);
        } else if (type == 2) {
            BipManager.onEvent(this, new Page("page_atv_store"), null, null, null, null);
        } else {
            BipManager.onEvent(this, new Page("page_atv_account"), null, null, null, null);
        }
        BipManager.sendToServerImmediately();

    }

    /**
     * Builds the three tab items in the fixed order account, history, favorites, with each type
     * equal to its list index.
     */
    private List<BaseItem> getData() {
        List<BaseItem> mList = new ArrayList<BaseItem>();
        BaseItem item1 = new BaseItem();
        BaseItem item2 = new BaseItem();
        BaseItem item3 = new BaseItem();
        item1.setText(getResources().getString(R.string.usercenter_top_text));
        item1.setType(0);
        item2.setText(getResources().getString(R.string.history_top_text));
        item2.setType(1);
        item3.setText(getResources().getString(R.string.store_top_text));
        item3.setType(2);
        mList.add(item1);
        mList.add(item2);
        mList.add(item3);
        return mList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any tab switch still waiting in the queue, so the Handler cannot run showFragment
        // after the activity is gone.
        handler.removeMessages(SHOW_FRAGMENT);
        mList.clear();
        txtList.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The current tab's fragment gets the first chance at the back key; if it returns true,
        // the activity does not close.
        BaseFragment fragment = mList.get(mCurrentPos).getFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 设置用户中心更多页对应的fragment的数据
     *
     * @param list
     * @param position
     */
    private void setItemData(List<BaseItem> list, int position) {
        mList = list;
        initPos = position;
    }

    /**
     * The Message.what value for delayed tab switches, shared by the Handler, the focus listener
     * and onDestroy.
     */
    private final int SHOW_FRAGMENT = 1000;

    /**
     * 显示fragment
     *
     * @param list
     * @param position
     */
    private void showFragment(List<BaseItem> list, int position) {
        Log.d(TAG, "showFragment, position: " + position);
        // Focus is requested before the isFinishing check. On the first call this triggers
        // onFocusChange, which for position 0 re-enters showFragment.
        txtList.get(position).setFocusable(true);
        txtList.get(position).setFocusableInTouchMode(true);
        txtList.get(position).requestFocus();
        if (!isFinishing()) {
            FragmentManager mManager = getSupportFragmentManager();
            FragmentTransaction mTransaction = mManager.beginTransaction();
            // One transaction handles every tab. The selected tab's fragment is created and added
            // on first use, or shown again later. All other existing fragments are hidden rather
            // than removed, so each tab keeps its state.
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = list.get(i).getFragment();
                if (i == position) {
                    if (fragment == null) {
                        fragment = list.get(position).createFragment();
                        mTransaction.add(R.id.base_item_content, fragment);
                    } else {
                        mTransaction.show(fragment);
                    }
                } else {
                    if (fragment != null)
                        mTransaction.hide(fragment);
                }
            }
            // Allowing state loss lets a delayed switch commit even if it arrives after the
            // activity state was saved.
            mTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only the account tab (index 0) is refreshed, and only once its fragment exists. Its fragment
     * is cast to AccountSettingFragment.
     */
    public void refreshLoginInfo() {
        if (mList != null && mList.get(0) != null && mList.get(0).getFragment() != null) {
            ((AccountSettingFragment) mList.get(0).getFragment()).refreshLoginInfo();
        }
    }

    /**
     * 更新导航布局中的布局
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        // Maps the view id to its tab index; an unrecognised id falls back to 0.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int pos = 0;
            switch (v.getId()) {
                case R.id.txt_usercenter:
                    pos = 0;
                    break;
                case R.id.txt_history:
                    pos = 1;
                    break;
                case R.id.txt_store:
                    pos = 2;
                    break;
            }
            TextView tv = (TextView) v;
            // On gain, the tab is highlighted, mCurrentPos is updated and all tabs are made
            // focusable again. Any pending switch is then cancelled. The account tab is shown at
            // once, while the others are posted with a 500 ms delay, so quickly moving focus
            // across several tabs only loads the tab where focus stops. The delay is only posted
            // when the index actually changed.
            if (hasFocus) {
                tv.setBackgroundResource(R.drawable.shape_usercenter_nav_tv_bg_focused);
                tv.setTextColor(v.getResources().getColor(R.color.usercenter_item_text_focused));
                int prePos = mCurrentPos;
                mCurrentPos = pos;
                for (TextView item : txtList) {
                    item.setFocusable(true);
                    item.setFocusableInTouchMode(true);
                }
                handler.removeMessages(SHOW_FRAGMENT);
                Message msg = handler.obtainMessage(SHOW_FRAGMENT);
                msg.arg1 = pos;
                if (pos == 0) {
                    showFragment(mList, pos);
                } else if (prePos != mCurrentPos) {
                    handler.sendMessageDelayed(msg, 500);
                }
            } else {
                tv.setBackgroundColor(Color.TRANSPARENT);
                // When focus moved into the content area, this tab keeps the "selected" colour and
                // the other tabs become unfocusable, so focus leaving the content can only land
                // back on this tab.
                if (mFragmentZone.hasFocus()) {
                    tv.setTextColor(v.getResources().getColor(R.color.usercenter_item_text_selected));
                    for (TextView item : txtList) {
                        if (item != v) {
                            item.setFocusable(false);
                            item.setFocusableInTouchMode(false);
                        }
                    }
                } else {
                    tv.setTextColor(v.getResources().getColor(R.color.usercenter_item_text_normal));
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // Refreshing on every resume updates the account tab when returning from another screen.
        super.onResume();
        /**刷新登录信息*/
        refreshLoginInfo();
    }

}
