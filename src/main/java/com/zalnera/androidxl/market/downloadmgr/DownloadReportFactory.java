/*
 * Turns the server's reply to an app report into a Boolean, with createUri building the request
 * address from the first argument via UrlFactory.getReportApp.
 */
package com.zalnera.androidxl.market.downloadmgr;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

import java.io.IOException;

public class DownloadReportFactory extends HttpJsonFactoryBase<Boolean>{
    /**
     * Starts true and turns false on a nonzero errcode or a message other than "success"; missing
     * keys leave it true, so {"errcode":0,"message":"ok"} yields false and {} yields true.
     */
    @Override
    protected Boolean analysisData(JsonReader reader) throws IOException {
        reader.beginObject();
        boolean reportSuccess=true;
        while (reader.hasNext()) {
            String firstStageName = reader.nextName();
            if ("errcode".equals(firstStageName)) {
                if (reader.nextInt() != 0) reportSuccess = false;
            } else if("message".equals(firstStageName)) {
                if (!"success".equals(reader.nextString())) reportSuccess = false;
            }else reader.skipValue();
        }
        Log.e("DownloadReportFactory","reportSuccess = "+reportSuccess);
        reader.endObject();
        return reportSuccess;
    }

    @Override
    protected String createUri(Object... formatArgs) {
        return UrlFactory.getReportApp(formatArgs[0]);
    }
}
