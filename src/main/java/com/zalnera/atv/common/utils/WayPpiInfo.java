/*
 * Resolves a ppi value together with a local code and user type, keeping them in static fields and
 * persisting them through WayPreference. init records the context, seeds the ppi from preferences
 * and starts a background refresh using the logged-in user's token. getPpi serves the ppi from
 * memory, then preferences, then a network request. Both paths apply a successful response the
 * same way, and release cancels only the refresh begun by init.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.sp.WayPreference;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class WayPpiInfo {

    /**
     * Null until init or getPpi sets it; getCachePpi exposes it without any lookup.
     */
    private static String mPpi;
    private static int mLocalCode;
    private static int mUserType;
    /**
     * Stored by init and used by getPpi to read preferences, so init is expected to run before
     * getPpi.
     */
    private static Context mContext;
    private static Disposable disposable;

    public static void init(Context context) {
        mContext = context;
        mPpi = WayPreference.getPpi(mContext);
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfo = null;
        String token = "";
        // The token stays empty when no user center service, user info or token exists; the
        // assignment inside the condition keeps the fetched user info for the token check.
        if (service != null && (userInfo = service.getUserInfo()) != null && userInfo.token != null) {
            token = userInfo.token;
        }
        disposable = getLocalCode(token).subscribe(new Consumer<WayPpiObj>() {
            @Override
            public void accept(WayPpiObj obj) {
                TLog.d("getLocalCode : " + obj);
                // Failed responses leave the fields and stored preferences unchanged.
                if (obj != null && obj.isErrorIdSuccess()) {
                    String ppi = obj.getPpi();
                    int localcode = obj.getLocalcode();
                    int usertype = obj.getUsertype();
                    mPpi = ppi;
                    mLocalCode = localcode;
                    mUserType = usertype;
                    WayPreference.put(mContext, obj);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TLog.e("getLocalCode error : " + throwable.toString());
            }
        });
    }

    public static Observable<String> getPpi() {
        // Any non-null value, including one seeded from preferences by init, is returned without a
        // request.
        if (mPpi != null) {
            return Observable.just(mPpi);
        }
        String cachePpi = WayPreference.getPpi(mContext);
        if (!TextUtils.isEmpty(cachePpi)) {
            mPpi = cachePpi;
            return Observable.just(cachePpi);
        }
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        String token = "";
        if (service != null) {
            UserInfoBean userInfo = service.getUserInfo();
            if (userInfo != null) {
                token = userInfo.token;
            }
        }
        // onErrorReturn turns a network error into a placeholder object, so errors and
        // unsuccessful responses both reach flatMap, which emits the ppi only when
        // isErrorIdSuccess holds and otherwise emits an error naming the response.
        return getLocalCode(token).onErrorReturn(new Function<Throwable, WayPpiObj>() {
            @Override
            public WayPpiObj apply(Throwable throwable) throws Exception {
                TLog.e(WayPpiInfo.class.getSimpleName(), "getLocalCode: " + throwable);
                return new WayPpiObj("-1", "", -1, -1);
            }
        }).flatMap(new Function<WayPpiObj, Observable<String>>() {
            @Override
            public Observable<String> apply(WayPpiObj wayPpiObj) {
                Observable<String> stringj = null;
                if (wayPpiObj != null && wayPpiObj.isErrorIdSuccess()) {
                    String ppi = wayPpiObj.getPpi();
                    int localcode = wayPpiObj.getLocalcode();
                    int usertype = wayPpiObj.getUsertype();
                    mPpi = ppi;
                    mLocalCode = localcode;
                    mUserType = usertype;
                    WayPreference.put(mContext, wayPpiObj);
                    stringj = Observable.just(ppi);
                } else {
                    stringj = Observable.error(new Throwable("getLocalCode failed " + wayPpiObj));
                }
                return stringj;
            }
        });
    }

    private static Observable<WayPpiObj> getLocalCode(String token) {
        return NetworkHelper.getInstance().getLocalCode(token);
    }

    public static String getCachePpi() {
        return mPpi;
    }

    public static void release() {
        // Returns quietly when init never ran or its subscription already ended; subscriptions
        // made through getPpi belong to their callers to dispose.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

}
