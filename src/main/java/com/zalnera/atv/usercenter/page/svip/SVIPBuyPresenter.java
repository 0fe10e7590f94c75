/*
 * Loads the data behind an SVIP purchase screen and reports it through abstract callbacks: a
 * background image, goods converted to NewGoodsData, a payment QR code, the QR code's payment
 * status, whether the user has an active monthly subscription, and refreshed VIP dates. Each
 * request is an RxJava subscription added to a CompositeDisposable that the creator supplies. The
 * subscription check is a chain: queryUserStatus finds the monthly goods number, getUserSignStatus
 * checks signing for it, and getUserMonthEffect checks whether it is in effect. QR polling repeats
 * every 3 s through a Handler message until a result stops it or stopQueryQRStatus is called.
 */
package com.zalnera.atv.usercenter.page.svip;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QrStatusResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImg;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.network.api.PorderApi;
import com.zalnera.atv.common.utils.Constants;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.util.UserInfoTransformUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

 /**
  * Subclasses implement the callbacks below. The class is package-private, so only classes in this
  * package can extend it.
  */
 abstract class SVIPBuyPresenter {
    private static final String TAG = "SVIPBuyPresenter";
    /**
     * Static nested handler holding only a weak reference, so a queued delayed poll does not keep
     * the presenter reachable. It uses the no-argument Handler constructor, so it binds to the
     * Looper of the thread that builds the presenter, and that thread needs a Looper.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SVIPBuyPresenter> mSingleBuyPresenter;

        private MyHandler(SVIPBuyPresenter singleBuyPresenter) {
            mSingleBuyPresenter = new WeakReference<>(singleBuyPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            switch (code) {
                case 0:
                    // If the presenter has already been collected, the message is dropped and
                    // polling ends.
                    SVIPBuyPresenter singleBuyPresenter = mSingleBuyPresenter.get();
                    if (singleBuyPresenter != null) {
                        // Re-polls with the id stored by the last startQueryQRStatus call, not
                        // with a value carried in the message.
                        singleBuyPresenter.startQueryQRStatus(singleBuyPresenter.mQRId);
                    }
                    break;
            }
        }
    }

    private MyHandler mHandler;
    /**
     * Last id passed to startQueryQRStatus. The handler reads it, so every delayed poll repeats
     * the most recent code.
     */
    private String mQRId;
    /**
     * Read once at construction. Most requests take the username and token from this object, and
     * refreshUerInfo writes into this same object before saving it.
     */
    private UserInfoBean mUserInfo = UserInfoManager.getInstance().getUserInfo();
    /**
     * Owned by the creator. Every request adds its subscription here, so clearing it cancels
     * outstanding requests. Nothing in this class clears it.
     */
    private CompositeDisposable mDisposable;

    /**
     * Monthly goods number chosen by queryUserStatus and sent to both follow-up status queries. It
     * keeps its previous value when no goods item matches.
     */
    private String mGoodsNo = "";
    /**
     * Only ever set to true and never reset, so a later status check on the same presenter still
     * reports signed.
     */
    private boolean mIsSigned = false;

    SVIPBuyPresenter(CompositeDisposable disposable) {
        mHandler = new MyHandler(this);
        mDisposable = disposable;
    }

    /**
     * onUserSignStatusError is the single failure callback for all three steps of the
     * queryUserStatus chain. The remaining callbacks come in pairs, one for a result and one for
     * an error, except onQRTimeout and onBackgroundResponse.
     */
    abstract void onUserSignStatusError();
    abstract void onUserStatusResult(boolean isSign, boolean isEffective);
    abstract void onGoodsListResponse(List<NewGoodsData> data);
    abstract void onGoodsListError();
    abstract void onQRCodeResponse(String imgUrl, String number);
    abstract void onQRCodeError();
    abstract void onQRPaySuccess();
    abstract void onQRTimeout();
    abstract void onRefreshSuccess(String validDate);
    abstract void onRefreshError();
    abstract void onBackgroundResponse(String url);

    /**
     * Only response code 0 with non-null data and a non-null background bean reaches
     * onBackgroundResponse. Other codes and errors produce no callback; errors only print a stack
     * trace.
     */
    void queryBg() {
        Log.d(TAG, "开始查询背景图片");
        Disposable disposable = NetworkHelper.getInstance()
                .getSVIPImg()
                .subscribe(new Consumer<RootBean<SVIPImg>>() {
                               @Override
                               public void accept(RootBean<SVIPImg> SVIPImgRootBean) throws Exception {
                                   int code = SVIPImgRootBean.getCode();
                                   switch (code) {
                                       case 0:
                                           SVIPImg data = SVIPImgRootBean.getData();
                                           if (data != null) {
                                               SVIPImg.BuyVipBgBean bean = data.getBuyVipBg();
                                               if (bean != null) {
                                                   String url = bean.getThumb_image();
                                                   onBackgroundResponse(url);
                                               }
                                           }
                                           break;
                                       default:
                                           break;
                                   }
                               }
                           },
                        Throwable::printStackTrace);
        mDisposable .add(disposable);
    }

    /**
     * Fetches the goods list and converts it inside map before it reaches the subscriber.
     */
    void requestGoodsList() {
        Log.d(TAG, "开始查询商品列表");
        Disposable disposable = NetworkHelper.getInstance().getGoodsList()
                .map(new Function<GoodsListResponse, List<NewGoodsData>>() {
                            @Override
                            public List<NewGoodsData> apply(GoodsListResponse goodsListResponse) throws Exception {
                                Log.d(TAG, "查询商品列表结果：" + goodsListResponse);
                                Log.d(TAG, "开始对商品列表进行转换");
                                // Because conversion runs inside map, any exception it throws
                                // arrives at the error consumer and becomes onGoodsListError.
                                // Examples are a null data list or a price that Float.valueOf
                                // cannot parse.
                                List<NewGoodsData> result = conversion(goodsListResponse);
                                Log.d(TAG, "商品列表转换结果：" + result);
                                return result;
                            }
                        })
            .subscribe(
            this::onGoodsListResponse,
            throwable -> {
                Log.d(TAG, "查询商品列表出错");
                throwable.printStackTrace();
                onGoodsListError();
            });
        mDisposable .add(disposable);
    }

    /**
     * Requests a QR code number for goods id and builds an image URL from it. Only response code
     * "0" counts as success.
     */
    void requestQRCodeBitmap(String id, boolean isMonthly) {
        Log.d(TAG, "开始请求二维码图片");
        Disposable disposable = NetworkHelper.getInstance().getQRCodeNumber(mUserInfo.username, mUserInfo.token, id)
            .subscribe(
                qrCodeResponse -> {
                    Log.d(TAG, "SVIP获取二维码图片结果：" + qrCodeResponse);
                    String baseUrl = "";
                    // Monthly and one-time purchases use different base URLs. The chosen one is
                    // passed to the image service as a query parameter.
                    if (isMonthly) {
                        baseUrl = "http://pay.vip.example/scansign";
                    } else {
                        baseUrl = "http://pay.vip.example/wxpay/h5vip";
                    }
                    // Encoded because it is embedded as a query parameter value; characters such
                    // as ':' and '/' become percent escapes.
                    String urlTransformBaseUrl = URLEncoder.encode(baseUrl, "utf-8");
                    String code = qrCodeResponse.getCode();
                    if ("0".equals(code)) {
                        // Username and token are inserted as they are, with the QR number taken
                        // from the response data.
                        String url = PorderApi.HOST + "ddpos-web/qrcode/img.htm?"
                                + "userName=" + mUserInfo.username
                                + "&userType=0&"
                                + "token=" + mUserInfo.token
                                + "&qrCodeNo=" + qrCodeResponse.getData()
                                + "&baseUrl=" + urlTransformBaseUrl;
                        // Hands back both the image URL and the raw QR number.
                        onQRCodeResponse(url, qrCodeResponse.getData());
                    } else {
                        onQRCodeError();
                    }
                }, throwable -> {
                    Log.d(TAG, "SVIP获取二维码图片出错");
                    throwable.printStackTrace();
                    onQRCodeError();
                });
        mDisposable .add(disposable);
    }

    /**
     * Step one of the subscription check. It fetches the same goods list as requestGoodsList and
     * picks out the monthly goods number.
     */
    void queryUserStatus() {
        Log.d(TAG, "开始筛选包月套餐编号");
        Disposable disposable = NetworkHelper.getInstance().getGoodsList().subscribe(
            result -> {
                Log.d(TAG, "获取包月套餐编号结果：" + result);
                if (result != null) {
                    String code = result.getCode();
                    if ("0".equals(code)) {
                        // A null result, a non-"0" code, or an empty data list all end the chain
                        // with onUserSignStatusError.
                        if (result.getData() != null && result.getData().size() != 0) {
                            List<GoodsListResponse.DataBean> data = result.getData();
                            for (GoodsListResponse.DataBean dataBean: data) {
                                if (Constants.GOODS_GROUP_ID.equals(dataBean.getGoodsGroupCode())) {
                                    List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> list = dataBean.getGoodsMultiPriceDTOS();
                                    if (list != null && list.size() != 0) {
                                        for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean bean: list) {
                                            if (bean != null) {
                                                List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean>
                                                        propertyList = bean.getPropertyList();
                                                if (propertyList != null && propertyList.size() != 0) {
                                                    for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean
                                                            .PropertyListBean temp: propertyList) {
                                                        if (temp != null) {
                                                            String propertyNo = temp.getPropertyNo();
                                                            String propertyValue = temp.getPropertyValue();
                                                            // A price item counts as monthly when it has
                                                            // property "PROPF" with value "1". The scan does not
                                                            // break, so the last matching item in the group with
                                                            // code Constants.GOODS_GROUP_ID sets mGoodsNo.
                                                            if ("PROPF".equals(propertyNo)) {
                                                                if ("1".equals(propertyValue)) {
                                                                    mGoodsNo = bean.getGoodsNo();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Called even if no item matched, in which case mGoodsNo keeps its
                            // previous value.
                            getUserSignStatus();
                        } else {
                            onUserSignStatusError();
                        }
                    } else {
                        onUserSignStatusError();
                    }
                } else {
                    onUserSignStatusError();
                }
            }, throwable -> {
                Log.d(TAG, "获取包月套餐编号出错");
                throwable.printStackTrace();
                onUserSignStatusError();
            });
        mDisposable .add(disposable);
    }

    /**
     * Step two. It asks for the user's sign records filtered by mGoodsNo and marks mIsSigned when
     * any record's goods number equals it.
     */
    private void getUserSignStatus() {
        Log.d(TAG, "开始查询用户是否已签约");
        Disposable disposable = NetworkHelper.getInstance().querySignInfo(mUserInfo.username, mUserInfo.token, mGoodsNo)
                .subscribe(
                    signInfoResponse -> {
                        Log.d(TAG, "查询签约状态结果:" + signInfoResponse);
                        if (signInfoResponse != null) {
                            String code = signInfoResponse.getCode();
                            if ("0".equals(code)) {
                                if (signInfoResponse.getData() != null && signInfoResponse.getData().size() != 0) {
                                    List<SignInfoResponse.DataBean> data = signInfoResponse.getData();
                                    for (SignInfoResponse.DataBean dataBean: data) {
                                        if (dataBean != null) {
                                            if (mGoodsNo.equals(dataBean.getGoodsNo())) {
                                                mIsSigned = true;
                                            }
                                        }
                                    }
                                    // The monthly-status step runs only when the sign list is
                                    // non-empty. An empty list reports (false, false) directly,
                                    // without consulting mIsSigned.
                                    getUserMonthEffect();
                                } else {
                                    onUserStatusResult(false, false);
                                }
                            } else {
                                onUserSignStatusError();
                            }
                        } else {
                            onUserSignStatusError();
                        }
                    }, throwable -> {
                        Log.d(TAG, "查询用户是否已签约出错");
                        throwable.printStackTrace();
                        onUserSignStatusError();
                    });
        mDisposable .add(disposable);
    }

    /**
     * Step three. It reports mIsSigned together with whether any monthly record for mGoodsNo has
     * status "1".
     */
    private void getUserMonthEffect() {
        Log.d(TAG, "开始查询用户连续包月的生效状态");
        Disposable disposable = NetworkHelper.getInstance().queryMonthly(mUserInfo.username, mUserInfo.token, mGoodsNo)
                .subscribe(
                    monthlyResponse -> {
                        Log.d(TAG, "查询连续包月状态结果:" + monthlyResponse);
                        if (monthlyResponse != null) {
                            String code = monthlyResponse.getCode();
                            if ("0".equals(code)) {
                                List<MonthlyResponse.DataBean> data = monthlyResponse.getData();
                                if (data != null && data.size() != 0) {
                                    boolean isEffect = false;
                                    for (MonthlyResponse.DataBean dataBean: data) {
                                        // TextUtils.equals tolerates nulls on either side. The
                                        // loop stops at the first matching record whose status is
                                        // "1".
                                        if (dataBean != null && TextUtils.equals(mGoodsNo, dataBean.getGoodsNo())) {
                                            if (TextUtils.equals("1", dataBean.getStatus())) {
                                                isEffect = true;
                                                break;
                                            }
                                        }
                                    }
                                    // For example, a signed user with records whose statuses are
                                    // "0" and then "1" gets onUserStatusResult(true, true).
                                    onUserStatusResult(mIsSigned, isEffect);
                                } else {
                                    onUserStatusResult(mIsSigned, false);
                                }
                            } else {
                                onUserSignStatusError();
                            }
                        } else {
                            onUserSignStatusError();
                        }
                    }, throwable -> {
                        Log.d(TAG, "查询连续包月状态出错");
                        throwable.printStackTrace();
                        onUserSignStatusError();
                    });
        mDisposable .add(disposable);
    }

    /**
     * Polls the payment status of one QR code. Code "010201" reports a timeout and stops. With
     * code "0", status "0" or "1" schedules another poll 3 s later, and "2" clears pending polls
     * before reporting success. Any other code or status ends the polling without a callback, and
     * an error schedules another poll 3 s later.
     */
    void startQueryQRStatus(String mQrId) {
        // Reads the current user info on each poll rather than using mUserInfo.
        UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        // Stored before the request so that the handler's next delayed message polls the same
        // code.
        mQRId = mQrId;
        Log.d(TAG, "开始轮询二维码：QRID-" + mQrId);
        Disposable disposable = NetworkHelper.getInstance().queryQRStatus(mUserInfoBean.username, mQrId)
            .subscribe(
                result -> {
                    Log.d(TAG, "轮询二维码结果：" + result);
                    String code = result.getCode();
                    if ("010201".equals(code)) {
                        onQRTimeout();
                    } else {
                        QrStatusResponse.DataBean dataBean = result.getData();
                        if ("0".equals(code) && dataBean != null) {
                            String status = dataBean.getStatus();
                            switch (status) {
                                case "0":
                                case "1":
                                    // Message 0 makes MyHandler call this method again after 3 s.
                                    // Each poll is a new subscription added to mDisposable.
                                    mHandler.sendEmptyMessageDelayed(0, 3000);
                                    break;
                                case "2":
                                    // Queued polls are removed before the success callback, so
                                    // none fires after a reported payment.
                                    stopQueryQRStatus();
                                    onQRPaySuccess();
                                    break;
                            }
                        }
                    }
                }, throwable -> {
                    Log.d(TAG, "轮询二维码出错");
                    throwable.printStackTrace();
                    // Request errors keep retrying every 3 s, with no limit in this method.
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                });
        mDisposable .add(disposable);
    }

    /**
     * Removes every queued message and callback on the handler. A request already in flight is not
     * cancelled here, because its subscription lives in mDisposable.
     */
    void stopQueryQRStatus() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reloads VIP info into mUserInfo, saves it, and reports the SVIP date. A failed result or
     * null vips list gives onRefreshError.
     */
    void refreshUerInfo() {
        Log.d(TAG, "开始刷新用户信息");
        Disposable disposable = NetworkHelper.getInstance().getVipInfo(mUserInfo.username, mUserInfo.token)
            .subscribe(
                result -> {
                    Log.d(TAG, "刷新用户信息结果：" + result);
                    if (result.isSuccess() && result.getVips() != null) {
                        List<VipInfoBean.VipsBean> beans = result.getVips();
                        for (VipInfoBean.VipsBean bean : beans) {
                            String type = bean.getType();
                            int isValid = bean.getIsvalid();
                            String validDate = bean.getValiddate();
                            if ("vip".equals(type)) {
                                // An isvalid of 1 means valid; any other value, such as 0 or 2,
                                // stores false. Entry types other than "vip" and "svip" are
                                // ignored.
                                mUserInfo.isVipValid = isValid == 1;
                                mUserInfo.vipValidDate = UserInfoTransformUtil
                                        .formatValidDate(BaseApplication.sContext, validDate);
                            } else if ("svip".equals(type)) {
                                mUserInfo.isSVip = isValid == 1;
                                mUserInfo.dateSVIP = UserInfoTransformUtil
                                        .formatValidDate(BaseApplication.sContext, validDate);
                            }
                        }
                        // Persisted before the callback so the stored user info already holds the
                        // new dates when onRefreshSuccess runs.
                        UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, mUserInfo);
                        // If no "svip" entry came back, this passes the date that mUserInfo
                        // already held.
                        onRefreshSuccess(mUserInfo.dateSVIP);
                    } else {
                        onRefreshError();
                    }
                }, throwable -> {
                    Log.d(TAG, "刷新用户信息出错");
                    throwable.printStackTrace();
                    onRefreshError();
                });
        mDisposable .add(disposable);
    }

    /**
     * Builds one NewGoodsData for each non-null price item in groups whose code equals
     * Constants.GOODS_GROUP_ID, keeping response order. Other groups are skipped, so the list can
     * be empty.
     */
    private List<NewGoodsData> conversion(GoodsListResponse response) {
        List<NewGoodsData> payDataList = new ArrayList<>();
        List<GoodsListResponse.DataBean> data = response.getData();
        for (GoodsListResponse.DataBean dataBean: data) {
            if (Constants.GOODS_GROUP_ID.equals(dataBean.getGoodsGroupCode())) {
                List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> multiPriceDTOS = dataBean.getGoodsMultiPriceDTOS();
                if (multiPriceDTOS != null && multiPriceDTOS.size() != 0) {
                    for (int i = 0; i < multiPriceDTOS.size(); i ++) {
                        GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean dto = multiPriceDTOS.get(i);
                        if (dto != null) {
                            NewGoodsData newGoodsData = getItem(dto);
                            payDataList.add(newGoodsData);
                        }
                    }
                }
            }
        }
        return payDataList;
    }

    /**
     * Starts from the item's own name, number, prices and duration. It then marks the item monthly
     * and lets its price policies override the original price or the price.
     */
    private NewGoodsData getItem(GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean dto) {
        String name = nameConversion(dto.getGoodsName());
        String num = dto.getGoodsNo();
        String origin = dto.getOriginPrice();
        String price = dto.getPrice();
        int day = timeConversion(dto.getDescription());
        // Uses the price before any policy override. For example, price "90" with a description
        // containing "3个月" gives 90 / 90 = 1.0. An unknown duration gives 0 days and an average of
        // 0.
        float avg = day > 0 ? Float.valueOf(price) / day : 0f;
        boolean isMonthly = false;
        NewGoodsData newGoodsData;
        List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean> pList = dto.getPropertyList();
        if (pList != null && pList.size() != 0) {
            for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean bean: pList) {
                if (bean != null) {
                    // Any property "PROPF" with value "1" marks the item monthly, matching the
                    // rule queryUserStatus uses.
                    if (TextUtils.equals("PROPF", bean.getPropertyNo()) &&
                            TextUtils.equals("1", bean.getPropertyValue())) {
                        isMonthly = true;
                    }
                }
            }
            // Price policies are read only when the property list is non-empty; otherwise the item
            // keeps its own prices.
            List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean> pList2 = dto.getPricePolicyDTOS();
            if (pList2 != null && pList2.size() != 0) {
                for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean bean: pList2) {
                    String dimension = bean.getDimensionList();
                    Type type = new TypeToken<List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean
                            .PricePolicyDTOSBean.Dimension>>() {}.getType();
                    // Each policy carries its dimension list as a JSON string, which Gson parses
                    // into Dimension objects.
                    List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean.Dimension> list = new Gson().fromJson(dimension, type);
                    if (list != null && list.size() != 0) {
                        for (GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean.Dimension temp : list) {
                            if (temp != null) {
                                // For monthly items, only the "firstAgreement" dimension matters,
                                // and its value selects whether the policy price replaces the
                                // original price or the price.
                                if (isMonthly) {
                                    if ("firstAgreement".equals(temp.getKey())) {
                                        String value = temp.getValue();
                                        switch (value) {
                                            case "0":
                                                // 第一期原价
                                                origin = bean.getPrice();
                                                break;
                                            case "1":
                                                // 第一期特价
                                                price = bean.getPrice();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else {
                                    // For one-time items, every non-null dimension sets price to
                                    // the policy's price, so the last policy read wins. An
                                    // "originPrice" dimension supplies the original price from its
                                    // own value.
                                    price = bean.getPrice();
                                    if ("originPrice".equals(temp.getKey())) {
                                        origin = temp.getValue();
                                    }
                                }
                            }
                        }
                    }
                }
                newGoodsData = new NewGoodsData(name, origin, price, avg, num, isMonthly);
            } else {
                newGoodsData = new NewGoodsData(name, origin, price, avg, num, isMonthly);
            }
        } else {
            newGoodsData = new NewGoodsData(name, origin, price, avg, num, isMonthly);
        }
        return newGoodsData;
    }

    /**
     * Maps a duration description to days by substring, and the first match wins. For example,
     * "12个月" matches neither "1个月" nor "3个月" nor "1年", so it becomes 365. Empty or unmatched text
     * gives 0.
     */
    private int timeConversion(String time) {
        int day = 0;
        if (!TextUtils.isEmpty(time)) {
            if (time.contains("1个月")) {
                day = 30;
            } else if (time.contains("3个月")) {
                day = 90;
            } else if (time.contains("1年")) {
                day = 365;
            } else if (time.contains("12个月")) {
                day = 365;
            } else if (time.contains("2年")) {
                day = 730;
            } else if (time.contains("24个月")) {
                day = 730;
            }
        }
        return day;
    }

    /**
     * Replaces a name containing a known duration with a fixed package label, using the same order
     * as timeConversion. Empty or null input becomes "", and an unmatched name is returned
     * unchanged.
     */
    private String nameConversion(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            if (name.contains("1个月")) {
                name = "月卡套餐";
            } else if (name.contains("3个月")) {
                name = "季卡套餐";
            } else if (name.contains("1年")) {
                name = "年卡套餐";
            } else if (name.contains("12个月")) {
                name = "年卡套餐";
            } else if (name.contains("2年")) {
                name = "两年卡套餐";
            } else if (name.contains("24个月")) {
                name = "两年卡套餐";
            }
        }
        return name;
    }

}
