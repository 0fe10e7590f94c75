/*
 * Drives buying a single title for the user held by UserInfoManager. It fetches a product's
 * pricing and works out the prices to show and whether tickets can redeem it, then reports through
 * abstract callbacks that a subclass implements. getSinglePrice feeds analyseData, which either
 * reports at once or first fetches the ticket balance. requestQRCodeBitmap builds a payment QR
 * image address; startQueryQRStatus then polls that payment every 3 s through MyHandler until it
 * is paid, timed out or stopped, and exchangeVideo spends tickets. The user record and the ticket
 * cost in mVideoTicket are shared by these calls, and each subscription goes into the caller's
 * CompositeDisposable.
 */
package com.zalnera.atv.usercenter.page.single;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QrStatusResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.network.api.PorderApi;
import com.zalnera.atv.usercenter.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;

/**
 * Must be constructed on a thread that has a Looper, because the field initializer creates
 * MyHandler with the no-argument Handler constructor, which binds to the current thread's looper.
 */
abstract class SingleBuyPresenter {

    private static final String TAG = "SingleBuyPresenter";
    private CompositeDisposable mDisposable;
    /**
     * Tickets one redemption costs; stays 1 until a PROPM property is parsed, and is used both to
     * decide canUseTicket and to deduct tickets after exchangeVideo succeeds.
     */
    private int mVideoTicket = 1;
    /**
     * Captured once at construction; the ticket count on this object is changed in place and saved
     * back through UserInfoManager.
     */
    private UserInfoBean mUserInfo;
    /**
     * Carries the delayed poll messages for the QR payment loop.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Remembers the QR number so MyHandler can restart the poll without the caller passing it
     * again.
     */
    private String mQRId;

    SingleBuyPresenter(CompositeDisposable disposable) {
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        mDisposable = disposable;
    }

