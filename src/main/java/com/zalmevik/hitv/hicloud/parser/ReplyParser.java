/*
 * Maps JSON reply text onto the reply beans through one shared fastjson helper. Each public method
 * only chooses the target class.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;

import java.io.IOException;

/**
 * Reads the base service's replies (BaspServiceImpl; requests are made with format 0, JSON);
 * null for no reply.
 */
public class ReplyParser {

    /**
     * Null or empty text gives null. Text that fastjson cannot map to the type gives an
     * IOException that wraps the cause.
     */
    private static <T> T parse(String result, Class<T> type) throws IOException {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return JSON.parseObject(result, type);
        } catch (Exception e) {
            throw new IOException("bad reply", e);
        }
    }

    /**
     * Only the reply code and the error are read.
     */
    public static ReplyInfo parseReplyInfo(String result) throws IOException {
        return parse(result, ReplyInfo.class);
    }

    public static AdPicReplyInfo parseAdPicReplyInfo(String result) throws IOException {
        return parse(result, AdPicReplyInfo.class);
    }

    /**
     * Reads the reply code, the error and the domain name.
     */
    public static DomainReplyInfo parseDomainReplyInfo(String result) throws IOException {
        return parse(result, DomainReplyInfo.class);
    }

    /**
     * Reads the reply code, the error and the map from service name to domain list.
     */
    public static DomainListReplyInfo parseDomainListReplyInfo(String result) throws IOException {
        return parse(result, DomainListReplyInfo.class);
    }
}
