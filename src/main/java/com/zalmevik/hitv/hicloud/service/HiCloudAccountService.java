/*
 * Declares the customer-information lookups on top of the signing base; callers get the shared
 * implementation through getService rather than constructing one.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.HiCloudAccountServiceImpl;

public abstract class HiCloudAccountService extends BaseSignedService {

	protected HiCloudAccountService(HiSDKInfo params) {
		super(params);
	}

	/**
	 * Delegates to HiCloudAccountServiceImpl.getInstance, so every call returns the same instance.
	 */
	public static HiCloudAccountService getService(HiSDKInfo params) {
		return HiCloudAccountServiceImpl.getInstance(params);
	}
	
	/**
	 * 获取用户信息 
	 */
	public abstract CustomerInfo getCustomerInfo();
	
	/**
	 * 获取用户信息
	 * @param token 用户口令
	 */
	public abstract CustomerInfo getCustomerInfo(String token);
}
