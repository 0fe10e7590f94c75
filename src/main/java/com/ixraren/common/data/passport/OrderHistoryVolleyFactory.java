/*
 * Volley request factory for a user's order history: it formats the user name, token and page size
 * into a list URL, parses the reply into OrderHistoryObj and turns caching off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 订单历史请求
 */
public class OrderHistoryVolleyFactory extends HttpVolleyBase<OrderHistoryObj> {

	@Override
	public String createUri(Object... args) {
		// args[0] is the user name, args[1] the token and args[2] the page size; String.format
		// inserts them as given, and userType is fixed at 0.
		String url= String.format("%sddpos-web/order/list.htm?userName=%s&userType=0&token=%s&pageSize=%s&format=json", UriUtils.OrderHost,args[0],args[1],args[2]);
		return url;
	}

	@Override
	public Type createTypeToken() {
		return OrderHistoryObj.class;
	}
	@Override
	protected boolean shouldCache() {
		return false;
	}

}
