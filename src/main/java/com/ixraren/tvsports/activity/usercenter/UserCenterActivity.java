/*
 * Shows the TV user-center screen: a user-info panel followed by cards for buying VIP, card
 * changes, watching stamps, orders, subscriptions, about and settings. onCreate inflates and wires
 * the views, then autoLogin may retry a pending MAC-bound VIP grant before refreshing the panel.
 * onResume and EventBus UserCenterEvents refresh it again. A refresh reads the stored user from
 * userInfoFactory and, if logged in, fires two asynchronous requests, one for the VIP package and
 * one for grade and points. Their callbacks update the panel, save results to preferences and
 * report traces. The username is URL-encoded for these requests unless
 * CommonApplication.isFastLogin is set.
 */
package com.ixraren.tvsports.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.SubscribeListActivity;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.FastLoginManager;
import com.ixraren.tvsports.common.LoginHelper;
import com.ixraren.tvsports.common.event.UserCenterEvent;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.AccountGradeApi;
import com.ixraren.tvsports.common.utils.MacVipUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.factory.MacVipInfoFactory;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.passport.AccountGardeBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.usercenter.UserCenterCardLayout;
import com.ixraren.tvsports.view.usercenter.UserCenterUserInfoLayout;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * Created in initViews; autoLogin and onActivityResult dereference it without a null check, so
     * initViews must run before them.
     */
    private UserInfoFactory userInfoFactory;
    /**
     * Switches between a logged-out state and a logged-in state showing user info, level, points
     * and super sport VIP validity.
     */
    private UserCenterUserInfoLayout userInfoLayout;
    /**
     * Also the focus target when the right D-pad key is pressed inside the user-info panel, see
     * onKeyDown.
     */
    private UserCenterCardLayout buyVipCard;
    private UserCenterCardLayout cardChange;
    private UserCenterCardLayout stampsCard;
    private UserCenterCardLayout orderListCard;
    private UserCenterCardLayout subscribeCard;
    private UserCenterCardLayout aboutCard;
    private UserCenterCardLayout settingCard;
    //是否打开了观影印记
    private boolean watchingStampsOpened;

    /**
     * Stores the caller's tag under the extra key "from_internal"; no FLAG_ACTIVITY_NEW_TASK is
     * added, so callers should pass an Activity context.
     */
    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("from_internal", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so UserCenterEvents reach only a live
        // screen and are delivered on the main thread.
        EventBus.getDefault().register(this);
        View contentView = View.inflate(this,R.layout.activity_usercenter,null);
        // Applies only to restricted devices whose ratio is within 0.02 of 1.6: for example 1.59
        // passes (difference 0.01), while 1.62 does not (difference 0.02 is not below 0.02).
        if(DeviceUtil.isRestrictedDevice() && Math.abs(SizeUtil.getInstance(this).getScreenRatio()-1.6)<0.02){
            RelativeLayout container = (RelativeLayout)contentView.findViewById(R.id.usercenter_container);
            // Converts 60dp to pixels with rounding: density 1.5 gives 60*1.5+0.5 = 90.5,
            // truncated to 90; density 2.0 gives 120.
            int topMargin = (int) (60*getResources().getDisplayMetrics().density+0.5);
            // The cast assumes the container sits in a LinearLayout; the params are changed in
            // place before setContentView, so the first layout pass already uses the new margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.topMargin = topMargin;
        }
        setContentView(contentView);
        // Must come before autoLogin, which reads userInfoFactory.
        initViews();
        autoLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the login, settings or about
        // screens, so the panel shows the current login and VIP state.
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCenterRefreshEvent(UserCenterEvent event) {
        TLog.i("onUserCenterRefreshEvent", "event type = " + event.getType());
        if (event != null) {
            switch (event.getType()) {
                // Type 1 reloads only VIP and grade data and leaves the login/logout display
                // unchanged; types 2, 3 and any other value do a full refresh.
                case 1:
                    if (null != userInfoFactory) {
                        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
                        if (null != userInfo) {
                            // Same rule as at the other call sites: non-fast-login names are
                            // URL-encoded (for example "a b" becomes "a+b"), fast-login names are
                            // passed as stored.
                            String name = !CommonApplication.isFastLogin ? URLEncoder.encode(userInfo.username)
                                    : userInfo.username;
                            loadVipInfo(userInfo.token, name);
                            loadUserGrade(userInfo.token, name);
                        }
                    }
                    break;
                case 2:
                case 3:
                default:
                    refreshUserInfo();
                    break;
            }
        }
    }

    /**
     * When a logged-in user is stored, first retries any pending MAC VIP binding, then refreshes
     * the panel either way.
     */
    private void autoLogin() {
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        boolean logined = UserInfoManager.getInstance().isLogined();
        TLog.d(tag, "automaticLogin logined  --- " + logined);
        if (logined && null != userInfo) {
            bindMacVip(userInfo.username, userInfo.token);
        }
        refreshUserInfo();
    }

    /**
     * Does nothing if the factory is not yet created; the user counts as logged out unless both
     * the login flag is set and a stored UserInfo exists.
     */
    private void refreshUserInfo() {
        if(userInfoFactory!=null) {
            UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
            boolean logined = UserInfoManager.getInstance().isLogined();
            TLog.d(tag, "showUserInfo logined  --- " + logined + " ；userInfo = " + userInfo);
            if (!logined || null == userInfo) {//未登录或是获取不到userinfo
                userInfoLayout.setLogout();
            } else {
                userInfoLayout.setLogined(userInfo);

                String name = !CommonApplication.isFastLogin ? URLEncoder.encode(userInfo.username)
                        : userInfo.username;
                // Both requests are asynchronous, so the order in which their callbacks update the
                // panel is not fixed.
                loadUserGrade(userInfo.token, name);
                loadVipInfo(userInfo.token, name);
            }
        }
    }

    /**
     * Acts only when both a failed-goods record and a bind token are stored; otherwise nothing is
     * sent.
     */
    private void bindMacVip(String username, String token) {
        MacVipInfoFactory macVipInfoFactory = new MacVipInfoFactory(CommonApplication.mContext);
        String macBindFailedGoods = macVipInfoFactory.getBindFailedGoods();
        // The stored bind token is used for the binding call, while the user's session token
        // parameter is used for the follow-up reloads.
        String macBindToken = macVipInfoFactory.getBindToken();
        if (!TextUtils.isEmpty(macBindFailedGoods) && !TextUtils.isEmpty(macBindToken)) {
            TLog.d("macBindFailedGoods : " + macBindFailedGoods);
            // The pending record is cleared before the request is sent, so a failure reported in
            // onFail is only logged and a later autoLogin will not retry it.
            macVipInfoFactory.clearAll();
            String name = "";
            try {
                // The bind call gets a decoded name in fast-login mode and the raw name otherwise,
                // which is the reverse direction of the encoding applied before the reload
                // requests.
                if (CommonApplication.isFastLogin) {
                    name = URLDecoder.decode(username, "UTF-8");
                } else {
                    name = username;
                }
                MacVipUtil.bindMacVipInfo(NetworkUtil2.getMacAddress5(getApplicationContext()),macBindFailedGoods, name, macBindToken, new MacVipUtil.BindMacVipCallBack() {
                    @Override
                    public void onSuccess() {
                        TLog.d("checkMacVipBindFailed bindMacVipInfo onSuccess");
                        String name = "";
                        if (!CommonApplication.isFastLogin) {
                            name = URLEncoder.encode(username);
                        } else {
                            name = username;
                        }
                        // After a successful bind, grade and VIP are reloaded so the panel
                        // reflects the newly granted package.
                        loadUserGrade(token, name);
                        loadVipInfo(token, name);
                    }

                    @Override
                    public void onFail(String msg) {
                        TLog.d("checkMacVipBindFailed bindMacVipInfo onFail : " + msg);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadVipInfo(String token, String username) {
        RequestSender.getInstance().getAccountVipPackage(new ResponseCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem data) {//VIP结果
                TLog.d(tag, "getSportVipInfo -onSuccess——"
                        + (data != null ? data.getErrorcode() : null));
                // Only a non-null response with errorcode 0 updates the panel and preferences;
                // anything else leaves the previous display in place.
                if (null != data && data.getErrorcode() == 0) {
                    //处理VIP 逻辑
                    TLog.d(tag, "vip is valid" + data.isValid());

                    UserInfoFactory userInfoFactory = new UserInfoFactory(getActivityContext());

                    // The general sport VIP flag is saved from isValid, separately from the super
                    // sport VIP flag below.
                    userInfoFactory.saveSportVip(data.isValid());
                    boolean isSuperSportVip = false;
                    String validDate  = "";
                    // The first package flagged as super sport VIP wins and supplies the formatted
                    // valid date: for contents [A not super, B super, C super], B's date is used.
                    // With no such package the result is false and "".
                    if(null!=data.getContents()&&!data.getContents().isEmpty()){
                        for (AccountVipItem.ContentsBean contentsBean : data.getContents()) {
                            TLog.i(tag,"contentsBean: "+contentsBean.getPackageId());
                            if(contentsBean.isSuperSportVIP()){
                                isSuperSportVip = true;
                                validDate = UserInfoFactory.getValidDateResult(contentsBean.getValidDate());
                                break;
                            }
                        }
                    }

                    // The panel and the saved preferences get the same pair, so a response without
                    // a super package overwrites earlier stored values with false and "".
                    userInfoLayout.setVipValid(isSuperSportVip,validDate);
                    userInfoFactory.saveSuperSportVip(isSuperSportVip);
                    userInfoFactory.saveSuperSportVipValidDate(validDate);

                    // The full response is handed on, not just the super sport result.
                    UserInfoManager.updateEPLVip(data);

                    // Traces the outcome under TYPE_VIP_LOGIN, the same type used by the grade
                    // traces.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("Tag", "UserCenterActivity getSportVipInfo onSuccess");
                    resultMap.put("errorCode", data!=null?data.getErrorCode():"");
                    resultMap.put("message", data!=null?data.getMessage():"");
                    resultMap.put("isSuperSportVIP", data!=null?isSuperSportVip:"");
                    resultMap.put("isSuperSportVIPValid", data!=null?validDate:"");
                    CustomCloudytraceLogUtils.reportTrace(
                            CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN,
                            resultMap);
                } else {
                    // A null response or non-zero error code only logs and traces; code and
                    // message fall back to "" when data is null.
                    TLog.d(tag, "getAccount请求数据异常");
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("Tag", "UserCenterActivity getSportVipInfo onSuccess");
                    resultMap.put("errorCode", data!=null?data.getErrorCode():"");
                    resultMap.put("message", data!=null?data.getMessage():"");
                    CustomCloudytraceLogUtils.reportTrace(
                            CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN,
                            resultMap);

                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                    // Transport failures are only logged; the panel keeps whatever it showed
                    // before.
                    TLog.d("getAccountVip-onFail-error="
                            + errorResponseModel.getMessage());
            }
        }, token, username);
    }

    private void loadUserGrade(String token, String username) {
        AccountGradeApi.requestAccountGrade(token, username, new AccountGradeApi.GradeCallback<AccountGardeBean>() {
            @Override
            public void onSuccess(AccountGardeBean data) {
                //设置等级和积分
                if (data != null && data.getFlag() == 0 && UserInfoManager.getInstance().isLogined()) {
                    // When the flag is 0, getResult is expected to be non-null.
                    int userLevel = data.getResult().getUserGrade();
                    int userTotalPoint = data.getResult().getUserTotalPoint();
                    // Integers are shown as strings, for example level 3 and 1200 points become
                    // "3" and "1200".
                    userInfoLayout.setLevelAndIntegrateNumber("" + userLevel
                            , "" + userTotalPoint);
                    // Saved as strings under "userLevel" and "userTotalPoint" in the factory's
                    // preferences; apply writes in the background.
                    SharedPreferences.Editor edit = userInfoFactory.getSharedPreferences().edit();
                    edit.putString("userLevel", "" + userLevel);
                    edit.putString("userTotalPoint", "" + userTotalPoint);
                    edit.apply();
                    TLog.d(tag, "getAccountUserBilling onSuccess has result Level -- "
                            + data.getResult().getUserGrade() + " Number -- " +
                            data.getResult().getUserTotalPoint());
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("Tag", "UserCenterActivity getAccountUserBilling onSuccess");
                    resultMap.put("flag", data!=null?data.getFlag():"");
                    resultMap.put("message", data!=null?data.getMessage():"");
                    resultMap.put("userTotalPoint", data!=null?userTotalPoint:"");
                    resultMap.put("userLevel", data!=null?userLevel:"");
                    CustomCloudytraceLogUtils.reportTrace(
                            CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN,
                            resultMap);
                } else {
                    // Failure or logout: nothing is shown or saved, only the flag and message are
                    // traced.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("Tag", "UserCenterActivity getAccountUserBilling onSuccess");
                    resultMap.put("flag", data!=null?data.getFlag():"");
                    resultMap.put("message", data!=null?data.getMessage():"");
                    CustomCloudytraceLogUtils.reportTrace(
                            CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN,
                            resultMap);

                }
            }
            @Override
            public void onError(ErrorResponseModel errorResponseModel) {
                // Errors are only logged, so previously shown level and points stay visible.
                TLog.d(tag,"getAccountUserBilling onError  "+errorResponseModel.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The stored user is read again on each click, so a login or logout since the last refresh
        // is taken into account.
        UserInfoFactory userInfoFactory = new UserInfoFactory(getApplicationContext());
        UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
        switch (v.getId()) {
            case R.id.usercenter_buyvip://购买
                Map<String, String> buyMap = new HashMap<>();
                // The purchase flow is opened without any login check; the click event carries
                // packagedid "5".
                buyMap.put("packagedid", "5");
                ClickSA.sendClickEvent(this, 
                        "个人中心",
                        "",
                        "90000107",
                        buyMap);
                StartGoodsPayUtils.startByPackageAndGoods(this);
                break;
            case R.id.usercenter_card_change://卡变更记录
                ClickSA.sendClickEvent(this,
                        "个人中心",
                        "",
                        "90000112",
                        new HashMap<>());
                //检测是否已登录(为已登录则跳转登录)
                if (null == userInfo) {
                    if (CommonApplication.isFastLogin) {
                        FastLoginManager.startFastLoginActivity(this, 0);
                    } else {
                        LoginHelper.startLoginForResult(this, 102);
                    }
                } else {
                    LoginHelper.startLoginForResult(this, 102);
                }
                break;
            case R.id.usercenter_order_list://订单列表
                ClickSA.sendClickEvent(this,
                        "个人中心",
                        "",
                        "90000109",
                        new HashMap<>());
                //检测是否已登录(为已登录则跳转登录)
                if (null == userInfo) {
                    if (CommonApplication.isFastLogin) {
                        FastLoginManager.startFastLoginActivity(this, 0);
                    } else {
                        LoginHelper.startLoginForResult(this, 103);
                    }
                } else {
                    LoginHelper.startLoginForResult(this, 103);
                }
                break;
            case R.id.usercenter_my_subscribe://我的预约
                ClickSA.sendClickEvent(this,
                        "个人中心",
                        "",
                        "90000108",
                        new HashMap<>());
                // Opens subscriptions with "1" whether or not a user is logged in.
                SubscribeListActivity.start2(this, "1");
                break;
            case R.id.usercenter_about://关于
                ClickSA.sendClickEvent(this,
                        "个人中心",
                        "",
                        "90000110",
                        new HashMap<>());
                // Fully qualified because this class shares its simple name with the class in the
                // parent package that provides startAbout.
                com.ixraren.tvsports.activity.UserCenterActivity.startAbout(this);
                break;
            case R.id.usercenter_setting://设置
                ClickSA.sendClickEvent(this,
                        "个人中心",
                        "",
                        "90000111",
                        new HashMap<>());
                com.ixraren.tvsports.activity.UserCenterActivity.startSetting(this);
                break;
            case R.id.usercenter_watching_stamps://观影印记
                ClickSA.sendClickEvent(this,
                        "个人中心",
                        "",
                        "90000113",
                        new HashMap<>());
                com.ixraren.tvsports.activity.UserCenterActivity.startWatchingStamps(this);
                // Set when the watching stamps screen is opened from here.
                watchingStampsOpened = true;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            //登录之后更新个人信息
            case 0:
                if(resultCode == RESULT_OK){
                    UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
                    if(userInfo!=null){
                        String name = !CommonApplication.isFastLogin ? URLEncoder.encode(userInfo.username) :
                                userInfo.username;
                        loadVipInfo(userInfo.token,name);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(userInfoLayout.hasFocus()){
            if(event.getAction()== KeyEvent.ACTION_DOWN){
                if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                    buyVipCard.requestFocus();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each card gets an image id, a style, this click listener and a scaled left margin of 32;
     * only the buy card uses the first-card style.
     */
    private void initViews(){
        userInfoFactory = new UserInfoFactory(getActivityContext());
        userInfoLayout = (UserCenterUserInfoLayout)findViewById(R.id.usercenter_userinfo);
        userInfoLayout.initView();
        buyVipCard = (UserCenterCardLayout) findViewById(R.id.usercenter_buyvip);
        buyVipCard.setCardImage(101);
        buyVipCard.setFirstCardStyle();
        buyVipCard.setOnClickListener(this);

        // Margins are changed in place before the first layout pass, so no extra layout request is
        // needed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buyVipCard.getLayoutParams();
        params.leftMargin = SizeUtil.getInstance(this).scale(32);

        cardChange = (UserCenterCardLayout) findViewById(R.id.usercenter_card_change);
        cardChange.setCardImage(102);
        cardChange.setDefaultCardStyle();
        cardChange.setOnClickListener(this);
        params = (ViewGroup.MarginLayoutParams) cardChange.getLayoutParams();
        params.leftMargin = SizeUtil.getInstance(this).scale(32);

        stampsCard = (UserCenterCardLayout) findViewById(R.id.usercenter_watching_stamps);
        stampsCard.setCardImage(107);
        stampsCard.setDefaultCardStyle();
        stampsCard.setOnClickListener(this);
        params = (ViewGroup.MarginLayoutParams) stampsCard.getLayoutParams();
        params.leftMargin = SizeUtil.getInstance(this).scale(32);

        orderListCard = (UserCenterCardLayout) findViewById(R.id.usercenter_order_list);
        orderListCard.setCardImage(104);
        orderListCard.setDefaultCardStyle();
        orderListCard.setOnClickListener(this);
        params = (ViewGroup.MarginLayoutParams) orderListCard.getLayoutParams();
        params.leftMargin = SizeUtil.getInstance(this).scale(32);

        subscribeCard = (UserCenterCardLayout) findViewById(R.id.usercenter_my_subscribe);
        subscribeCard.setCardImage(103);
        subscribeCard.setDefaultCardStyle();
        subscribeCard.setOnClickListener(this);
        params = (ViewGroup.MarginLayoutParams) subscribeCard.getLayoutParams();
        // The subscribe card alone also gets a scaled top margin of 16.
        params.topMargin = SizeUtil.getInstance(this).scale(16);
        params.leftMargin = SizeUtil.getInstance(this).scale(32);

        aboutCard = (UserCenterCardLayout) findViewById(R.id.usercenter_about);
        aboutCard.setCardImage(105);
        aboutCard.setDefaultCardStyle();
        aboutCard.setOnClickListener(this);
        params = (ViewGroup.MarginLayoutParams) aboutCard.getLayoutParams();
        params.leftMargin = SizeUtil.getInstance(this).scale(32);

        settingCard = (UserCenterCardLayout) findViewById(R.id.usercenter_setting);
        settingCard.setCardImage(106);
        settingCard.setDefaultCardStyle();
        settingCard.setOnClickListener(this);
        params = (ViewGroup.MarginLayoutParams) settingCard.getLayoutParams();
        params.leftMargin = SizeUtil.getInstance(this).scale(32);
        //此类设备上卡片不获取焦点
        if(DeviceUtil.isRestrictedDevice()){
            buyVipCard.setFocusable(false);
            cardChange.setFocusable(false);
            stampsCard.setFocusable(false);
            subscribeCard.setFocusable(false);
            orderListCard.setFocusable(false);
            aboutCard.setFocusable(false);
            settingCard.setFocusable(false);
        }
    }

    @Override
    protected void setSaPageAction(boolean onResume) {
        Map<String, String> saMap = getSaMap();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=个人中心-首页");
        saMap.put("curl", stringBuilder.toString());

        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        StatisticsAgent.trackPage(UserCenterActivity.this, onResume? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, saMap);
    }
}
