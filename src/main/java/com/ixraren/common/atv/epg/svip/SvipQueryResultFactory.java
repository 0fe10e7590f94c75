/*
 * Builds the QueryResultBean request URI from the first createUri argument via
 * UrlFactory.getSvipQureyStatus; shouldCache is not overridden, so the base class decides caching.
 */
package com.ixraren.common.atv.epg.svip;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

public class SvipQueryResultFactory extends VolleyHttpFactoryBase<QueryResultBean>{

	@Override
	protected String createUri(Object... args) {
		String uri=UrlFactory.getSvipQureyStatus(args[0]);
		return uri;
	}

}
