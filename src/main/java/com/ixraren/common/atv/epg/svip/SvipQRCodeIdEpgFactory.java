/*
 * Supplies the uncached request for QRCodeId data by passing the first three createUri arguments,
 * in order, to UrlFactory.getSvipQRcodeId, so callers must pass at least three.
 */
package com.ixraren.common.atv.epg.svip;

import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;

/**
 * 获取二维码中id
 */
public class SvipQRCodeIdEpgFactory extends VolleyHttpFactoryBase<QRCodeId> {

	@Override
	protected boolean shouldCache() {
		return false;
	}

	@Override
	protected String createUri(Object... args) {
		String uri = UrlFactory.getSvipQRcodeId(args[0],args[1],args[2]);
		return uri;
	}

}