    /**
     * 发起单点请求
     */
    void getSinglePrice(final String rightNo) {
        Log.d(TAG, "开始查询商品价格信息");
        // No observeOn is applied here, unlike getTotalTicketNum, so these consumers run on
        // whatever scheduler getGoodsPrice delivers on.
        Disposable disposable = NetworkHelper.getInstance().getGoodsPrice(rightNo)
                .subscribe(new Consumer<SinglePriceResponse>() {
                    @Override
                    public void accept(SinglePriceResponse singlePriceResponse) throws Exception {
                        Log.d(TAG, "查询商品价格结果：" + singlePriceResponse.toString());
                        String errorCode = singlePriceResponse.getCode();
                        // Any code other than "0" is mapped to a message; codes that
                        // analyseSingleError does not list give an empty string.
                        if (!"0".equals(errorCode)) {
                            String resultMsg = analyseSingleError(errorCode);
                            onSingleError(resultMsg);
                            return;
                        }
                        SinglePriceResponse.DataBean data = singlePriceResponse.getData();
                        // If analyseData throws, for example on a non-numeric PROPM value, RxJava
                        // 2 routes the exception to the error consumer below, which reports
                        // onSingleError with an empty string.
                        analyseData(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An empty message marks a failure with no text, the same as an unknown
                        // error code.
                        onSingleError("");
                        Log.d(TAG, "查询商品价格出错");
                        throwable.printStackTrace();
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * 获取观影券数量
     *
     * @param productId  商品Id
     * @param title      商品名称
     * @param isVip      是否按次购买
     * @param novipPrice 未开通价格
     * @param vipPrice   开通价格
     */
    private void getTotalTicketNum(final String productId, final String title, final boolean isVip, final String novipPrice, final String vipPrice) {
        Log.d(TAG, "开始查询观影券数量");
        Disposable disposable = NetworkHelper.getInstance().getVipTicketNum(mUserInfo.username, mUserInfo.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TicketTotalBean>() {
                    @Override
                    public void accept(TicketTotalBean ticketTotalBean) {
                        Log.d(TAG, "获取观影券数量结果:" + ticketTotalBean.toString());
                        int ticketNum = ticketTotalBean.getNum();
                        // The balance is saved only when the error code is "0", but the result
                        // below still uses getNum either way.
                        if ("0".equals(ticketTotalBean.getErrorCode())) {
                            mUserInfo.ticketNum = ticketNum;
                            UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, mUserInfo);
                        }
                        // canUseTicket compares the balance with the cost; for example, 2 tickets
                        // against a PROPM of 3 gives false, and 3 against 3 gives true.
                        onSingleResult(productId, title, ticketNum >= mVideoTicket, ticketNum, isVip, novipPrice, vipPrice);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "获取观影券数量出错");
                        throwable.printStackTrace();
                        onSingleError("");
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * 单点错误码解析
     */
    private String analyseSingleError(String errorCode) {
        // Stays empty for any code not listed, so callers receive "".
        String resultMsg = "";
        switch (errorCode) {
            case "500":
                resultMsg = "服务异常";
                break;
            case "1003":
            case "1004":
            case "1010":
            case "1011":
                resultMsg = "参数错误";
                break;
            case "1008":
                resultMsg = "商品信息不存在";
                break;
            case "1030":
                resultMsg = "该权益编号对应多个商品";
                break;
            case "1048":
                resultMsg = "商品编号不存在";
                break;
            default:
                break;
        }
        return resultMsg;
    }

    /**
     * 解析单点数据
     *
     * @param data 商品信息
     */
    private void analyseData(SinglePriceResponse.DataBean data) {
        final String productId = data.getGoodsNo();
        final String productName = data.getGoodsName();
        boolean isVip = false;
        boolean needTicket = false;
        List<SinglePriceResponse.DataBean.PropertyListBean> propertyListBeans = data.getPropertyList();
        if (propertyListBeans != null && propertyListBeans.size() > 0) {
            for (int i = 0; i < propertyListBeans.size(); i++) {
                String propertyNo = propertyListBeans.get(i).getPropertyNo();
                String propertyValue = propertyListBeans.get(i).getPropertyValue();
                switch (propertyNo) {
                    // Each property is matched by its number; properties with other numbers are
                    // ignored.
                    case "PROPM"://需要的观影券数量
                        // Parsed value persists in the field, so a later exchangeVideo deducts
                        // this amount.
                        mVideoTicket = Integer.valueOf(propertyValue);
                        break;
                    case "PROPL"://是否可以使用观影券兑换
                        if ("1".equals(propertyValue))
                            needTicket = true;
                        break;
                    default:
                        break;
                }
            }
        }
        //获取usual价格
        String vipPrice = String.valueOf(data.getPrice());
        String novipPrice = String.valueOf(data.getOriginPrice());

        //判断是否按次
        List<SinglePriceResponse.DataBean.SellPolicyBean> sellPolicyBeansList = data.getSellPolicy();
        if (sellPolicyBeansList != null && sellPolicyBeansList.size() > 0) {
            for (int i = 0; i < sellPolicyBeansList.size(); i++) {
                SinglePriceResponse.DataBean.SellPolicyBean singlePriceBean = sellPolicyBeansList.get(i);
                // A null entry ends the scan, so entries after it are not read.
                if (singlePriceBean == null)
                    break;
                String sellType = singlePriceBean.getType();
                String currentType = singlePriceBean.getSellType();
                // isVip becomes true if any entry has "buy_vod" as both its type and its sell
                // type; once set, it is never cleared.
                if (TextUtils.equals("buy_vod", sellType) && TextUtils.equals("buy_vod", currentType)) {
                    isVip = true;
                }
                // A "buy_vip" policy whose sell type is vip or svip reports the member price as
                // "0".
                if (TextUtils.equals("buy_vip", sellType) && (TextUtils.equals("vip", currentType) || TextUtils.equals("svip", currentType))) {
                    vipPrice = "0";
                }
            }
        }

        //新价格体系
        List<SinglePriceResponse.DataBean.PricePolicyDTOSBean> pricePolicyDTOSBeanList = data.getPricePolicyDTOS();
        // Runs after the sell policies, so a matching dimension here replaces earlier values,
        // including the "0" above; later policies overwrite earlier ones.
        if (pricePolicyDTOSBeanList != null && pricePolicyDTOSBeanList.size() > 0) {
            for (int i = 0; i < pricePolicyDTOSBeanList.size(); i++) {
                boolean getPrice = false;
                SinglePriceResponse.DataBean.PricePolicyDTOSBean pricePolicyDTOSBean = pricePolicyDTOSBeanList.get(i);
                // The dimension list arrives as a JSON string and is parsed with Gson for each
                // policy.
                List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension> dimensionList = new Gson().fromJson(pricePolicyDTOSBean.getDimensionList(), new TypeToken<List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension>>() {
                }.getType());
                Log.d(TAG, "dimensionList:" + pricePolicyDTOSBean.getDimensionList());
                // A null or empty dimension list stops the whole policy scan, not just this
                // policy.
                if (dimensionList == null || dimensionList.size() == 0)
                    break;
                for (int j = 0; j < dimensionList.size(); j++) {
                    // Only the first svip or novip dimension of a policy is used; for example,
                    // dimensions [novip, svip] with price 20 set only the non-member price to 20.
                    if (getPrice)
                        break;
                    SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension dimension = dimensionList.get(j);
                    Log.d(TAG, "dimension:" + (dimension == null ? "null" : dimension.toString()));
                    if (dimension == null)
                        break;
                    switch (dimension.getValue()) {
                        case "svip":
                            vipPrice = String.valueOf(pricePolicyDTOSBean.getPrice());
                            getPrice = true;
                            break;
                        case "novip":
                            novipPrice = String.valueOf(pricePolicyDTOSBean.getPrice());
                            getPrice = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The balance is fetched only for products marked PROPL "1"; otherwise canUseTicket is
        // false and the cached count is passed through.
        if (needTicket) {
            getTotalTicketNum(productId, productName, isVip, novipPrice, vipPrice);
        } else {
            onSingleResult(productId, productName, false, mUserInfo.ticketNum, isVip, novipPrice, vipPrice);
        }
    }

    /**
     * 获取二维码图片
     */
    void requestQRCodeBitmap(final String qrcodeNumber) {
        Log.d(TAG, "开始请求二维码图片");
        Disposable disposable = NetworkHelper.getInstance().getQRCodeNumber(mUserInfo.username, mUserInfo.token, qrcodeNumber)
                .subscribe(new Consumer<QRCodeResponse>() {
                    @Override
                    public void accept(QRCodeResponse qrCodeResponse) throws UnsupportedEncodingException {
                        Log.d(TAG, "SVIP获取二维码图片结果：" + qrCodeResponse.toString());
                        String code = qrCodeResponse.getCode();
                        // Only code "0" yields an image address; every other code, like a request
                        // failure, reports onQRCodeError.
                        if ("0".equals(code)) {
                            String url = "http://pay.vip.example/wxpay/h5vip";
                            // The fixed payment page address is URL-decoded and then appended as
                            // the baseUrl parameter.
                            String baseUrl = URLDecoder.decode(url, "utf-8");
                            // The image address carries the username, a fixed userType of "0", the
                            // token and the QR number returned by the server.
                            String linkUrl = PorderApi.HOST + "ddpos-web/qrcode/img.htm?" +
                                    "userName=" + mUserInfo.username +
                                    "&userType=" + "0" +
                                    "&token=" + mUserInfo.token +
                                    "&qrCodeNo=" + qrCodeResponse.getData() +
                                    "&baseUrl=" + baseUrl;
                            // The QR number is returned with the address so the caller can pass it
                            // to startQueryQRStatus.
                            onQRCodeResponse(linkUrl, qrCodeResponse.getData());
                        } else {
                            onQRCodeError();
                        }
                    }
                }, throwable -> {
                    Log.d(TAG, "SVIP获取二维码图片出错");
                    throwable.printStackTrace();
                    onQRCodeError();
                });
        mDisposable.add(disposable);
    }

    /**
     * 开始轮询二维码状态
     */
    void startQueryQRStatus(final String qrcodeNumber) {
        // Stored before the request so every rescheduled poll reuses the same QR number.
        mQRId = qrcodeNumber;
        Log.d(TAG, "开始轮询二维码：QRID-" + mQRId);
        Disposable disposable = NetworkHelper.getInstance().queryQRStatus(mUserInfo.username, qrcodeNumber)
                .subscribe(new Consumer<QrStatusResponse>() {
                    @Override
                    public void accept(QrStatusResponse qrStatusResponse) {
                        Log.d(TAG, "轮询二维码结果：" + qrStatusResponse.toString());
                        String errorCode = qrStatusResponse.getCode();
                        // Code "010201" ends polling with a timeout and schedules nothing further.
                        if ("010201".equals(errorCode)) {
                            onQRTimeout();
                            return;
                        }
                        QrStatusResponse.DataBean data = qrStatusResponse.getData();
                        // Any other non-zero code, or missing data, also ends polling, with no
                        // callback.
                        if (!"0".equals(errorCode) || data == null)
                            return;

                        String qrStatus = data.getStatus();
                        switch (qrStatus) {
                            case "0":
                            case "1"://未支付，3秒后继续轮询
                                // Message 0 makes MyHandler call startQueryQRStatus again after 3
                                // s; statuses "0" and "1" both keep the loop going.
                                myHandler.sendEmptyMessageDelayed(0, 3000);
                                break;
                            case "2"://已支付
                                // Paid status ends the loop, because nothing is rescheduled.
                                onQRPaySuccess();
                                break;
                            default:
                                break;
                        }
                    }
                }, throwable -> {
                    // A network error schedules another poll 3 s later.
                    Log.d(TAG, "轮询二维码出错");
                    throwable.printStackTrace();
                    myHandler.sendEmptyMessageDelayed(0, 3000);
                });
        mDisposable.add(disposable);
    }


    /**
     * 暂停二维码轮询
     */
    void stopQueryQRStatus() {
        // Clears every queued delayed poll, which ends the loop between requests; subscriptions
        // remain in the shared CompositeDisposable.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 观影券兑换影片
     */
    void exchangeVideo(final String productId) {
        // Uses the cached username and token from construction.
        Disposable disposable = NetworkHelper.getInstance().exchangeVideo(mUserInfo.username, productId, mUserInfo.token)
                .subscribe(new Consumer<TicketExchangeResponse>() {
                    @Override
                    public void accept(TicketExchangeResponse ticketExchangeResponse) {
                        Log.d(TAG, "观影券兑换影片结果:" + ticketExchangeResponse.toString());
                        String errorCode = ticketExchangeResponse.getErrorCode();
                        if ("0".equals(errorCode)) {
                            // Deducts the cost locally instead of refetching the balance; for
                            // example, 5 tickets with a cost of 2 leave 3, and that count is
                            // saved.
                            mUserInfo.ticketNum -= mVideoTicket;
                            UserInfoManager.getInstance().saveUserInfo(BaseApplication.sContext, mUserInfo);
                            onExchangeSuccess();
                        } else {
                            // Server codes are mapped to messages; unlisted codes give an empty
                            // string, as a request failure does.
                            String resultMsg = analyseExchangeError(errorCode);
                            onExchangeError(resultMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "观影券兑换影片出错");
                        throwable.printStackTrace();
                        onExchangeError("");
                    }
                });
        mDisposable.add(disposable);
    }

    private String analyseExchangeError(String errorCode) {
        // Stays empty for any code not listed.
        String resultMsg = "";
        switch (errorCode) {
            case "101":
                resultMsg = "用户名为空";
                break;
            case "102":
                resultMsg = "内容类型不可用或为空";
                break;
            case "103":
                resultMsg = "节目信息不存在";
                break;
            case "104":
                resultMsg = "获取节目信息异常";
                break;
            case "105":
                resultMsg = "该直播节目不在购买期内";
                break;
            case "108":
                resultMsg = "没有足够的观影券用于兑换该节目";
                break;
            case "112":
                resultMsg = "消费券数量有误";
                break;
            case "113":
                resultMsg = "Token校验失败";
                break;
            case "115":
                resultMsg = "您已兑换过此节目";
                break;
            case "116":
                resultMsg = "外部订单号校验异常";
                break;
            case "117":
                resultMsg = "用户已购买";
                break;
            case "119":
                resultMsg = "节目不支持用券兑换";
                break;
            case "120":
                resultMsg = "使用观赛券失败";
                break;
            case "121":
                resultMsg = "请求sacs-web异常，超时或其他网络异常";
                break;
            default:
                break;
        }
        return resultMsg;
    }

    /**
     * 获取单点信息
     *
     * @param productId  商品Id
     * @param title      商品名称
     * @param isVip      是否按次购买
     * @param novipPrice 未开通价格
     * @param vipPrice   开通价格
     */
    abstract void onSingleResult(final String productId, final String title, final boolean canUseTicket, int ticketNum, final boolean isVip, final String novipPrice, final String vipPrice);

    /**
     * 获取单点信息失败
     */
    abstract void onSingleError(String errorCode);

    /**
     * 获取二维码状态图片
     */
    abstract void onQRCodeResponse(final String resultUrl, final String qrcodeNumber);

    /**
     * 请求二维码图片失败
     */
    abstract void onQRCodeError();

    /**
     * 二维码支付成功
     */
    abstract void onQRPaySuccess();

    /**
     * 二维码轮询超时
     */
    abstract void onQRTimeout();

    /**
     * 观影券兑换成功
     */
    abstract void onExchangeSuccess();

    /**
     * 观影券兑换影片失败
     */
    abstract void onExchangeError(String resultMsg);

    /**
     * Handler
     */
    private static class MyHandler extends Handler {
        /**
         * Weak reference so pending delayed messages do not keep the presenter alive; if it has
         * been collected, the message is dropped.
         */
        private WeakReference<SingleBuyPresenter> mSingleBuyPresenter;

        private MyHandler(SingleBuyPresenter presenter) {
            mSingleBuyPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 0, the poll request, is handled; other messages are ignored.
            if (msg.what == 0) {
                SingleBuyPresenter presenter = mSingleBuyPresenter.get();
                if (presenter != null) {
                    // Restarts the poll with the QR number stored by the previous
                    // startQueryQRStatus call.
                    presenter.startQueryQRStatus(presenter.mQRId);
                }
            }
        }
    }
}
