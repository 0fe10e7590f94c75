/*
 * Update check whose address comes from UrlFactory.getUpdate() whatever the parameters are.
 * Parsing of the JSON stream is handed to VersionInfo.build.
 */
package com.ixraren.common.atv.update;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.data.update.VersionInfo;

import java.io.IOException;

public class CheckUpdateFactory extends HttpJsonFactoryBase<VersionInfo> {

    @Override
    protected VersionInfo analysisData(JsonReader rd) throws IOException {
        return VersionInfo.build(rd);
    }

    @Override
    protected String createUri(Object... params) {
        return UrlFactory.getUpdate();
    }


}
