/*
 * Shows the logged-in user's account detail screen: a header with profile and sports-member
 * status, and a list of film-member (svip) and sports-member rows. onCreate fills the header from
 * stored user info, hides the content behind a progress dialog, and starts two independent network
 * requests. Each request's success or failure callback sets its own done-flag and calls
 * generateVipItemBeans, which builds the list only once both flags are set, then reveals the
 * content on the UI thread. A purchase that returns RESULT_OK clears one flag and re-queries that
 * source alone. dispatchKeyEvent steers D-pad focus into and within the list.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.PPLogTimerSender;
import com.ixraren.launcher.view.usercenter.account.ProtocolHelpFragment;
import com.ixraren.launcher.view.usercenter.account.UserCenterExitDialog;
import com.ixraren.launcher.view.usercenter.account.UserCenterUserInfoLayout;
import com.ixraren.launcher.view.usercenter.account.detail.GetSportVipListHttp;
import com.ixraren.launcher.view.usercenter.account.detail.ResponseListener;
import com.ixraren.launcher.view.usercenter.account.detail.SportsVipBean;
import com.ixraren.launcher.view.usercenter.account.detail.VipItemBean;
import com.ixraren.launcher.view.usercenter.account.detail.VipListAdapter;
import com.ixraren.tvsports.activity.VIPValidityActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserCenterDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserCenterDetailActivity";

    /**
     * Request code for the film-member purchase screen; onActivityResult re-fetches svip info when
     * that screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE_SVIP = 1;
    @BindView(R.id.rl_user_info)
    UserCenterUserInfoLayout rl_user_info;
    private UserInfo mUserInfo;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;

    /**
     * The adapter is built on this same list object, so rebuilding it in place and notifying is
     * enough; adapter click positions index straight into it.
     */
    List<VipItemBean> mVipItemBeans = new ArrayList<>(); // 所有列表数据

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Progress dialog shown in onCreate and cancelled only after the list has been built.
     */
    BaseErrorView mDialog;

    VipListAdapter mAdapter;

    /**
     * Last list item that gained focus, set by the adapter's focus callback; the right key returns
     * focus here, and the down key checks whether it is the final row.
     */
    private View mLastFocusedView;
    private int mLastFocusePosition;
    /**
     * Each flag is set by its request's success or failure callback and cleared before a re-query;
     * volatile makes a write from any thread visible to the other flag's reader.
     */
    private volatile boolean mSvipFlag = false; // 获取svip信息标记位
    private volatile boolean mSportFlag = false; // 获取sport信息标记位

    /**
     * Stays null unless a response with at least one entry arrives; null is treated as having no
     * sports membership.
     */
    private List<SportsVipBean> mSportVipBean = null; // 所有体育会员信息
    private VipInfoObj mSvipBean = null; // svip会员信息

    /**
     * Both are recomputed on every build and choose which list child takes focus on the right key.
     */
    private boolean mHasVip = false; // 是否有svip，默认false
    private boolean mHasSportVip = false; // 是否有sportvip，默认false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_detail);
        ButterKnife.bind(this);
        // 获取用户信息
        mUserInfo = new UserInfoFactory(AtvUtils.sContext).getLoginedUserInfo();
        // Display name falls back from nickname to phone number to username.
        String name = "";
        if (!TextUtils.isEmpty(mUserInfo.nickname)) {
            name = mUserInfo.nickname;
        } else if (!TextUtils.isEmpty(mUserInfo.phoneNum)) {
            name = mUserInfo.phoneNum;
        } else {
            name = mUserInfo.username;
        }
        rl_user_info.setLogin(mUserInfo.userPic, name, mUserInfo.userLevel, mUserInfo.userTotalPoint, mUserInfo.vipValidDate, mUserInfo.isVipValid);
        rl_user_info.setLogoBg(true);
        rl_user_info.setRootHight();
        rl_user_info.setDetailUi();
        rl_user_info.setOnClickListener(this);

        // Only the first entry of type sports_vip (case-insensitive) sets the header; an isValid
        // of 1 means valid.
        if (mUserInfo.vips != null) {
            for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean vip : mUserInfo.vips) {
                if (vip.getVipType().equalsIgnoreCase("sports_vip")) {
                    rl_user_info.setTvsportsVip(vip.getIsValid() == 1, vip.getValidate());
                    break;
                }
            }
        }

        mAdapter = new VipListAdapter(this, mVipItemBeans);
        rv_data.setFocusable(true);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        rv_data.setAdapter(mAdapter);

        mAdapter.setOnAdapterListener(new VipListAdapter.OnAdapterListener() {
            @Override
            public void onClick(View v, int position) {
                // Type 1 is a held film membership and opens the purchase screen for a result;
                // type 2 is a sports package and opens its validity screen with the package id.
                // Title rows (0) and empty rows (3) do nothing.
                VipItemBean vipItemBean = mVipItemBeans.get(position);
                int type = vipItemBean.getType();
                if (1 == type) { // 影视会员，跳转购买界面
                    Intent intent = new Intent();
                    intent.putExtra("is_buy_set_meal", true);
                    intent.setClass(UserCenterDetailActivity.this, UserPayActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SVIP);
                } else if (2 == type) { // 有体育会员，跳转到体育校验界面
                    int packageID = vipItemBean.getPackageId();
                    VIPValidityActivity.startFromInternal(UserCenterDetailActivity.this, String.valueOf(packageID), "1");
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mLastFocusedView = v;
                }
            }
        });

        // Content stays hidden until both requests have finished and the list is built.
        ll_root.setVisibility(View.GONE);
        mDialog = new BaseErrorView(this);
        mDialog.showProgressDialog(this, false);
        // 获取svip信息
        getSVipInfo(mUserInfo);
        // 获取体育会员信息
        getSportVipInfo(mUserInfo);
    }


    /**
     * Keeps the response only when it lists at least one vip. An error still marks svip as done,
     * so the screen shows an empty film row instead of waiting forever.
     */
    private void getSVipInfo(final UserInfo userInfo) {
        LoginUtils.getVipInfo(userInfo.username, userInfo.token, new Response.Listener<VipInfoObj>() {
            @Override
            public void onResponse(VipInfoObj response) {
                if(response != null && response.getVips() != null && response.getVips().size() > 0){
                    // 有svip则设置
                    mSvipBean = response;
                }
                mSvipFlag = true;
                // 生成列表数据
                generateVipItemBeans();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSvipFlag = true;
                generateVipItemBeans();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void getSportVipInfo(final UserInfo mUserInfo) {
        GetSportVipListHttp vipListHttp = new GetSportVipListHttp(new ResponseListener<List<SportsVipBean>>() {

            @Override
            public void onSuccess(List<SportsVipBean> obj) {
                mSportFlag = true;
                if (obj != null && obj.size() > 0) {
                    mSportVipBean = obj;
                }
                generateVipItemBeans();
            }

            @Override
            public void onFail(String errCode) {
                mSportFlag = true;
                generateVipItemBeans();
            }
        });

        vipListHttp.sendRequest(mUserInfo.username, mUserInfo.token);
    }

    /**
     * Synchronized because both request callbacks call it. Each call empties the list and resets
     * the vip flags before checking whether both sources are done. Layout when done: film title,
     * one film row, sports title, then one row per sports package or a single empty row. Example:
     * a valid svip plus two packages gives 5 items (types 0,1,0,2,2); no memberships at all gives
     * 4 (types 0,3,0,3).
     */
    public synchronized void generateVipItemBeans(){
        mVipItemBeans.clear();
        mHasVip = false;
        mHasSportVip = false;
        // A call made while one source is still pending leaves the list empty and does not notify
        // the adapter.
        if(!mSvipFlag || !mSportFlag){ // svip或sport获取信息接口没获取到所有结果
            return;
        }else {  // svip和sport都获取到数据
            VipItemBean vipTitleBean = new VipItemBean(); // 影视会员标题
            vipTitleBean.setType(0);
            vipTitleBean.setTitle("影视会员");
            vipTitleBean.setValidateTime("有效时间");
            mVipItemBeans.add(vipTitleBean);

            VipItemBean vipDataBean = new VipItemBean(); // 影视会员数据
            // Type 3 is the empty placeholder; it becomes type 1 only if a valid svip is found.
            vipDataBean.setType(3);
            if(mSvipBean != null && mSvipBean.getVips() != null && mSvipBean.getVips().size() > 0){
                for(VipInfoObj.VipsBean vipsBean : mSvipBean.getVips()){
                    // The first entry that is of type svip with isvalid 1 wins; later entries are
                    // ignored.
                    if("svip".equals(vipsBean.getType()) && 1 == vipsBean.getIsvalid()){ // 有svip
                        vipDataBean.setType(1);
                        vipDataBean.setTitle("svip影视会员");
                        vipDataBean.setValidateTime(vipsBean.getValiddate());
                        vipDataBean.setStatus(1); // 有数据时status填入1
                        mHasVip = true;
                        break;
                    }
                }
            }
            mVipItemBeans.add(vipDataBean);

            VipItemBean sportsTitleBean = new VipItemBean(); // 体育会员标题
            sportsTitleBean.setType(0);
            sportsTitleBean.setTitle("体育会员");
            sportsTitleBean.setValidateTime("有效时间");
            mVipItemBeans.add(sportsTitleBean);

            if (mSportVipBean != null && mSportVipBean.size() > 0) {
                mHasSportVip = true;
                for(SportsVipBean sportsVipBean : mSportVipBean){
                    VipItemBean sportsDataBean = new VipItemBean(); // 体育会员数据
                    sportsDataBean.setType(2);
                    // The package's renewal value is used as the row status.
                    sportsDataBean.setStatus(sportsVipBean.getRenewal());
                    sportsDataBean.setValidateTime(sportsVipBean.getValidDate());
                    sportsDataBean.setIcon(sportsVipBean.getLogoUrl());
                    sportsDataBean.setTitle(sportsVipBean.getPackageName());
                    sportsDataBean.setPackageId(sportsVipBean.getPackageId());
                    mVipItemBeans.add(sportsDataBean);
                }
            } else {
                VipItemBean sportsDataBean = new VipItemBean(); // 体育会员数据
                sportsDataBean.setType(3);
                mVipItemBeans.add(sportsDataBean);
            }

            // The list is changed on the calling thread, but the adapter and views are updated
            // only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    mDialog.cancelDialog();
                    ll_root.setVisibility(View.VISIBLE);
                    // After loading, focus starts on the header, not the list.
                    rl_user_info.requestFocus();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only RESULT_OK refreshes. Clearing a flag makes the next build wait for that re-query,
        // while the other source's data is reused.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SVIP: // 购买影视会员
                    mSvipFlag = false;
                    getSVipInfo(mUserInfo);
                    break;
                // Request code 0 re-fetches sports membership info.
                case 0: // 购买体育会员
                    mSportFlag = false;
                    getSportVipInfo(mUserInfo);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        LogUtil.e(TAG, " action=" + action + " keyCode=" + keyCode);
        // True consumes the key; otherwise the default dispatch runs.
        boolean fout = false;
        boolean listHadFocus = rv_data.hasFocus();
        LogUtil.e(TAG, "b= " + listHadFocus);
        if(action == KeyEvent.ACTION_DOWN){
            switch (keyCode){
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 上次获取焦点的item为空时，焦点移到会员数据item
                    if (mLastFocusedView == null) {
                        if (mHasVip) {
                            rv_data.getChildAt(1).requestFocus();
                        } else if (mHasSportVip) {
                            rv_data.getChildAt(3).requestFocus();
                        }
                        fout = true;
                    } else  {
                        mLastFocusedView.requestFocus();
                        fout = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // 当前焦点不在recyclerView或没有上次获取焦点的item，返回
                    if(!listHadFocus || mLastFocusedView == null){
                        break;
                    }
                    // 上次获取焦点item的pos，为最后一个item时拦截按键
                    int pos = rv_data.getChildAdapterPosition(mLastFocusedView);
                    LogUtil.e(TAG, "childAdapterPosition= " + pos);
                    int last = mVipItemBeans.size() - 1;
                    if(pos == last){
                        fout = true;
                    }
                    break;
            }
        }
        return fout||super.dispatchKeyEvent(event);
    }

    /**
     * Handles clicks by view id: the first id opens the protocol help page inside
     * UserCenterActivity; the second asks for confirmation, then logs out, sends a user check,
     * returns RESULT_OK and closes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_or_logout:
                Intent intent = new Intent();
                intent.setClass(this, UserCenterActivity.class);
                intent.putExtra("fragment_class", ProtocolHelpFragment.class);
                startActivity(intent);
                break;
            case R.id.btn_account_up:
                UserCenterExitDialog.createDialog(this, new UserCenterExitDialog.MyOnClickListener() {
                    @Override
                    public void onClick() {
                        LoginUtils.logout(UserCenterDetailActivity.this);
                        PPLogTimerSender.INSTANCE.sendCheckUser();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
