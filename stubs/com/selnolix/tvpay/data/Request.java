// Stand-in for the Konka (Selnolix) pay SDK's order request entity com.selnolix.tvpay.data.Request:
// the fields the builders set, the checks SelnolixPayOrderBuilder.validate() runs (a missing
// required field throws IllegalArgumentException), and the "key=value&..." text that is signed
// and handed to the pay screen.
package com.selnolix.tvpay.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class Request {

    private String openId;
    private String accessToken;
    private String randomNum;
    private String deviceId;
    private String androidId;
    private String appId;
    private String appUserId;
    private String cpId;
    private String cpOrderId;
    private String cpPrivateInfo;
    private String distributionChannels;
    private String goodsId;
    private String goodsName;
    private String notifyUrl;
    private String price;
    private String useSelnolixUserSys;
    private String wifi_mac;
    private int payAmount;
    private String sign;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpPrivateInfo(String cpPrivateInfo) {
        this.cpPrivateInfo = cpPrivateInfo;
    }

    public void setDistributionChannels(String distributionChannels) {
        this.distributionChannels = distributionChannels;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUseSelnolixUserSys(String useSelnolixUserSys) {
        this.useSelnolixUserSys = useSelnolixUserSys;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private static void require(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(name + " can not be null!");
        }
    }

    public void validateCpId() {
        require(cpId, "cpId");
    }

    public void validateAppId() {
        require(appId, "appId");
    }

    public void validateGoodsId() {
        require(goodsId, "goodsId");
    }

    public void validateGoodsName() {
        require(goodsName, "goodsName");
    }

    public void validatePrice() {
        require(price, "price");
    }

    public void validateUseSelnolixUserSys() {
        require(useSelnolixUserSys, "isUseSelnolixUserSys");
    }

    public void validateDistributionChannels() {
        require(distributionChannels, "distributionChannels");
    }

    public void validateCpOrderId() {
        require(cpOrderId, "cpOrderId");
    }

    public void validateSign() {
        require(sign, "sign");
    }

    public void validatePayAmount() {
        if (payAmount <= 0) {
            throw new IllegalArgumentException("payAmount can not be Less than 0!");
        }
    }

    private Map<String, String> params() {
        Map<String, String> map = new TreeMap<>();
        put(map, "open_id", openId);
        put(map, "access_token", accessToken);
        put(map, "randomnum", randomNum);
        put(map, "device_id", deviceId);
        put(map, "android_id", androidId);
        put(map, "app_id", appId);
        put(map, "app_user_id", appUserId);
        put(map, "cp_id", cpId);
        put(map, "cp_order_id", cpOrderId);
        put(map, "cp_private_info", cpPrivateInfo);
        put(map, "distribution_channels", distributionChannels);
        put(map, "goods_id", goodsId);
        put(map, "goods_name", goodsName);
        put(map, "notify_url", notifyUrl);
        put(map, "price", price);
        put(map, "use_user_sys", useSelnolixUserSys);
        put(map, "wifi_mac", wifi_mac);
        if (payAmount > 0) {
            map.put("pay_amount", String.valueOf(payAmount));
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /** The sorted "key=value&key=value" text that is signed. */
    public String getRequestData() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params().entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        String data = getRequestData();
        return TextUtils.isEmpty(sign) ? data : data + "&sign=" + sign;
    }
}
