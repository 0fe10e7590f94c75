/*
 * Volley request factory for the tariff package list: it builds a fixed URL on the goods host,
 * parses the reply into ListPackageObj and turns caching off.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.HttpVolleyBase;

import java.lang.reflect.Type;

/**
 * 资费列表请求
 */
public class ListPackageVolleyFactory extends HttpVolleyBase<ListPackageObj> {

	@Override
	public String createUri(Object... args) {
		// The arguments are ignored; the goods group id and the app parameters are fixed in the
		// query string.
		String url=UriUtils.GoodsInfoHost+"ddpgs-web/goods/getGoodsGroupMultiPrice.htm?goodsGroupIds=SVIP_H5"+"&appplt=atv&appid=pptv.atv.live";
		return url;
	}

	@Override
	public Type createTypeToken() {
		return ListPackageObj.class;
	}
	@Override
	protected boolean shouldCache() {
		return false;
	}

}
