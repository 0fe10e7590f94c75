/*
 * Turns the account service's JSON text into a CustomerInfo.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;

import java.io.IOException;

/**
 * Reads the account service's customer info reply (HiCloudAccountServiceImpl); null for no reply.
 */
public class CustomerInfoParser {

    public static CustomerInfo parseCustomerInfo(String result) throws IOException {
        // Null or empty text gives null, not an exception.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return JSON.parseObject(result, CustomerInfo.class);
        } catch (Exception e) {
            // Any fastjson failure comes out as an IOException, so callers handle a single checked
            // type.
            throw new IOException("bad reply", e);
        }
    }
}
