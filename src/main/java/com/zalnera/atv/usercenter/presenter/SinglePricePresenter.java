/*
 * Gathers everything a purchase screen for a single title needs into one PriceInfo: the goods
 * price and sale rules, the user's ticket count, the cover image and the package the title can be
 * bought in. loadSinglePrice chains four requests with flatMap, and each step writes its part into
 * the shared priceInfo field before starting the next request. priceInfo is delivered on the main
 * thread once the package list arrives. fillPriceInfo decodes the property codes, sell policies
 * and price policies in the price reply, and bindPackage picks the package id. A failure at any
 * step ends the chain in onError, which shows a mapped server message when one was set.
 */
package com.zalnera.atv.usercenter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConfigInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.List;

/**
 * 单点商品购买相关
 */
public class SinglePricePresenter {

    public interface PriceCallback {
        void onPriceInfo(SinglePricePresenter.PriceInfo priceInfo);
        void onError(String message);
    }

    /**
     * A single instance is reused across loads and handed to the callback by reference. Fields set
     * by an earlier load keep their values unless a later load overwrites them. For example,
     * vodPurchasable is only ever set to true here, never reset.
     */
    private PriceInfo priceInfo = new PriceInfo();
    private CompositeDisposable disposables;
    public SinglePricePresenter(CompositeDisposable disposables){
        this.disposables = disposables;
    }
    /**
     * Cleared at the start of each load and set from the price reply's code. onError uses it
     * instead of the throwable text whenever it is non-empty.
     */
    private String errorMessage;

