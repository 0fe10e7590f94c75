/*
 * Volley request that asks the order service to create a payment order and parses the reply into
 * ThirdPayOrderBean. A Builder fills the private fields. The overrides then supply HttpVolleyBase
 * with the request address, built from those fields, and the type to parse into. Caching is off,
 * so every call creates a fresh order.
 */
package com.ixraren.launcher.thirdpay;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;
import com.ixraren.launcher.url.UrlValue;

import android.net.Uri;

import java.lang.reflect.Type;

/**
 * Creates a pay order for a third-party (TV vendor) payment: the order service answers the
 * vendor's pay parameters in payContent (ThirdPayOrderBean). Built with Builder; the same order
 * request as the TV app's PorderApi.makeOrder (ddpos-web/pay/request.htm) with the content id and
 * a random added.
 */
public class ThirdPayOrderFactory extends HttpVolleyBase<ThirdPayOrderBean> {

    private String traceId;
    private String cId;
    private String payWay;
    private String goodsNo;
    private String username;
    private String token;
    private String random;

    /**
     * Private, so instances come only from Builder.
     */
    private ThirdPayOrderFactory() {
    }

    @Override
    protected boolean shouldCache() {
        // Never served from cache, since a cached reply would hand back an old order instead of
        // creating a new one.
        return false;
    }

    @Override
    public String createUri(Object... params) {
        StringBuilder sb = new StringBuilder(UriUtils.OrderHost);
        // Fixed part of the query. Every parameter after it is appended with a leading &.
        sb.append("ddpos-web/pay/request.htm?appid=APP_ID&userType=0&appplt=atv&goodsNum=1&app=JJC&format=json");
        // User name, token and goods number go through Uri.encode, so characters such as & or
        // spaces cannot split the query.
        sb.append("&userName=").append(Uri.encode(username));
        sb.append("&token=").append(Uri.encode(token));
        sb.append("&goodsNo=").append(Uri.encode(goodsNo));
        sb.append("&appver=").append(UrlValue.sVersion);
        sb.append("&canal=").append(UrlValue.sChannel);
        // traceId and payWay are appended as given, without encoding. A null value appears as the
        // text "null", so callers should pass URL-safe, non-null values.
        sb.append("&traceId=").append(traceId);
        sb.append("&payWay=").append(payWay);
        // cid and random are optional: when not set they are left out of the query entirely,
        // unlike the fields above.
        if (cId != null) {
            sb.append("&cid=").append(cId);
        }
        if (random != null) {
            sb.append("&random=").append(random);
        }
        return sb.toString();
    }

    @Override
    public Type createTypeToken() {
        // A plain Class works as the Type because the reply type is not generic.
        return ThirdPayOrderBean.class;
    }

    public static class Builder {
        /**
         * One factory per Builder: each setter writes into it and build returns that same object.
         * Calling a setter after build therefore changes the built request too.
         */
        private final ThirdPayOrderFactory factory = new ThirdPayOrderFactory();

        public Builder setTraceId(String traceId) {
            factory.traceId = traceId;
            return this;
        }

        public Builder setCId(String cId) {
            factory.cId = cId;
            return this;
        }

        public Builder setPayWay(String payWay) {
            factory.payWay = payWay;
            return this;
        }

        public Builder setGoodsNo(String goodsNo) {
            factory.goodsNo = goodsNo;
            return this;
        }

        public Builder setUsername(String username) {
            factory.username = username;
            return this;
        }

        public Builder setToken(String token) {
            factory.token = token;
            return this;
        }

        public Builder setRandom(String random) {
            factory.random = random;
            return this;
        }

        public ThirdPayOrderFactory build() {
            return factory;
        }
    }
}
