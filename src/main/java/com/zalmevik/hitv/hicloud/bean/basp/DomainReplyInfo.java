/*
 * Reply bean that adds one domain name to the inherited reply code and error. ReplyParser fills it
 * from JSON.
 */
package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

/**
 * One service domain of the app (BaspService.getAppServiceDomain).
 */
public class DomainReplyInfo extends ReplyInfo {

    private String domainName;

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