    public void loadSinglePrice(final String userName, final String token, final String movieId, final PriceCallback callback) {
        errorMessage = null;
        Disposable disposable = NetworkHelper.getInstance().getSinglePrice(movieId).flatMap(new Function<SinglePriceResponse, ObservableSource<TicketTotalBean>>() {
            @Override
            public ObservableSource<TicketTotalBean> apply(SinglePriceResponse singlePriceResponse) throws Exception {
                Log.d("SinglePricePresenter","查询商品价格结果："+singlePriceResponse.toString());
                // The code is mapped before the data is read. So when the reply has code "1008"
                // and filling then fails, onError receives the mapped message rather than the
                // exception text. Unlisted codes map to "", so the throwable text is used.
                errorMessage = mapErrorCode(singlePriceResponse.getCode());
                fillPriceInfo(singlePriceResponse.getData());
                return NetworkHelper.getInstance().getTicketTotal(userName, token);
            }
        }).flatMap(new Function<TicketTotalBean, ObservableSource<DetailOverviewBean>>() {
            @Override
            public ObservableSource<DetailOverviewBean> apply(TicketTotalBean ticketTotalBean) throws Exception {
                Log.d("SinglePricePresenter","查询用户兑换券数量："+ticketTotalBean);
                priceInfo.setTicketCount(ticketTotalBean.getNum());

                // A failed overview request is replaced by an empty DetailOverviewBean, so a
                // missing cover image does not stop the chain. The image URL then comes from that
                // empty bean.
                return NetworkHelper.getInstance().getDetailOverview(AppConfigInfo.getAreaCode(), movieId).onErrorReturnItem(new DetailOverviewBean());
            }
        }).flatMap(new Function<DetailOverviewBean, ObservableSource<PackageListResponse>>() {
            @Override
            public ObservableSource<PackageListResponse> apply(DetailOverviewBean detailOverviewBean) throws Exception {
                Log.d("SinglePricePresenter","查询影片封面图："+detailOverviewBean);
                priceInfo.setImageUrl(detailOverviewBean.getImgurl());

                return NetworkHelper.getInstance().getPackageList(movieId);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PackageListResponse>() {
                    @Override
                    public void accept(PackageListResponse packageListResponse) throws Exception {
                        Log.d("SinglePricePresenter","查询影片对应片包："+new Gson().toJson(packageListResponse));
                        // bindPackage has to run before onPriceInfo so that the package id is
                        // already set when the callback reads priceInfo.
                        bindPackage(movieId,packageListResponse);

                        callback.onPriceInfo(priceInfo);
                    }

                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(TextUtils.isEmpty(errorMessage) ? throwable.toString() : errorMessage);
                        Log.d("SinglePricePresenter","查询商品价格/观影券出错");
                        throwable.printStackTrace();
                    }
                });


        disposables.add(disposable);
    }

    /**
     * 绑定片包
     */
    private void bindPackage(String movieId,PackageListResponse packageListResponse){
        // For each channel whose id equals movieId, the id of that channel's first package is
        // stored, but only when the price reply allowed package purchase. Since the loop does not
        // break, the last matching channel wins if several match.
        for (PackageListResponse.RootBean.ChannelsBean channelsBean : packageListResponse.getRoot().getChannels()){
            if (TextUtils.equals(channelsBean.getId(),movieId) && priceInfo.isPackagePurchasable()){
                priceInfo.setPackageId(channelsBean.getPackageList().get(0).getId());
            }
        }
    }

    /**
     * Turns a price reply code into a user-facing message. Any code not listed, including success
     * codes, gives an empty string, which the error path treats as having no message.
     */
    private String mapErrorCode(String sourceCode) {
        String code = "";
        switch (sourceCode) {
            case "500": // 服务异常
                code = "服务异常";
                break;
            case "1003":
            case "1004":
            case "1010":
            case "1011": // 传递参数有误
                code = "参数错误";
                break;
            case "1008": // 查询商品信息为空
                code = "商品信息不存在";
                break;
            case "1030":
                code = "该权益编号对应多个商品";
                break;
            case "1048":
                code = "商品编号不存在";
                break;
            default:
                break;
        }

        return code;
    }

    /**
     * Copies the goods number and name, then reads the property list, the sell policies and the
     * price policies in that order. Later steps can overwrite prices set by earlier ones, so this
     * order decides the final price.
     */
    private void fillPriceInfo(SinglePriceResponse.DataBean data) {
        priceInfo.setGoodsNo(data.getGoodsNo());
        priceInfo.setGoodsName(data.getGoodsName());
        List<SinglePriceResponse.DataBean.PropertyListBean> propertyList = data.getPropertyList();
        if (propertyList != null && propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {
                String propertyNo = propertyList.get(i).getPropertyNo();
                String propertyValue = propertyList.get(i).getPropertyValue();
                // A property code is first turned into a slot index, and the second switch sets
                // the matching PriceInfo field. Unknown codes keep the index at -1 and are
                // ignored.
                int index = -1;
                switch (propertyNo) {
                    case "PROPL":
                        index = 0;
                        break;
                    case "PROPM":
                        index = 1;
                        break;
                    case "PROPB":
                        index = 2;
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        // PROPL can only switch the flag on. A value other than "1" leaves
                        // whatever the flag already held.
                        if ("1".equals(propertyValue))
                            priceInfo.setPropertyLEnabled(true);
                        break;
                    case 1:
                        // PROPM must be an integer string: "3" sets 3. A non-numeric value throws,
                        // which sends the whole load to onError.
                        priceInfo.setPropertyMValue(Integer.valueOf(propertyValue));
                        break;
                    case 2:
                        priceInfo.setPropertyBValue(propertyValue);
                        break;
                    default:
                        break;
                }

            }
        }

        // Base prices set here may be overwritten below, either by a buy_vip policy that sets the
        // price to 0 or by a matching price policy.
        priceInfo.setPrice(data.getPrice());
        priceInfo.setOriginPrice(data.getOriginPrice());

        // 商品是否可购买
        List<SinglePriceResponse.DataBean.SellPolicyBean> sellPolicy = data.getSellPolicy();
        if (sellPolicy != null && sellPolicy.size() > 0) {
            for (int i = 0; i < sellPolicy.size(); i++) {
                SinglePriceResponse.DataBean.SellPolicyBean bean = sellPolicy.get(i);
                // A null policy entry stops the whole scan, so policies after it are not read.
                if (bean == null) {
                    break;
                }

                String type = bean.getType();
                String sellType = bean.getSellType();
                if (TextUtils.equals("buy_vod", type)) {
                    if (TextUtils.equals("buy_vod", sellType)) {
                        priceInfo.setVodPurchasable(true);
                    }
                }

                // 这里有个"buy_vip"写死的商品类型。对所有VIP按0元购
                if (TextUtils.equals("buy_vip", type)) {
                    if (TextUtils.equals("vip", sellType) || TextUtils.equals("svip", sellType)) {
                        priceInfo.setPrice(0);
                    }
                }

                if (TextUtils.equals("buy_vod_package", type)) {
                    if (TextUtils.equals("vod_package", sellType)) {
                        priceInfo.setPackagePurchasable(true);
                    }
                }

            }
        }


        // Price policies are applied after sell policies. For example, a base price of 10 is set
        // to 0 by buy_vip, and an svip policy priced 5 then leaves the price at 5.
        List<SinglePriceResponse.DataBean.PricePolicyDTOSBean> pricePolicyDTOS = data.getPricePolicyDTOS();
        if (pricePolicyDTOS != null && pricePolicyDTOS.size() > 0) {
            for (int i = 0; i < pricePolicyDTOS.size(); i++) {
                SinglePriceResponse.DataBean.PricePolicyDTOSBean bean = pricePolicyDTOS.get(i);
                Gson gson = new Gson();
                // dimensionList is a JSON string that is parsed here into Dimension objects.
                List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension> list = gson.fromJson(bean.getDimensionList(), new TypeToken<List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension>>() {
                }.getType());
                Log.d("SinglePricePresenter","dimensionList:"+bean.getDimensionList());
                // An empty or null list skips only this policy.
                if (list == null || list.size() == 0){
                    continue;
                }
                // find ends the inner loop after the first svip or novip dimension, so each policy
                // sets at most one price. A later policy can still overwrite that price.
                boolean find = false;
                for (int d = 0; d < list.size() && !find; d++) {
                    SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension dimension = list.get(d);
                    Log.d("SinglePricePresenter","dimension:"+(dimension==null?"null":dimension.toString()));
                    // A null dimension ends the scan of this policy's dimensions; the outer loop
                    // then moves on to the next policy.
                    if (dimension == null){
                        break;
                    }

                    switch (dimension.getValue()) {
                        case "svip":
                            priceInfo.setPrice(bean.getPrice());
                            find = true;
                            break;
                        case "novip": // 非vip
                            priceInfo.setOriginPrice(bean.getPrice());
                            find = true;
                            break;
                        default:

                            break;
                    }

                }

            }
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to the presenter that created it. It
     * holds values only, and its one piece of logic is the default in getPropertyBValue.
     */
    public class PriceInfo {
        private float price;
        private float originPrice;

        /**
         * These three fields are filled from the PROPL, PROPM and PROPB property codes in
         * fillPriceInfo.
         */
        private boolean propertyLEnabled;
        private int propertyMValue;
        private String propertyBValue;
        private String goodsNo;
        private String goodsName;
        private String imageUrl;
        //观影券数量
        private int ticketCount;
        //是否能电影票购买
        private boolean vodPurchasable;
        //是否能片包单独购买
        private boolean packagePurchasable;
        // 片包id
        private String packageId;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public float getOriginPrice() {
            return originPrice;
        }

        public void setPropertyBValue(String pBValue){
            propertyBValue = pBValue;
        }
        public int getTicketCount() {
            return ticketCount;
        }

        public String getPropertyBValue() {
            // An unset or empty B value reads as "0", so callers never receive null or an empty
            // string.
            return TextUtils.isEmpty(propertyBValue) ? "0" : propertyBValue;
        }

        public int getPropertyMValue() {
            return propertyMValue;
        }

        public float getPrice() {
            return price;
        }

        public boolean isPackagePurchasable() {
            return packagePurchasable;
        }

        public boolean isVodPurchasable() {
            return vodPurchasable;
        }
        /**
         * 是否开启L权益
         */
        public boolean isPropertyLEnabled() {
            return propertyLEnabled;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }


        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackagePurchasable(boolean packagePurchasable) {
            this.packagePurchasable = packagePurchasable;
        }



        public void setVodPurchasable(boolean vodPurchasable) {
            this.vodPurchasable = vodPurchasable;
        }

        public void setPropertyLEnabled(boolean propertyLEnabled) {
            this.propertyLEnabled = propertyLEnabled;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public void setPropertyMValue(int propertyMValue) {
            this.propertyMValue = propertyMValue;
        }

        public void setOriginPrice(float originPrice) {
            this.originPrice = originPrice;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
