/*
 * Adds the shared request fields and builds signed request URLs for the services that extend it. A
 * subclass first fills a parameter map with addCommonParams, then passes an API path and that map
 * to buildSignedUrl, which puts the host in front and hands the query to getSignUrl.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 需要签名的服务
 */
abstract class BaseSignedService extends BaseService {
	
	protected BaseSignedService(HiSDKInfo params) {
		super(params);
	}
	
	/**
	 * Writes into the caller's map and returns that same map, replacing any keys of the same
	 * names; timeStamp is in whole seconds and randStr is a fresh UUID on each call.
	 */
	protected HashMap<String, String> addCommonParams(HashMap<String, String> parameters) {
		HiSDKInfo params = getHiSDKInfo();
		parameters.put("version", params.getVersion());
		parameters.put("timeStamp", ""+ System.currentTimeMillis() / 1000);
		parameters.put("format", String.valueOf(0));
		parameters.put("languageId", params.getLanguageId());
		parameters.put("sourceType", "1");
		parameters.put("randStr", UUID.randomUUID().toString());
		return parameters;
	}
	
	protected String buildSignedUrl(String path, Map<String, String> query) {
		// A null or empty path gives an empty string instead of a URL.
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		StringBuilder buffer = new StringBuilder("http://");
		String domainName = getHiSDKInfo().getDomainName();
		// An empty domain name in the SDK info falls back to the fixed default host.
		if (!TextUtils.isEmpty(domainName)) {
			buffer.append(domainName);
		} else {
			buffer.append("api.hismarttv.com");
		}
		buffer.append("/").append(path).append("?");
		return getSignUrl(query, buffer);
	}
}
