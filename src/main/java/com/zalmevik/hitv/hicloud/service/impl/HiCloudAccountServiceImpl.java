/*
 * Looks up the current customer's account information through one shared service instance.
 * getCustomerInfo sends the token in a signed request to the customer-info path and parses the
 * reply; the no-argument form takes the token from the SDK info.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.parser.CustomerInfoParser;
import com.zalmevik.hitv.hicloud.http.HttpClient2;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;

import java.io.IOException;
import java.util.HashMap;

public class HiCloudAccountServiceImpl extends HiCloudAccountService {

	private static HiCloudAccountService instance;
	/**
	 * The query key under which the token is sent.
	 */
	private static String tokenKey = "accessToken";

	protected HiCloudAccountServiceImpl(HiSDKInfo params) {
		super(params);
	}

	/**
	 * The constructor takes the info on the first call and later calls pass it to refresh; unlike
	 * BaspServiceImpl, there is no setHiSDKInfo call here.
	 */
	public static HiCloudAccountService getInstance(HiSDKInfo params) {
		if (instance == null) {
			synchronized (HiCloudAccountServiceImpl.class) {
				if (instance == null) {
					instance = new HiCloudAccountServiceImpl(params);
				}
			}
		} else {
			instance.refresh(params);
		}
		return instance;
	}

	/**
	 * The token and queryType go into the map first and addCommonParams adds its fields after
	 * them; a parser IOException is printed and null is returned.
	 */
	@Override
	public CustomerInfo getCustomerInfo(String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(tokenKey, token);
		params.put("queryType", "1");
		addCommonParams(params);
		String url = buildSignedUrl("cam/user/get_customer_info", params);
		String result = HttpClient2.request(url, "UTF-8");
		try {
			return CustomerInfoParser.parseCustomerInfo(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public CustomerInfo getCustomerInfo() {
		return getCustomerInfo(getHiSDKInfo().getToken());
	}

}
