/*
 * Drives the first screen's startup work. preDownHomeData prepares a home-layout factory and
 * starts its download with a handler that only logs. refreshUserPassortInfo stops status polling
 * and asks the login host to refresh the stored user's token. It then either logs the user out, or
 * saves the new login and restarts polling. init must be called first, because the reply callbacks
 * read mContext.
 */
package com.zalnera.androidxl.tmvp.module.first;

import android.content.Context;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.UserStatusManager;
import com.zalnera.androidxl.model.home.HomeMainFactory;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.service.PolingUserStatusService;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.zalnera.androidxl.utils.NetDataParseUtil;
import com.zalnera.androidxl.utils.PollingUtils;
import com.zalnera.androidxl.utils.ToastUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.inject.Inject;

public class FirstPresenter extends FirstContract.Presenter {

    private static final String TAG = "FirstPresenter";
    /**
     * This is set only by init, and the token reply callbacks read it.
     */
    private Context mContext;

    public void init(Context context) {
        this.mContext = context;
    }

    @Inject
    public FirstPresenter(FirstContract.IFirstView view) {
        super(view);
    }

    @Override
    public void preDownHomeData(HomeMainFactory mHomeLayoutFactory) {
        // The application instance is used rather than mContext, so the download does not depend
        // on init.
        mHomeLayoutFactory.setContext(TvApplication.getInstance());
        // Both callbacks only log, so results are not handed to the view from here.
        mHomeLayoutFactory.setHttpEventHandler(new HttpEventHandler<ArrayList<HomeLayoutInfo>>() {

            @Override
            public void httpSucessHandler(ArrayList<HomeLayoutInfo> result) {
                LogUtils.d(TAG, "[httpSuccessHandler]");
            }

            @Override
            public void httpFailHandler() {
                LogUtils.d(TAG, "[httpFailHandler]");
            }
        });
        mHomeLayoutFactory.downloaDatas();
    }

    @Override
    public void refreshUserPassortInfo(UserInfoFactory mUserInfoFactory) {
        // Nothing is requested when no user is stored or the stored entry has no userInfo, and the
        // latter case still logs the null.
        UserLoginInfo mUserLoginInfo = mUserInfoFactory.getLoginedUserInfo();
        if (mUserLoginInfo != null) {
            UserInfo userInfo = mUserLoginInfo.userInfo;
            if (userInfo != null) {
                // If encoding throws, this keeps its initial value and the request is sent with
                // it.
                String deviceType = "";
                try {
                    // The value is encoded because it travels as a request parameter, so for
                    // example a space becomes a plus sign.
                    deviceType = URLEncoder.encode(UrlValue.sDeviceType, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Polling is paused while the login token is refreshed and restarted on success
                PollingUtils.stopPollingService(TvApplication.mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
                // The order of steps matters. The scheduler transform comes first, then the raw
                // reply string is parsed into UserLoginInfo, and then the lifecycle binding ties
                // the subscription to the view before it subscribes.
                RetrofitManger.getInstance(UrlHost.getLoginHost()).create(RetrofitServiceApi.class)
                        .getLoginTokenUrl(userInfo.username, userInfo.token, "json", UrlValue.sMacAddress, "atv", UrlValue.sPackageName, UrlValue.sVersion, deviceType, UrlValue.sChannel)
                        .compose(RxSchedulers.io_main_observerable())
                        .map(s -> NetDataParseUtil.string2UserLoginInfo(s))
                        .compose(mView.bindLifecycle())
                        .subscribe(
                                userLoginInfo -> {
                                    LogUtils.d(TAG, "result.errCode=" + userLoginInfo.errCode);
                                    // An errCode above zero marks a rejected token. The message is
                                    // shown, the user is logged out, a failure event is recorded,
                                    // and polling stays stopped. Zero or a negative value counts
                                    // as success.
                                    if (userLoginInfo != null && userLoginInfo.errCode > 0) {
                                        String message = TvUtils.formatMessage(userLoginInfo.message);
                                        ToastUtils.showSingle(message);
                                        UserStatusManager.userLogout(false);
                                        UMengUtils.onEvent(mContext, "PassportFailure", "type", "remote");
                                    } else {
                                        LogUtils.d(TAG, "FirtActivity--->httpSucessHandler");
                                        // The refreshed login replaces the stored one before
                                        // polling resumes.
                                        mUserInfoFactory.saveLoginedUserInfo(userLoginInfo);
                                        PollingUtils.startPollingService(TvApplication.mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
                                    }
                                },
                                throwable -> {
                                    // Network or parse errors are only logged, and polling is not
                                    // restarted in this branch.
                                    LogUtils.d(TAG, "login failure -> " + mContext.getResources().getString(R.string.account_login_failure) + throwable.toString());
                                });
            }
            // This runs right after the request is subscribed, not after its reply arrives.
            LogUtils.d(TAG, "userInfo=" + userInfo);
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }
}
