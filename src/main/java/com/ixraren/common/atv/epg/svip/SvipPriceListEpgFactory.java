/*
 * Supplies the uncached request for BuyPrice data; its URI comes from UrlFactory.getSvipPriceList,
 * and any arguments given to createUri are ignored.
 */
package com.ixraren.common.atv.epg.svip;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class SvipPriceListEpgFactory extends VolleyHttpFactoryBase<BuyPrice> {
	private final String TAG="SearchResultFactory";
	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	public String createUri(Object... args) {
		String url=UrlFactory.getSvipPriceList();
		return url;
	}

}
