/*
 * Collects and checks the fields of a standalone payment order before KKPayClient.pay sends it.
 * Each setter checks its argument, throws IllegalArgumentException on a bad value, writes the
 * value into the inherited Request and returns this so calls can be chained. Required fields throw
 * when null or empty. The optional ones (notify URL, wifi MAC, Android id, private info, user id)
 * silently return and keep any earlier value. validate then asks the Request to check the required
 * fields together.
 */
package com.selnolix.tvpay.data.builder;

import android.text.TextUtils;

/**
 * 唤起独立支付的构造类
 */

public class SelnolixPayOrderBuilder extends RequestBuilder {

    /**
     * Read by KKPayClient.pay, which refuses to launch when this is 0 or less.
     */
    public int getPayAmount() {
        return super.request.getPayAmount();
    }

    /**
     * 计费点内购买商品的数量
     *
     * @param payAmount 最小值为1，传值为0或负值时抛出异常
     */
    public SelnolixPayOrderBuilder setPayAmount(int payAmount) {
        // The bound is exclusive, so 1 is the smallest accepted amount: 1 passes, while 0 and -3
        // throw.
        int min = 0;
        if (payAmount <= min) {
            throw new IllegalArgumentException("payAmount" + " can not be Less than 0!");
        }
        super.request.setPayAmount(payAmount);
        return this;
    }

    /**
     * 是否使用自建账号体系 ，0：否，1：是
     */
    public SelnolixPayOrderBuilder setUseSelnolixUserSys(String useUserSys) {
        if (TextUtils.isEmpty(useUserSys)) {
            throw new IllegalArgumentException("isUseSelnolixUserSys" + " can not be null!");
        }
        // Only the exact strings "1" and "0" pass; " 1" or "true" throw.
        if (!"1".equals(useUserSys) && !"0".equals(useUserSys)) {
            throw new IllegalArgumentException("isUseSelnolixUserSys" + " must  be '1' or '0'!");
        }
        super.request.setUseSelnolixUserSys(useUserSys);
        return this;
    }

