package com.ixraren.common.data.cms.detail;

import com.android.volley.Response;

/**
 * 请求监听类
 *
 */

public abstract class EpgDetailListener<T> implements
		Response.Listener<T> {

	/**
	 * 把原始json数据返回给使用者
	 * 
	 * @param json
	 */
	public abstract void onJSON2Data(String json);

}
