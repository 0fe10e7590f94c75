package com.zalmevik.hitv.hicloud.factory;

import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.BaspService;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.service.impl.BaspServiceImpl;

/**
 * Gives the cloud services for the given call parameters (TokenManager).
 */
public class HiCloudServiceFactory {

    /** The last service domain list BaspService.setAppServiceDomainList fetched. */
    public static DomainListReplyInfo domainListReplyInfo;

    public static BaspService getBaspService(HiSDKInfo params) {
        return BaspServiceImpl.getInstance(params);
    }

    public static HiCloudAccountService getAccountService(HiSDKInfo params) {
        return HiCloudAccountService.getService(params);
    }
}
