package com.zalmevik.hitv.hicloud.bean.global;

/**
 * What the cloud services are called with (TokenManager, BaseSignedService): the user's token,
 * the service domain, the SDK version and the language id.
 */
public class HiSDKInfo {

    private String token;
    private String domainName;
    private String version = "1.0";
    private String languageId = "0";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getVersion() {
        return version;
    }

    public String getLanguageId() {
        return languageId;
    }
}