    /**
     * 计费点内商品的价格
     * 6.2的模式（6位整数，小数点，两位小数）
     * 价格必须>=0，小于1000000
     *
     * @param price price的范围：0~999999.99元
     */
    public SelnolixPayOrderBuilder setPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            throw new IllegalArgumentException("price" + " can not be null!");
        }

        float fPrice;
        try {
            // Parsing only decides whether the text is a number in range. The original string, not
            // the float, is stored, so "12.50" is kept as "12.50", and "1e3" passes as 1000 but is
            // stored as written.
            fPrice = Float.valueOf(price);
        } catch (Exception e) {
            throw new IllegalArgumentException("price" + " must be float(6.2)");
        }

        // 0 itself is accepted. 1000000 and anything above it, and any negative value such as
        // -0.01, throw.
        if (fPrice < 0 || fPrice >= 1000000) {
            throw new IllegalArgumentException("price" + " can not be More than 999999.99 or less than 0!");
        }
        super.request.setPrice(price);

        return this;
    }

    /**
     * CP的唯一标识。
     */
    public SelnolixPayOrderBuilder setCpId(String cpId) {
        if (TextUtils.isEmpty(cpId)) {
            throw new IllegalArgumentException("cpId" + " can not be null!");
        }
        // Length is String.length, so a 20-character id passes and a 21-character one throws.
        int maxLen = 20;
        if (cpId.length() > maxLen) {
            throw new IllegalArgumentException("cpId" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setCpId(cpId);
        return this;
    }

    /**
     * 5.CP应用ID(用于区分同一CP的不同应用（APK）)
     * 其非空长度不超过20个字符
     */
    public SelnolixPayOrderBuilder setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId" + " can not be null!");
        }
        int maxLen = 20;
        if (appId.length() > maxLen) {
            throw new IllegalArgumentException("appId" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setAppId(appId);
        return this;
    }

    /**
     * 6.分销渠道标识，不超过3个字符
     */
    public SelnolixPayOrderBuilder setDistributionChannels(String distributionChannels) {
        if (TextUtils.isEmpty(distributionChannels)) {
            throw new IllegalArgumentException("distributionChannels" + " can not be null!");
        }
        // At most 3 characters: "01" and "abc" pass, "abcd" throws.
        int maxLen = 3;
        if (distributionChannels.length() > maxLen) {
            throw new IllegalArgumentException("distributionChannels" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setDistributionChannels(distributionChannels);
        return this;
    }

    /**
     * 7.商品的唯一标识
     */
    public SelnolixPayOrderBuilder setGoodsId(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            throw new IllegalArgumentException("goodsId" + " can not be null!");
        }
        int maxLen = 20;
        if (goodsId.length() > maxLen) {
            throw new IllegalArgumentException("goodsId" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setGoodsId(goodsId);
        return this;
    }

    /**
     * 9.计费点内商品名称
     */
    public SelnolixPayOrderBuilder setGoodsName(String goodsName) {
        if (TextUtils.isEmpty(goodsName)) {
            throw new IllegalArgumentException("goodsName" + " can not be null!");
        }
        // A 32-character Chinese name passes, since each such character counts as one unit of
        // String.length.
        int maxLen = 32;
        if (goodsName.length() > maxLen) {
            throw new IllegalArgumentException("goodsName" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setGoodsName(goodsName);
        return this;
    }

    /**
     * 签名
     */
    public SelnolixPayOrderBuilder setSign(String sign) {
        // Sets the signature directly. RequestBuilder.sign writes the same Request field, so
        // whichever runs last wins.
        if (TextUtils.isEmpty(sign)) {
            throw new IllegalArgumentException("sign" + " can not be null!");
        }
        int maxLen = 100;
        if (sign.length() > maxLen) {
            throw new IllegalArgumentException("sign" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setSign(sign);
        return this;
    }

    /**
     * 10.支付结果通知地址，可为空
     */
    public SelnolixPayOrderBuilder setNotifyUrl(String notifyUrl) {
        // Unlike the required setters, empty input is not an error, and it does not clear a URL
        // set earlier.
        if (TextUtils.isEmpty(notifyUrl)) {
            return this;
        }
        int maxLen = 128;
        if (notifyUrl.length() > maxLen) {
            throw new IllegalArgumentException("notifyUrl" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setNotifyUrl(notifyUrl);
        return this;
    }

    /**
     * 14.cp的订单id唯一标识（请不要携带中文字符
     */
    public SelnolixPayOrderBuilder setCpOrderId(String cpOrderId) {
        if (TextUtils.isEmpty(cpOrderId)) {
            throw new IllegalArgumentException("cpOrderId" + " can not be null!");
        }
        int maxLen = 64;
        if (cpOrderId.length() > maxLen) {
            throw new IllegalArgumentException("cpOrderId" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setCpOrderId(cpOrderId);
        return this;
    }

    /**
     * 15.wifi MAC （string），为空时忽略
     */
    public SelnolixPayOrderBuilder setWifi_mac(String wifi_mac) {
        // KKPayClient.pay calls this with the device's MAC. Empty input is skipped, and more than
        // 20 characters throws, which pay catches and ignores.
        if (TextUtils.isEmpty(wifi_mac)) {
            return this;
        }
        int maxLen = 20;
        if (wifi_mac.length() > maxLen) {
            throw new IllegalArgumentException("wifi_mac.length() can not be greater than 32!");
        }
        super.request.setWifi_mac(wifi_mac);
        return this;
    }


    /**
     * 16.Android 机器码(机器唯一)（string）长度不超过32位，为空时忽略
     */
    public SelnolixPayOrderBuilder setAndroidId(String androidId) {
        // KKPayClient.pay also fills this, from Settings with the ANDROID_ID key. Empty input is
        // skipped, and more than 32 characters throws.
        if (TextUtils.isEmpty(androidId)) {
            return this;
        }
        int maxLen = 32;
        if (androidId.length() > maxLen) {
            throw new IllegalArgumentException("androidId" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setAndroidId(androidId);
        return this;
    }

    /**
     * 17.自定义私有的信息
     */
    public SelnolixPayOrderBuilder setCpPrivateInfo(String cpPrivateInfo) {
        // Optional, up to 64 characters; empty input keeps any earlier value.
        if (TextUtils.isEmpty(cpPrivateInfo)) {
            return this;
        }
        int maxLen = 64;
        if (cpPrivateInfo.length() > maxLen) {
            throw new IllegalArgumentException("CpPrivateInfo" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setCpPrivateInfo(cpPrivateInfo);
        return this;
    }

    /**
     * 18.用户ID
     */
    public SelnolixPayOrderBuilder setAppUserId(String appUserId) {
        // Optional, up to 32 characters; empty input keeps any earlier value.
        if (TextUtils.isEmpty(appUserId)) {
            return this;
        }
        int maxLen = 32;
        if (appUserId.length() > maxLen) {
            throw new IllegalArgumentException("appUserId" + ".length() can not be greater than " + maxLen + "!");
        }
        super.request.setAppUserId(appUserId);
        return this;
    }


    /**
     * request 参数验证
     *
     * @return 是否通过验证
     */
    @Override
    public boolean validate() {
        // The ten checks cover only required fields; the optional and device fields are not
        // checked here. The method returns true once all ten calls complete.
        super.request.validateCpId();
        super.request.validateAppId();
        super.request.validateGoodsId();
        super.request.validateGoodsName();
        super.request.validatePrice();
        super.request.validatePayAmount();
        super.request.validateUseSelnolixUserSys();
        super.request.validateDistributionChannels();
        super.request.validateCpOrderId();
        super.request.validateSign();
        return true;
    }
}
