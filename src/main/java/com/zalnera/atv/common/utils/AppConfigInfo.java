/*
 * Resolves and caches two configuration values in static fields: an area code with its derived
 * area name, and a kid package id. Lookups go from memory to SharedPreferences through WayPrefs
 * and then to the network through NetworkHelper, and network results are written back to both.
 * init2 seeds the area code from preferences and then starts both network requests;
 * loadCachedConfig reads preferences only; dispose cancels the area-code request started by init2.
 * The Observable getters turn request failures into values, so subscribers receive an empty result
 * instead of an error.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.util.WayPrefs;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class AppConfigInfo {
    /**
     * Read once when the class is initialised, so BaseApplication.sContext must already be set by
     * then or this field stays null.
     */
    private static Context appContext = BaseApplication.sContext;
    private static String areaCode;
    private static String areaName;
    private static String kidPackageId;
    /**
     * Holds only the area-code subscription made in init2; the kid package subscription is not
     * kept.
     */
    private static Disposable disposable;

    public static String getAreaName() {
        return areaName;
    }

    public static String getAreaCode() {
        // Null and empty both fall back to the fixed default below, which is returned but not
        // stored.
        if (TextUtils.isEmpty(areaCode)) {
            return "AgABAAAAAQAAAAEAAAAAAAAAAH0cWjSL_QalQhujCWHfmJYrf0I7Ilt9GG9BOZ1lg6U-eKHIsWlA-_7GZm0p9FB66Dpe98ZCczp0XYU-8lvUI8pKAUNj";
        }
        return areaCode;
    }

    public static Observable<String> getKidPackageId() {
        // Only a non-empty id short-circuits; an empty result stored earlier leads to a fresh
        // request on each call.
        if (!TextUtils.isEmpty(kidPackageId)) {
            return Observable.just(kidPackageId);
        }
        return NetworkHelper.getInstance()
                .fetchSvipImg()
                .onErrorReturn(new Function<Throwable, RootBean<SVIPImgResponse>>() {
                    @Override
                    public RootBean<SVIPImgResponse> apply(Throwable throwable) {
                        LogUtil.e(AppConfigInfo.class.getSimpleName(), "getKidPackageId: " + throwable);
                        RootBean<SVIPImgResponse> bean = new RootBean<>();
                        bean.setData(new SVIPImgResponse());
                        return bean;
                    }
                })
                .flatMap(new Function<RootBean<SVIPImgResponse>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RootBean<SVIPImgResponse> bean) {
                        int code = bean.getCode();
                        SVIPImgResponse data = bean.getData();
                        List<SVIPImgResponse.AllVipBgBean> all_vip_bg = null;
                        if (data != null) {
                            all_vip_bg = data.getAllVipBg();
                        }
                        if (all_vip_bg != null) {
                            for (int i = 0; i < all_vip_bg.size(); i++) {
                                SVIPImgResponse.AllVipBgBean allVipBgBean = all_vip_bg.get(i);
                                // Takes the goods code of the first background entry whose type is
                                // "4"; later matches are ignored.
                                if ("4".equals(allVipBgBean.getBg_img_type())) {
                                    kidPackageId = allVipBgBean.getGoods_code();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(kidPackageId)) {
                            // Normalises null to an empty string so the just() below never
                            // receives null, which RxJava rejects.
                            kidPackageId = "";
                        }
                        return Observable.just(kidPackageId);
                    }
                });
    }

    public static Observable<String> getLocalCode() {
        // Tests for null only, so an empty cached area code is returned as it is, unlike in
        // getAreaCode.
        if (areaCode != null) {
            return Observable.just(areaCode);
        } else {
            String cachedPpi = WayPrefs.getPpi(appContext);
            if (!TextUtils.isEmpty(cachedPpi)) {
                areaCode = cachedPpi;
                return Observable.just(areaCode);
            } else {
                String phoneNum = "";
                IUserCenterService userService = ARouter.getInstance().navigation(IUserCenterService.class);
                if (userService != null) {
                    UserInfoBean userInfo = userService.getUserInfo();
                    if (userInfo != null) {
                        // The user's token is what is passed to fetchPpi; it stays empty when no
                        // user service or user info is available.
                        phoneNum = userInfo.token;
                    }
                }
                return NetworkHelper.getInstance()
                        .fetchPpi(phoneNum)
                        .onErrorReturn(new Function<Throwable, WayPpiObj>() {
                            @Override
                            public WayPpiObj apply(Throwable throwable) {
                                LogUtil.e(AppConfigInfo.class.getSimpleName(), "getLocalCode: " + throwable);
                                // Turns a failure into a response object so it passes through the
                                // same success check as a real reply.
                                return new WayPpiObj("-1", "", -1, -1);
                            }
                        })
                        .flatMap(new Function<WayPpiObj, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(WayPpiObj wayPpiObj) {
                                if (wayPpiObj != null && wayPpiObj.isErrorIdSuccess()) {
                                    String ppi = wayPpiObj.getPpi();
                                    int localcode = wayPpiObj.getLocalcode();
                                    int usertype = wayPpiObj.getUsertype();

                                    // On success the code is kept in memory, the full response is
                                    // saved, and the area name is derived from the code and saved
                                    // with saveAreaCode, which loadCachedConfig reads back into
                                    // areaName.
                                    AppConfigInfo.areaCode = ppi;
                                    WayPrefs.saveWayPpi(appContext, wayPpiObj);
                                    areaName = PpiUtils.getPpiChannelId(ppi);
                                    WayPrefs.saveAreaCode(appContext, areaName);
                                    return Observable.just(ppi);
                                } else {
                                    // Emits an empty string without touching the cached fields, so
                                    // the next call tries again.
                                    return Observable.just("");
                                }
                            }
                        });
            }
        }
    }

    public static void init2() {
        LogUtil.d("AppConfigInfo", "mAreaCode:init()");
        //先从sp读，最后为null，再用接口获取
        areaCode = WayPrefs.getPpi(appContext);

        String phoneNum = "";
        IUserCenterService userService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (userService != null) {
            UserInfoBean userInfo = userService.getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.token)) {
                    phoneNum = userInfo.token;
                }
            }
        }

        // Class preloading happens before the first subscribe below.
        tryLoadRelatedClasses();
        // The request runs even when preferences already supplied a code, and a successful reply
        // overwrites it.
        disposable = NetworkHelper.getInstance()
                .fetchPpi(phoneNum)
                .subscribe(new Consumer<WayPpiObj>() {
                    @Override
                    public void accept(WayPpiObj wayPpiObj) throws Exception {
                        LogUtil.d("getLocalCode : " + wayPpiObj);
                        if (wayPpiObj != null && wayPpiObj.isErrorIdSuccess()) {
                            String ppi = wayPpiObj.getPpi();
                            int localcode = wayPpiObj.getLocalcode();
                            int usertype = wayPpiObj.getUsertype();

                            AppConfigInfo.areaCode = ppi;
                            WayPrefs.saveWayPpi(appContext, wayPpiObj);
                            LogUtil.d("AppConfigInfo", "ppi:" + ppi);
                            LogUtil.e("AppConfigInfo", "mAreaCode: start");
                            areaName = PpiUtils.getPpiChannelId(ppi);
                            LogUtil.e("AppConfigInfo", "mAreaCode:" + areaName);
                            WayPrefs.saveAreaCode(appContext, areaName);
                        } else {
                            // A reply that fails the success check replaces the code with the
                            // fixed default, while a thrown error, handled below, only logs and
                            // leaves the preference value in place.
                            AppConfigInfo.areaCode = "AgABAAAAAQAAAAEAAAAAAAAAAH0cWjSL_QalQhujCWHfmJYrf0I7Ilt9GG9BOZ1lg6U-eKHIsWlA-_7GZm0p9FB66Dpe98ZCczp0XYU-8lvUI8pKAUNj";
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.e("getLocalCode error : " + throwable.toString());
                    }
                });
        // This subscription is not stored, so dispose does not cancel it.
        getKidPackageId().subscribe(new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                LogUtil.d("AppConfigInfo", "kidPackageId:" + id);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.e("getKidPackageId error : " + throwable.toString());
            }
        });
    }

    public static void loadCachedConfig() {
        String cachedPpi = WayPrefs.getPpi(appContext);
        if (!TextUtils.isEmpty(cachedPpi)) {
            // An empty cached code leaves the in-memory value unchanged, whereas the area name is
            // always overwritten with whatever preferences hold.
            areaCode = cachedPpi;
        }
        areaName = WayPrefs.getAreaCode(appContext);
    }


    public static void dispose() {
        // The checks allow calling this before init2 or more than once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Preloads RxJava's SchedulerPoolFactory class and logs any failure, including NoSuchMethodError.
     */
    private static void tryLoadRelatedClasses() {
        try {
            Class clz = Class.forName("io.reactivex.internal.schedulers.SchedulerPoolFactory");
            LogUtil.d(AppConfigInfo.class.getSimpleName(), clz.getSimpleName());
        } catch (NoSuchMethodError error) {
            LogUtil.e(AppConfigInfo.class.getSimpleName(), "tryLoadRelatedClasses NoSuchMethodError", error);
        } catch (Exception e) {
            LogUtil.e(AppConfigInfo.class.getSimpleName(), "tryLoadRelatedClasses", e);
        }
    }
}
