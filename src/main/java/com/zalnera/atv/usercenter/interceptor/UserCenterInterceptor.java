/*
 * Gates ARouter navigation on login. A logged-in user passes every route, while a guest is stopped
 * on six user-center and order routes and let through everywhere else. Every branch calls exactly
 * one of onContinue or onInterrupt, which ARouter needs in order to resume or end the navigation.
 */
package com.zalnera.atv.usercenter.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.usercenter.UserInfoManager;

@Interceptor(priority = 1)
public class UserCenterInterceptor implements IInterceptor {

    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        TLog.e("UserCenterInterceptor path=" + path);
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        // A missing user record and a record with isLogined false both count as a guest.
        if (userInfoBean != null && userInfoBean.isLogined) {
            callback.onContinue(postcard);
        } else {
            // Example: a guest opening /usercenter/ticket_activity is interrupted with no
            // exception attached, while a guest opening any unlisted path continues unchanged.
            switch (path) {
                case "/usercenter/svip_activity":
                case "/usercenter/card_exchange_activity":
                case "/usercenter/single_buy_activity":
                case "/usercenter/main_activity":
                case "/order/expend":
                case "/usercenter/ticket_activity":
                    callback.onInterrupt(null);
                    break;
                default:
                    callback.onContinue(postcard);
                    break;
            }
        }
    }

    @Override
    public void init(Context context) {
        TLog.e("UserCenterInterceptor init");
        mContext = context;
    }


}
