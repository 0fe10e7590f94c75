/*
 * Runs the account login flow as a chain of asynchronous network calls in which each step's
 * callback starts the next one. A login starts from a stored token (autoLogin, then a token
 * refresh), from a QR scan (loginByQR), or from loginByToken directly. Every entry goes through
 * the fetches for VIP, growth, sports VIP, tickets, open id and partner 4K login, and then reaches
 * integrateUserInfo. The results of each step are kept in instance fields of the singleton until
 * integrateUserInfo merges them into one UserInfoBean, saves and broadcasts it, and clearData
 * resets them. One retry counter is shared by all steps, so only one login chain should run at a
 * time.
 */
package com.zalnera.atv.usercenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.partner.PartnerApi;
import com.partner.callback.LoginCallback;
import com.partner.callback.UserInfoCallback;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.LoginInfoBean;
import com.zalnera.atv.common.bean.usercenter.RefreshTokenBean;
import com.zalnera.atv.common.bean.usercenter.SportVipBean;
import com.zalnera.atv.common.bean.usercenter.SportVipTicketNumBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.UcsGetSvipBean;
import com.zalnera.atv.common.bean.usercenter.UserBillingBean;
import com.zalnera.atv.common.bean.usercenter.UserInfo4K;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppUtil;
import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.common.utils.DateUtils;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.zalnera.atv.usercenter.util.PPOSConstants;
import com.zalnera.atv.usercenter.util.SPDataUtil;
import com.zalnera.atv.usercenter.util.ThreeDESUtil;
import com.zalnera.atv.usercenter.util.UserInfoTransformUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.sport.UserInfo;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * Description: 登录管理器
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    /**
     * Lazily created singleton shared by every caller; see getInstance.
     */
    private static LoginManager mInstance = null;

    /**
     * Holds the application context, not the caller's context, so the singleton does not keep an
     * Activity alive.
     */
    private Context mContext = null;


    /**
     * Token sent with the buy-TV-give-VIP query in getGiveVipInfo, filled in by setInfo.
     */
    public String mBuyTVgiveVIPToken;


    /**
     * Signing key for the sports ticket-count request, used in place of WATCHING_STAMPS_KEY when
     * BaseApplication.isInternal is true.
     */
    private static String WATCHING_STAMPS_KEY_TEST = "YOUR_WATCHING_STAMPS_TEST_KEY";
    private static String WATCHING_STAMPS_KEY = "YOUR_WATCHING_STAMPS_KEY";
    /**
     * Channel id that is both sent with the sports ticket-count request and included in its MD5
     * signature.
     */
    private static final String SPORT_CHANNELID = "OTT-sports";

    //用于买TV送VIP操作
    private String mBuyTVgiveVIPGoodsNo;//套餐号
    /**
     * Expected number of buy-TV-give-VIP packages; getGiveVipInfo handles the values 1 and 2 and
     * ignores any other value.
     */
    public int mBuyTVgiveVIPGoodsSize = 0;//套餐个数
    /**
     * Set to true by getGiveVipInfo when at least one give-VIP package reports status 0; nothing
     * in this class sets it back to false.
     */
    public boolean mIsBuyTVgiveVIPchecked = false;

    /**
     * 是否自动登录
     */
    private boolean mIsAutoLogin;

    /**
     * Receives the final onSuccess from integrateUserInfo or an onError from a failed step; every
     * call site checks it for null first.
     */
    ILoginListener mListener;
    /**
     * Gate read by integrateUserInfo; volatile because setNotify may be called from another thread
     * while a network callback reads it. autoLogin and clearData set it back to true.
     */
    volatile boolean mAllowNotify = true;
    //登录信息
    LoginInfoBean mLoginInfoBean;
    //VIP信息
    private VipInfoBean mVipInfoBean;
    /**
     * Growth/billing result from getGrowthInfo; stays null if that step gives up after its
     * retries.
     */
    private UserBillingBean.ResultBean mUserBillingBean;
    /**
     * Sports VIP status built by getTvsportsVip in the same shape as the login result's validity
     * entries, so it can be merged with them.
     */
    private LoginInfoBean.ResultBean.VipinfoBean.ValidatesBean mSportVipBean;
    /**
     * Ticket totals from getVipTicketNum; stays null if that step gives up.
     */
    private TicketTotalBean mTicketTotalBean;
    /**
     * Sports ticket count from getSportVipTicketNum; stays null if that step gives up.
     */
    private SportVipTicketNumBean mSportVipTicketNumBean;
    /**
     * Collects the partner open id and the 4K open id and validity date over getUserOpenId,
     * partner4KLogin and get4kUserInfo; it is created lazily by whichever of them runs first.
     */
    private UserInfo4K userInfo4K;

    /**
     * Retry counter shared by every step of the chain. Each step resets it to 0 on success or when
     * it gives up, so the next step starts counting from zero.
     */
    private int mReConnectCount = 0;

    /**
     * Because the counter is incremented before the comparison, each step makes at most three
     * attempts: fail→1<3 retry, fail→2<3 retry, fail→3 gives up and moves on.
     */
    private final int MAX_COUNT = 3;

    /**
     * Together with mIsAutoLogin, decides in getVipInfo whether the chain continues with growth
     * info or first checks the buy-TV-give-VIP status.
     */
    private boolean mBindState = true;

    /**
     * Double-checked locking, so only the first call creates the instance; the context passed in
     * later calls is ignored.
     */
    public static LoginManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager(context);
                }
            }
        }
        return mInstance;
    }

    private LoginManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * Marks the current chain as an auto login, which makes loginByToken overwrite the tokens in
     * the login result and makes getVipInfo take the growth branch; clearData clears it.
     */
    private void setAutoLogin(boolean autoLogin) {
        this.mIsAutoLogin = autoLogin;
    }

    /**
     * User bean loaded in autoLogin; this class overwrites its token fields in place, and
     * clearData sets the field to null at the end of a chain.
     */
    private UserInfoBean mUserInfoBean = null;

    /**
     * 自动登录
     */
    public void autoLogin(boolean ignore) {
        // Re-enables result delivery in case an earlier setNotify(false) is still in effect.
        mAllowNotify = true;
        TLog.e(TAG, "prepare autologin....ignore="+ignore);
        mUserInfoBean = UserInfoManager.getInstance().getUserInfo();

        String refreshToken = "";
        // The stored login flag decides between the stored refresh token and a lookup through the
        // content provider.
        boolean logined = mUserInfoBean.isLogined;
        TLog.e(TAG, "logined=" + logined);
        // The provider is consulted only when the stored user is not logged in and ignore is
        // false; in every other case the stored refresh token is used.
        if (!logined&&!ignore) {
            boolean isPpos = isPPOS();
            TLog.e(TAG, "is ppos=" + isPpos);
            //先查询小平台
            if (isPpos) {
                // Reads the login state from the extras Bundle of the content provider's cursor,
                // not from its rows.
                Cursor cursor = BaseApplication.sContext.getContentResolver()
                        .query(PPOSConstants.CONTENT_URI_USERCENTER_INFO, null, null, null, null);
                if (cursor != null) {
                    Bundle bundle = cursor.getExtras();
                    logined = bundle.getBoolean("isLogined", false);
                    if (logined) {
                        String username = bundle.getString("username", "");
                        String token = bundle.getString("token", "");
                        refreshToken = bundle.getString("refreshToken", "");
                        TLog.e(TAG, "user name=" + username);
                        mUserInfoBean.username = username;
                        mUserInfoBean.token = token;
                        mUserInfoBean.refreshToken = refreshToken;
                        // A provider that reports a login but gives an empty username or token is
                        // treated as logged out, so no auto login is started.
                        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
                            //引导用户登录
                            logined = false;
                        }
                    }
                    // The cursor is closed only after every value has been copied out of its
                    // extras.
                    cursor.close();
                }
            }
        } else {
            refreshToken = mUserInfoBean.refreshToken;
        }

        TLog.e(TAG, " name=" + mUserInfoBean.username);
        // When not logged in, nothing else happens and the listener is not called.
        if (logined) {
            // The stored token may be URL-encoded or contain whitespace, so it is normalized
            // before use, as described at decodeToken.
            mUserInfoBean.token = decodeToken(mUserInfoBean.token);
            setAutoLogin(true);
            autoLoginByRefreshToken(refreshToken);
        }
    }

    private void autoLoginByRefreshToken(String refreshToken) {
        // Exchanges the refresh token for a new token, then always continues with loginByToken,
        // either with the new token or with the current one.
        NetworkHelper.getInstance().refreshToken(refreshToken)
                .subscribe(new Consumer<RefreshTokenBean>() {
                    @Override
                    public void accept(RefreshTokenBean refreshTokenBean) throws Exception {
                        TLog.e("RefreshTokenBean=" + refreshTokenBean.toString());
                        String newToken = "";
                        String errorCode = refreshTokenBean.getErrorCode();

                        // The error code is compared as a string; any value other than "0" keeps
                        // newToken empty.
                        if ("0".equals(errorCode)) {
                            String token = refreshTokenBean.getToken();
                            // Same normalization as decodeToken: URL-decodes, then removes
                            // whitespace and line breaks.
                            String tokenDecode = URLDecoder.decode(token);
                            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                            Matcher m = p.matcher(tokenDecode);
                            newToken = m.replaceAll("");
                        }
                        // The bean can be null by now if clearData ran while this request was
                        // pending; in that case the chain stops silently.
                        if (mUserInfoBean != null) {
                            if (!TextUtils.isEmpty(newToken)) {
                                mUserInfoBean.token = newToken;
                            }
                            // When the refresh failed or returned an empty token, the current
                            // token is kept and the login is still tried with it.
                            loginByToken(mUserInfoBean.username, mUserInfoBean.token);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed refresh request does not end auto login; the chain goes on with
                        // the token it already has.
                        throwable.printStackTrace();
                        if (mUserInfoBean != null) {
                            loginByToken(mUserInfoBean.username, mUserInfoBean.token);
                        }
                    }
                });
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Skips the content-provider lookup and works only from the stored user info.
        autoLogin(true);

    }

    /**
     * Tries to resolve an external launcher package and logs its version code, or logs that it was
     * not found.
     */
    private boolean isPPOS() {
        String version = Build.VERSION.RELEASE;
        TLog.d("Turing" + version);
        try {
            Context pContext = mContext.createPackageContext("com.ixraren.launcher",
                    Context.CONTEXT_IGNORE_SECURITY);
            PackageInfo packageInfo = pContext.getPackageManager()
                    .getPackageInfo("com.ixraren.launcher", 0);
            TLog.e(TAG, packageInfo.versionCode + "," + packageInfo.packageName);
        } catch (Exception e) {
            TLog.d(TAG, "com.ixraren.launcher not found");
        }
        return false;
    }


    /**
     * The server answers with an encrypted string that is decoded by LoginDes3Util and parsed into
     * LoginInfoBean. Error code 0 continues the chain with getVipInfo; any other code logs the
     * user out.
     */
    public void loginByToken(final String name, final String token) {
        NetworkHelper.getInstance().loginByToken(name, token, DeviceUtils.getLocalMacAddress(mContext),
                "atv", "PPTVATVSafe", AppUtil.getAppVersionName(mContext),
                Constants.DEVICETYPE, "9997", "json")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                        String decodeResponse = LoginDes3Util.decode(response);
                        TLog.e("decodeResponse=" + decodeResponse);
                        mLoginInfoBean = new Gson().fromJson(decodeResponse, LoginInfoBean.class);
                        // During auto login, the tokens in the server result are replaced by the
                        // refreshed and decoded tokens held in mUserInfoBean, so the merged user
                        // info keeps those values.
                        if (mLoginInfoBean.getErrorCode() == 0) {//登录成功
                            if(mIsAutoLogin){
                                TLog.e("auto login...");
                                LoginInfoBean.ResultBean result = mLoginInfoBean.getResult();
                                if(result!=null){
                                    if(mUserInfoBean!=null){
                                        TLog.e("reset token and refresh token ");
                                        result.setRefreshToken(mUserInfoBean.refreshToken);
                                        result.setToken(mUserInfoBean.token);
                                    }
                                }
                            }
                            // Later steps use the name and token given as arguments, not the
                            // tokens stored in the result above.
                            getVipInfo(name, token);

                        } else {
                            TLog.e(TAG, "login failed...");
                            // On a rejected login, the in-memory user is cleared, the persisted
                            // login flag and credentials are blanked, and observers are notified.
                            // The listener is not called on this path.
                            UserInfoManager.getInstance().setUseInfo(null);
                            //初始化标记
                            SharedPreferences preferences = mContext.getSharedPreferences("pptv_atv_user_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isLogined", false);
                            editor.putString("username", "");
                            editor.putString("token", "");
                            editor.putString("refreshToken", "");
                            editor.apply();
                            UserInfoManager.getInstance().notifyUserChange();

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A transport error drops all partial chain state before reporting error
                        // code -1000.
                        clearData();
                        if (mListener != null) {
                            mListener.onError(-1000, throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Signs in the account confirmed by a QR scan. The reply is decrypted with ThreeDESUtil and,
     * on error code 0, continues into the same VIP chain as loginByToken.
     */
    public void loginByQR(String scanId, final String username, final String token) {
        TLog.e(TAG, "login by qr....");
        NetworkHelper.getInstance().loginByQR("atv", scanId,
                username, token, "atv", "PPTVATVSafe", AppUtil.getAppVersionName(mContext),
                Constants.DEVICETYPE, "9997", DeviceUtils.getLocalMacAddress(mContext), "json")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Uses a different decoder from loginByToken's LoginDes3Util, so the two
                        // replies cannot share one decoding path.
                        String decodeResponse = ThreeDESUtil.Decode(s, 2);
                        mLoginInfoBean = new Gson().fromJson(decodeResponse, LoginInfoBean.class);
                        TLog.e("login decode response=" + decodeResponse);

                        int errorCode = mLoginInfoBean.getErrorCode();
                        String msg = mLoginInfoBean.getMessage();
                        if (errorCode == 0) {
                            //登录成功，检查VIP信息
                            getVipInfo(username, token);
                        } else {
                            //登录失败 提示显示的信息
                            if (mListener != null) {
                                // Server rejections pass the server's own code and message to the
                                // listener, while transport errors use -1000.
                                mListener.onError(errorCode, msg);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (mListener != null) {
                            mListener.onError(-1000, throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * First step after login: stores the VIP info when the code is "0". A non-zero code and a
     * thrown error count toward the same retry counter, and after three failed attempts the chain
     * goes on without VIP info.
     */
    private void getVipInfo(final String name, final String token){
        NetworkHelper.getInstance().getVipInfo(name, token)
                .subscribe(new Consumer<VipInfoBean>() {
                    @Override
                    public void accept(VipInfoBean vipInfoBean) throws Exception {
                        TLog.e("vip info=" + vipInfoBean);
                        if ("0".equals(vipInfoBean.getCode())) {
                            mReConnectCount = 0;
                            mVipInfoBean = vipInfoBean;
                            TLog.e("mBindState=" + mBindState);
                            // The auto login or bind-state path goes straight to growth info;
                            // otherwise the buy-TV-give-VIP status is checked first, and that
                            // check then calls getGrowthInfo.
                            if (mIsAutoLogin || mBindState) {
                                getGrowthInfo(name, token);
                            } else {
                                getGiveVipInfo(name, token);
                            }

                        } else {
                            mReConnectCount++;
                            if (mReConnectCount < MAX_COUNT) {
                                TLog.e(TAG, "get vip reconnect ,count=" + mReConnectCount);
                                getVipInfo(name, token);
                            } else {
                                // Reset before moving on so that the next step gets its own three
                                // attempts.
                                mReConnectCount = 0;
                                if (mIsAutoLogin || mBindState) {
                                    getGrowthInfo(name, token);
                                } else {
                                    getGiveVipInfo(name, token);
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mReConnectCount++;
                        if (mReConnectCount < MAX_COUNT) {
                            TLog.e(TAG, "get vip reconnect ,count=" + mReConnectCount);
                            getVipInfo(name, token);
                        } else {
                            mReConnectCount = 0;
                            if (mIsAutoLogin || mBindState) {
                                getGrowthInfo(name, token);
                            } else {
                                getGiveVipInfo(name, token);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches growth/billing info (flag 0 means success), then fetches sports VIP with source "5".
     * After three failures it goes on with mUserBillingBean left unset.
     */
    private void getGrowthInfo(final String name, final String token) {
        NetworkHelper.getInstance().getUserGrowthInfo(name, token)
                .subscribe(new Consumer<UserBillingBean>() {
                    @Override
                    public void accept(UserBillingBean userBillingBean) throws Exception {
                        TLog.e("getGrowthInfo=" + userBillingBean.toString());
                        if (userBillingBean.getFlag() == 0) {
                            mReConnectCount = 0;
                            mUserBillingBean = userBillingBean.getResult();
                            getTvsportsVip(name, token, "5");
                        } else {
                            mReConnectCount++;
                            if (mReConnectCount < MAX_COUNT) {
                                TLog.e(TAG, "get growth info reconnect ,count=" + mReConnectCount);
                                getGrowthInfo(name, token);
                            } else {
                                mReConnectCount = 0;
                                getTvsportsVip(name, token, "5");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mReConnectCount++;
                        if (mReConnectCount < MAX_COUNT) {
                            TLog.e(TAG, "get growth info reconnect ,count=" + mReConnectCount);
                            getGrowthInfo(name, token);
                        } else {
                            mReConnectCount = 0;
                            getTvsportsVip(name, token, "5");
                        }
                    }
                });
    }

    /**
     * Turns the sports VIP expiry into a validity entry: a validDate one day ahead parses to a
     * time after now, giving isValid 1 with the date kept, while a past date gives 0 with the date
     * cleared.
     */
    private void getTvsportsVip(final String name, final String token, String source) {
        NetworkHelper.getInstance().getTvsportsVip(name, token, source)
                .subscribe(new Consumer<SportVipBean>() {
                    @Override
                    public void accept(SportVipBean sportVipBean) throws Exception {
                        TLog.e("getTvsportsVip=" + sportVipBean.toString());
                        if (sportVipBean.getErrorcode() == 0) {
                            mReConnectCount = 0;
                            int isVip = 0;
                            String date = "";

                            SportVipBean.ContentsBean content = sportVipBean.getContent();
                            // A null content leaves the defaults, so the entry is still built with
                            // isValid 0 and an empty date.
                            if (content != null) {
                                date = content.getValidDate();
                                long time = DateUtils.dateStringToTimestamp(date, "yyyy-MM-dd HH:mm:ss");
                                boolean isValidate = time > System.currentTimeMillis();
                                isVip = isValidate ? 1 : 0;
                                if (!isValidate) {
                                    date = "";
                                }
                            }

                            mSportVipBean = new LoginInfoBean.ResultBean.VipinfoBean.ValidatesBean();
                            mSportVipBean.setVipType("sports_vip");
                            mSportVipBean.setIsValid(isVip);
                            mSportVipBean.setValidate(date);
                            getVipTicketNum(name, token);
                        } else {
                            mReConnectCount++;
                            if (mReConnectCount < MAX_COUNT) {
                                TLog.e(TAG, "get getTvsportsVip reconnect ,count=" + mReConnectCount);
                                // Retries pass the literal "5" rather than the source argument.
                                getTvsportsVip(name, token, "5");
                            } else {
                                mReConnectCount = 0;
                                // After three failures mSportVipBean keeps whatever value it had,
                                // which is null after clearData.
                                getVipTicketNum(name, token);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mReConnectCount++;
                        if (mReConnectCount < MAX_COUNT) {
                            TLog.e(TAG, "get getTvsportsVip reconnect ,count=" + mReConnectCount);
                            getTvsportsVip(name, token, "5");
                        } else {
                            mReConnectCount = 0;
                            getVipTicketNum(name, token);
                        }
                    }
                });

    }

    /**
     * Checks the buy-TV-give-VIP packages with the goods number and token from setInfo. Whatever
     * the result, including an error, it then continues with getGrowthInfo and is never retried.
     */
    private void getGiveVipInfo(final String usename, final String token){
        NetworkHelper.getInstance().getGiveVipInfo(DeviceUtils.getLocalMacAddress(mContext),mBuyTVgiveVIPGoodsNo,usename,mBuyTVgiveVIPToken,"atv",
                "PPTVATVSafe",AppUtil.getAppVersionName(mContext),"9997")
                .subscribe(new Consumer<UcsGetSvipBean>() {
                    @Override
                    public void accept(UcsGetSvipBean ucsGetSvipBean) throws Exception {
                        // With one package, a reply holding exactly one entry with status 0
                        // persists the bind state and sets the checked flag.
                        if(mBuyTVgiveVIPGoodsSize == 1){
                            //一个流量包状态处理
                            if(ucsGetSvipBean != null){
                                if(ucsGetSvipBean.getCode() == 0){
                                    if(ucsGetSvipBean.getData() != null && ucsGetSvipBean.getData().size() == 1){
                                        if(ucsGetSvipBean.getData().get(0).getStatus() == 0){
                                            SPDataUtil.putBindState(mContext, true);
                                            mIsBuyTVgiveVIPchecked = true;
                                        }
                                    }
                                }
                            }
                        }
                        // With two packages, both at status 0 persists the bind state and sets the
                        // checked flag; exactly one at status 0 only sets the flag; neither at
                        // status 0 changes nothing.
                        if(mBuyTVgiveVIPGoodsSize ==2){
                            //两个流量包状态处理
                            if(ucsGetSvipBean != null){
                                if(ucsGetSvipBean.getCode() ==0){
                                    if(ucsGetSvipBean.getData() != null && ucsGetSvipBean.getData().size() == 2){
                                       if(ucsGetSvipBean.getData().get(0).getStatus() == 0 && ucsGetSvipBean.getData().get(1).getStatus() == 0){
                                           SPDataUtil.putBindState(mContext, true);
                                           mIsBuyTVgiveVIPchecked = true;
                                       }
                                       if(ucsGetSvipBean.getData().get(0).getStatus() !=0 && ucsGetSvipBean.getData().get(1).getStatus() ==0){
                                           mIsBuyTVgiveVIPchecked = true;
                                       }
                                       if(ucsGetSvipBean.getData().get(0).getStatus() ==0 && ucsGetSvipBean.getData().get(1).getStatus() !=0){
                                           mIsBuyTVgiveVIPchecked = true;
                                       }
                                    }
                                }
                            }
                        }
                        getGrowthInfo(usename, token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TLog.e(throwable.toString());
                        getGrowthInfo(usename, token);
                    }
                });

    }

    /**
     * Fetches ticket totals, where the error code "0" as a string means success; after three
     * failures it goes on with mTicketTotalBean unset.
     */
    private void getVipTicketNum(final String name, final String token) {
        NetworkHelper.getInstance().getVipTicketNum(name, token)
                .subscribe(new Consumer<TicketTotalBean>() {
                    @Override
                    public void accept(TicketTotalBean ticketTotalBean) throws Exception {
                        TLog.e("getVipTicketNum bean=" + ticketTotalBean.toString());
                        String errorCode = ticketTotalBean.getErrorCode();
                        if ("0".equals(errorCode)) {
                            mReConnectCount = 0;
                            mTicketTotalBean = ticketTotalBean;
                            getSportVipTicketNum(name);
                        } else {
                            mReConnectCount++;
                            if (mReConnectCount < MAX_COUNT) {
                                TLog.e(TAG, "get getVipTicketNum reconnect ,count=" + mReConnectCount);
                                getVipTicketNum(name, token);
                            } else {
                                mReConnectCount = 0;
                                getSportVipTicketNum(name);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mReConnectCount++;
                        if (mReConnectCount < MAX_COUNT) {
                            TLog.e(TAG, "get getVipTicketNum reconnect ,count=" + mReConnectCount);
                            getVipTicketNum(name, token);
                        } else {
                            mReConnectCount = 0;
                            getSportVipTicketNum(name);
                        }
                    }
                });
    }

    private void getSportVipTicketNum(final String name) {
        // The signature is the MD5 of "channel&name&key", for example "OTT-sports&u1&" followed by
        // the key for user u1, so the server can check the name and channel.
        String password = BaseApplication.isInternal ? WATCHING_STAMPS_KEY_TEST : WATCHING_STAMPS_KEY;
        StringBuffer sb = new StringBuffer();
        sb.append(SPORT_CHANNELID);
        sb.append("&");
        sb.append(name);
        sb.append("&");
        sb.append(password);
        String sign = Md5Utils.md5Text(sb.toString());
        NetworkHelper.getInstance().getTvSportsVipNum(SPORT_CHANNELID, sign, name, "10")
                .onErrorReturnItem(new SportVipTicketNumBean())
                .subscribe(new Consumer<SportVipTicketNumBean>() {
                    @Override
                    public void accept(SportVipTicketNumBean sportVipTicketNumBean) throws Exception {
                        TLog.e("SportVipTicketNumBean bean=" + sportVipTicketNumBean.toString());
                        String retCode = sportVipTicketNumBean.getRetCode();
                        if ("0".equals(retCode)) {
                            mReConnectCount = 0;
                            mSportVipTicketNumBean = sportVipTicketNumBean;
                            getUserOpenId(name);
                        } else {
                            mReConnectCount++;
                            if (mReConnectCount < MAX_COUNT) {
                                TLog.e(TAG, "get SportVipTicketNum reconnect ,count=" + mReConnectCount);
                                getSportVipTicketNum(name);
                            } else {
                                mReConnectCount = 0;
                                getUserOpenId(name);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // This path jumps straight to merging and skips the open id and 4K steps.
                        integrateUserInfo();
                    }
                });
    }

    /**
     * Gets the partner open id. The request is signed with MD5 of userName + "4kgraden" + the
     * current millisecond timestamp + a key, and the key is chosen by whether a file named "svip"
     * exists in the storage root.
     */
    private void getUserOpenId(final String userName) {
        TLog.e(TAG, "getUserOpenId enter");
        String merchantKey = "YOUR_MD5_KEY";
        String timeStamp = System.currentTimeMillis() + "";
        StringBuilder builder = new StringBuilder();
        if (StorageUtils.fileExistsInRoot("svip")) {
            TLog.d(TAG, "getUserOpenId use pre env md5 key");
            builder.append(userName).append("4kgraden").append(timeStamp).append("YOUR_PRE_ENV_MD5_KEY");
        } else {
            builder.append(userName).append("4kgraden").append(timeStamp).append(merchantKey);
        }
        String signStr = Md5Utils.md5Text(builder.toString());

        NetworkHelper.getInstance().getUserOpenId(userName, "4kgraden", timeStamp, signStr)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        TLog.e(TAG, "getUserOpenId bean=" + s);
                        String openId = "";
                        String code = "-1";
                        // Any parse failure leaves code at "-1" or openId empty, and both are
                        // handled as a failed attempt.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            code = jsonObject.getString("code");
                            if ("0".equals(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                openId = data.getString("openId");

                            }
                        } catch (Exception e) {
                            TLog.e(TAG, "getUserOpenId", e);
                        }
                        TLog.i(TAG, "getUserOpenId partner4KUserOpenId=" + openId);
                        // Success needs both code "0" and a non-empty openId.
                        if ("0".equals(code) && !TextUtils.isEmpty(openId)) {
                            mReConnectCount = 0;
                            if (userInfo4K == null) {
                                userInfo4K = new UserInfo4K();
                            }
                            userInfo4K.setUserOpenId(openId);
                            partner4KLogin(userName, openId);

                        } else {
                            mReConnectCount++;
                            if (mReConnectCount < MAX_COUNT) {
                                TLog.e(TAG, "get getUserOpenId reconnect ,count=" + mReConnectCount);
                                getUserOpenId(userName);
                            } else {
                                // Once retries are used up here, the chain ends with onError
                                // carrying the raw response. integrateUserInfo and clearData are
                                // not called, so the fields collected so far remain set.
                                mReConnectCount = 0;
                                if (mListener != null) {
                                    mListener.onError(-1000, s);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TLog.e(TAG, "getUserOpenId", throwable);
                        mReConnectCount++;
                        if (mReConnectCount < MAX_COUNT) {
                            TLog.e(TAG, "get getUserOpenId reconnect ,count=" + mReConnectCount);
                            getUserOpenId(userName);
                        } else {
                            mReConnectCount = 0;
                            if (mListener != null) {
                                String message = throwable != null ? throwable.getMessage() : "";
                                mListener.onError(-1000, message);
                            }
                        }

                    }
                });
    }

    /**
     * Logs in to the partner SDK with the open id. A non-empty returned string is stored as the 4K
     * open id, while an empty result or onFailed counts toward the shared retry limit.
     */
    private void partner4KLogin(final String userName, final String openId) {
        TLog.e(TAG, "partner4KLogin enter");
        PartnerApi.login(BaseApplication.sContext, openId, "YOUR_PARTNER_APP_ID", "YOUR_PARTNER_APP_KEY", new LoginCallback() {
            @Override
            public void onSuccess(String s) {
                TLog.e(TAG, "partner4KLogin 4kOpenId=" + s);
                if (!TextUtils.isEmpty(s)) {
                    mReConnectCount = 0;
                    if (userInfo4K == null) {
                        userInfo4K = new UserInfo4K();
                    }
                    userInfo4K.setM4KOpenId(s);
                    get4kUserInfo();
                } else {
                    mReConnectCount++;
                    if (mReConnectCount < MAX_COUNT) {
                        TLog.e(TAG, "get partner4KLogin reconnect ,count=" + mReConnectCount);
                        partner4KLogin(userName, openId);
                    } else {
                        // As in getUserOpenId, giving up ends the chain with onError and leaves
                        // the collected state uncleared.
                        mReConnectCount = 0;
                        if (mListener != null) {
                            mListener.onError(-1000, s);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                TLog.e(TAG, "partner4KLogin: " + s);
                mReConnectCount++;
                if (mReConnectCount < MAX_COUNT) {
                    TLog.e(TAG, "get partner4KLogin reconnect ,count=" + mReConnectCount);
                    partner4KLogin(userName, openId);
                } else {
                    mReConnectCount = 0;
                    if (mListener != null) {
                        mListener.onError(-1000, s);
                    }
                }
            }
        });
    }

    /**
     * Reads the 4K membership end time, which userInfo4K already holds an instance for because
     * partner4KLogin created it. Success and failure both end in integrateUserInfo, so the chain
     * finishes even without a validity date.
     */
    private void get4kUserInfo() {
        PartnerApi.getUserInfo(BaseApplication.sContext, new UserInfoCallback() {
            @Override
            public void onSuccess(String s) {
                TLog.d(TAG, "SkGarden.getUserInfo: " + s);
                // The reply is parsed as a generic Map, so memberEndTime must be a JSON string for
                // the cast to work.
                Map map = new Gson().fromJson(s, Map.class);
                String memberEndTime = (String) map.get("memberEndTime");
                // Reformats the end time from "yyyy-MM-dd HH:mm:ss" into the year-month-day
                // pattern used for display.
                String validDate = DateUtils.dateStringToFormat(memberEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                userInfo4K.setValidata(validDate);
                integrateUserInfo();
            }

            @Override
            public void onFailed(String s) {
                TLog.d(TAG, "SkGarden.getUserInfo failed: " + s);
                integrateUserInfo();
            }
        });
    }

    /**
     * 整合用户信息（在网络请求回调中执行）
     */
    private void integrateUserInfo() {
        // Final step: merges every collected piece, any of which can be null if its step gave up,
        // into one UserInfoBean.
        TLog.e(TAG, "整合用户数据...mAllowNotify=" + mAllowNotify);
        if (mAllowNotify) {
            UserInfoBean newUserInfo = UserInfoTransformUtil.transformToUserInfo(mContext,
                    mLoginInfoBean, mVipInfoBean, mUserBillingBean, mSportVipBean,
                    mTicketTotalBean, mSportVipTicketNumBean, userInfo4K);

            UserInfoBean useInfo = UserInfoManager.getInstance().getUserInfo();
            // Saves and syncs only when the merged bean differs from the current one, which avoids
            // needless writes and notifications.
            if (newUserInfo != null && !newUserInfo.equals(useInfo)) {
                UserInfoManager.getInstance().setUseInfo(newUserInfo);
                TLog.e("beging save info....");
                UserInfoManager.getInstance().saveUserInfo(mContext, newUserInfo);
                syncUserInfoToSports(newUserInfo);
                TLog.e("end save info");
            } else {
                Log.e(TAG, " user info not change...");
            }
            Log.e(TAG, "integrateUserInfo: mListener="+mListener );
            // onSuccess is sent even when the user info did not change.
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
        // Runs whether or not notification was allowed. Because clearData sets mAllowNotify back
        // to true, setNotify(false) silences only the chain that is currently running.
        clearData();

    }

    /**
     * Pushes user changes to the sports module when it is registered with ARouter; a null user
     * clears its session instead.
     */
    public void syncUserInfoToSports(UserInfoBean userInfo) {
        TLog.d("syncUserInfoToSports : " + userInfo);
        ISportsService sportsService = ARouter.getInstance().navigation(ISportsService.class);
        if (sportsService == null) {
            return;
        }
        if (userInfo == null) {
            sportsService.clearSession(mContext);
        } else {
            sportsService.onUserInfoChanged(userInfo);
        }
    }

    /**
     * Copies the fields the sports module needs. userInfo must not be null, and three fields
     * change name: isSportsVip becomes isSportVIP, dateSportsVIP becomes vipValidDate and isSVip
     * becomes isSuperSportVIP.
     */
    public UserInfo getSportsUserInfo(UserInfoBean userInfo) {
        UserInfo info = new UserInfo();
        info.isVipValid = userInfo.isVipValid;
        info.nickname = userInfo.nickname;
        info.phoneNum = userInfo.phoneNum;
        info.refreshToken = userInfo.refreshToken;
        info.token = userInfo.token;
        info.userid = userInfo.userid;
        info.userLevel = userInfo.userLevel;
        info.userTotalPoint = userInfo.userTotalPoint;
        info.username = userInfo.username;
        info.userPic = userInfo.userPic;
        info.vipgrade = userInfo.vipgrade;
        info.isSportVIP = userInfo.isSportsVip;
        info.vipValidDate = userInfo.dateSportsVIP;
        info.isSuperSportVIP = userInfo.isSVip;
        return info;
    }

    /**
     * Must be called before a chain reaches getGiveVipInfo, which reads these values; they are
     * kept across chains because clearData does not reset them.
     */
    public void setInfo(int BuyTVgiveVIPGoodsSize, String BuyTVgiveVIPGoodsNo, String BuyTVgiveVIPToken) {
        mBuyTVgiveVIPGoodsSize = BuyTVgiveVIPGoodsSize;
        mBuyTVgiveVIPGoodsNo = BuyTVgiveVIPGoodsNo;
        mBuyTVgiveVIPToken = BuyTVgiveVIPToken;
    }

    public void setLoginListener(ILoginListener listener) {
        mListener = listener;
    }

    /**
     * Passing false makes the running chain skip saving and onSuccess; the gate resets at the end
     * of that chain.
     */
    public void setNotify(boolean allow) {
        mAllowNotify = allow;
    }

    /**
     * URL-decodes the token, then removes all whitespace and line breaks; for example "ab%2Bc%0A"
     * decodes to "ab+c" plus a newline, which then becomes "ab+c".
     */
    public static String decodeToken(String token) {
        String tokenDecode = URLDecoder.decode(token);
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(tokenDecode);
        String finalToken = m.replaceAll("");
        return finalToken;
    }

    /**
     * Callback for the end of the login chain. onError uses -1000 for transport or partner
     * failures and the server's code for a rejected QR login.
     */
    public interface ILoginListener {
        void onSuccess();

        void onError(int errorcode, String msg);
    }

    /**
     * 清空数据
     */
    private void clearData() {
        // Resets every per-chain field so the next login does not merge stale results.
        // mReConnectCount and the buy-TV-give-VIP fields are not reset here.
        mUserInfoBean = null;
        mIsAutoLogin = false;
        mLoginInfoBean = null;
        mVipInfoBean = null;
        mUserBillingBean = null;
        mSportVipBean = null;
        mTicketTotalBean = null;
        mSportVipTicketNumBean = null;
        userInfo4K = null;

        // Turns notification back on for the next chain, undoing any setNotify(false).
        mAllowNotify = true;
    }
}
