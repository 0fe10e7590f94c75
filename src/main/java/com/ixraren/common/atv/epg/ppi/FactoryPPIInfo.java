/*
 * Builds the ppi request URL from the PPI host with caching turned off; arguments map out of
 * order, with objs[2] as appplt, objs[0] appid, objs[1] appver, objs[3] deviceid and objs[4] tk.
 */
package com.ixraren.common.atv.epg.ppi;

import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class FactoryPPIInfo extends VolleyHttpFactoryBase<PPIInfo> {
	
	private final static String TAG = "FactoryPPIInfo";

	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	protected String createUri(Object... objs) {
		String mPPiHost = UrlHost.getPPIHost();
		String mInterface = "ppi?";
		String url = mPPiHost + mInterface + "appplt=" + objs[2] + "&appid="
				+ objs[0] + "&appver=" + objs[1] + "&deviceid=" + objs[3]
				+ "&tk=" + objs[4];
        return url;
	}

}
