/*
 * Requests ad pictures, common information and service-domain lists from the cloud API and parses
 * each reply into a bean. Each request method fills a parameter map, builds a signed URL from it,
 * fetches the body with HttpClient2.request and parses it with ReplyParser; an IOException from
 * the parser is printed and the method returns null. One lazily created instance is shared, and
 * the setAppServiceDomainList methods store their result in the static
 * HiCloudServiceFactory.domainListReplyInfo field for other code to read.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.AdPicReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainListReplyInfo;
import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.parser.ReplyParser;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.http.HttpClient2;
import com.zalmevik.hitv.hicloud.service.BaspService;

import java.io.IOException;
import java.util.HashMap;

public class BaspServiceImpl extends BaspService {

	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static BaspService instance;

	protected BaspServiceImpl(HiSDKInfo params) {
		super(params);
	}

	/**
	 * The first call constructs the instance and later calls pass the new info to refresh; on both
	 * paths setHiSDKInfo is then called, so the instance holds the info from the most recent call.
	 */
	public static BaspService getInstance(HiSDKInfo params) {
		if (instance == null) {
			synchronized (BaspServiceImpl.class) {
				if (instance == null) {
					instance = new BaspServiceImpl(params);
				}
			}
		} else {
			instance.refresh(params);
		}
		instance.setHiSDKInfo(params);
		return instance;
	}

	/**
	 * Adds the common fields into the caller's map, so the map is changed after the call.
	 */
	@Override
	public AdPicReplyInfo getAppAdPic(HashMap<String, String> params) {
		addCommonParams(params);
		String url = buildSignedUrl("appstoreapi/appadversing/getAppAdPic", params);
		String result = HttpClient2.request(url, "UTF-8", true,1);
		AdPicReplyInfo replyInfo = null;
		try {
			replyInfo = ReplyParser.parseAdPicReplyInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Same flow as getAppAdPic, but the reply is parsed as a plain ReplyInfo.
	 */
	@Override
	public ReplyInfo getCommonInfo(HashMap<String, String> params) {
		addCommonParams(params);
		String url = buildSignedUrl("appstoreapi/appadversing/getCommonInfo", params);
		String result = HttpClient2.request(url, "UTF-8", true, 1);
		ReplyInfo replyInfo = null;
		try {
			replyInfo = ReplyParser.parseReplyInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}

	/**
	 * Fills its own fields instead of calling addCommonParams, so no sourceType or randStr is
	 * sent; the msgVersion, msgType and msgId values are fixed.
	 */
	@Deprecated
	@Override
	public DomainReplyInfo getAppServiceDomain(String appVersion) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appVersion", appVersion);
		params.put("accessToken", this.getHiSDKInfo().getToken());
		params.put("msgVersion", "513");
		params.put("msgType", "256");
		params.put("msgId", "66");
		params.put("version", this.getHiSDKInfo().getVersion());
		params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", this.getHiSDKInfo().getLanguageId());
		String url = buildSignedUrl("pds/getAppServiceDomain", params);
		String result = HttpClient2.request(url, "UTF-8");
		try {
			return ReplyParser.parseDomainReplyInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same fields as getAppServiceDomain, but to the service-list path, and parses a
	 * list reply.
	 */
	@Override
	public DomainListReplyInfo getAppServiceDomainList(String appVersion) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appVersion", appVersion);
		params.put("accessToken", this.getHiSDKInfo().getToken());
		params.put("msgVersion", "513");
		params.put("msgType", "256");
		params.put("msgId", "66");
		params.put("version", this.getHiSDKInfo().getVersion());
		params.put("timeStamp",
				String.valueOf(System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", this.getHiSDKInfo().getLanguageId());
		String url = buildSignedUrl("pds/getAppServiceList", params);
		String result = HttpClient2.request(url, "UTF-8");
		try {
			return ReplyParser.parseDomainListReplyInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A failed parse stores null, which overwrites any list stored earlier.
	 */
	@Override
	public void setAppServiceDomainList(String appVersion) {
		HiCloudServiceFactory.domainListReplyInfo = getAppServiceDomainList(appVersion);
	}

	/**
	 * Builds a new map that carries refAppKey and passes it to the map overload, which adds the
	 * remaining fields.
	 */
	@Override
	public void setAppServiceDomainList(String appVersion, String refAppKey) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appVersion", appVersion);
		params.put("refAppKey", refAppKey);
		HiCloudServiceFactory.domainListReplyInfo = getAppServiceDomainList(params);
	}
	

	/**
	 * A null map is replaced by an empty one; otherwise the caller's map is changed. Unlike the
	 * String overload, this method does not add appVersion, so the caller must put it in the map.
	 */
	@Override
	public DomainListReplyInfo getAppServiceDomainList(HashMap<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("accessToken", this.getHiSDKInfo().getToken());
		params.put("msgVersion", "513");
		params.put("msgType", "256");
		params.put("msgId", "66");
		params.put("version", this.getHiSDKInfo().getVersion());
		params.put("timeStamp",String.valueOf(System.currentTimeMillis() / 1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", this.getHiSDKInfo().getLanguageId());
		String url = buildSignedUrl("pds/getAppServiceList", params);
		String result = HttpClient2.request(url, "UTF-8");
		try {
			return ReplyParser.parseDomainListReplyInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


}
