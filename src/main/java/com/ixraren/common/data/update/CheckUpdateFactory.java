/*
 * Fetches the version-check response: the request address always comes from UrlFactory.getUpdate,
 * and any arguments are ignored. The JSON body is turned into a VersionInfo by VersionInfo.build.
 */
package com.ixraren.common.data.update;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.url.UrlFactory;

import java.io.IOException;

public class CheckUpdateFactory extends HttpJsonFactoryBase<VersionInfo> {

    @Override
    protected String createUri(Object... args) {
        return UrlFactory.getUpdate();
    }

	@Override
	protected VersionInfo analysisData(JsonReader reader) throws IOException {
		return VersionInfo.build(reader);
	}

}
