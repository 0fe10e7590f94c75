package com.ixraren.common.data.photopush;

import java.util.List;

/**
 * Filled by PhotoPushGetWXUsersFactory: the status code and the head image urls of the users
 * bound to this TV.
 */
public class WxUsersInfo {

	int statusCode;
	List<String> userList;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setUserList(List<String> userList) {
		this.userList = userList;
	}
}
