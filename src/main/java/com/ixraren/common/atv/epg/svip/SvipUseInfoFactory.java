/*
 * Supplies the uncached request for BuySvipUseInfo data, passing only the first createUri argument
 * to UrlFactory.getSvipUseInfo.
 */
package com.ixraren.common.atv.epg.svip;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class SvipUseInfoFactory extends VolleyHttpFactoryBase<BuySvipUseInfo> {

	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	protected String createUri(Object... args) {
		String uri = UrlFactory.getSvipUseInfo(args[0]);
		return uri;
	}

}
