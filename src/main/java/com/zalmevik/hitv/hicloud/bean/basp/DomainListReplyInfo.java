package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.List;
import java.util.Map;

/**
 * The app's service domains by service name (TokenManager keeps them as Global.domainList).
 */
public class DomainListReplyInfo extends ReplyInfo {

    private Map<String, List<String>> domainMap;

    public Map<String, List<String>> getDomainMap() {
        return domainMap;
    }

    public void setDomainMap(Map<String, List<String>> domainMap) {
        this.domainMap = domainMap;
    }
}
