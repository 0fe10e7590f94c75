/*
 * Declares the base service's calls. Each get returns a parsed reply bean; both
 * setAppServiceDomainList forms return nothing.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;

import java.util.HashMap;

/**
 * The cloud's base service (ad picture, common info, service domains); BaspServiceImpl
 * implements it.
 */
public abstract class BaspService extends BaseSignedService {

    protected BaspService(HiSDKInfo params) {
        // The call parameters go to BaseSignedService and so to BaseService, where refresh can
        // replace them later.
        super(params);
    }

    public abstract AdPicReplyInfo getAppAdPic(HashMap<String, String> params);

    public abstract ReplyInfo getCommonInfo(HashMap<String, String> params);

    public abstract DomainReplyInfo getAppServiceDomain(String appVersion);

    public abstract DomainListReplyInfo getAppServiceDomainList(String appVersion);

    /**
     * Nothing is returned, so any fetched list has to be kept by the implementation.
     */
    public abstract void setAppServiceDomainList(String appVersion);

    public abstract void setAppServiceDomainList(String appVersion, String refAppKey);

    /**
     * Overload that takes the raw request parameters instead of an app version.
     */
    public abstract DomainListReplyInfo getAppServiceDomainList(HashMap<String, String> params);
}
