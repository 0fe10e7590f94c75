/*
 * Builds the login sync URL from a uid, a user name and the device MAC, and parses the XML reply
 * into a SynLogger with an id and a result text.
 */
package com.ixraren.launcher.cibn;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.launcher.utils.InfoUtils;

import org.xmlpull.v1.XmlPullParser;

public class CIBNSynLoginFactory extends VolleyHttpFactoryBase<SynLogger> {
    private static final String TAG = "CIBNFactory";

    @Override
    protected String createUri(Object... params) {
        // params[0]  uid
        // params[1]  username
        String uri = String.format("%s?PartnerId=%s&uid=%s&username=%s&mac=%s&terminal=1&apptype=2",
                "http://logger.ott.braletor.net/logger/loggersyn/synLogin.action", "YOUR_PARTNER_ID",
                params[0], params[1], InfoUtils.MacAddress());
        // %s inserts values as given, so a null becomes the text "null". Fewer than two params
        // throws ArrayIndexOutOfBoundsException. The MAC is not upper-cased here, unlike in the
        // init request.
        return uri;
    }

    @Override
    protected SynLogger analysisContent(XmlPullParser xpp) {
        SynLogger mSynLogger = null;
        try {
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    mSynLogger = new SynLogger();
                    break;
                case XmlPullParser.START_TAG:
                    String start_tag = xpp.getName();
                    // The id is the Logger element's first attribute, whatever its name.
                    if (start_tag.equals("Logger")) {
                        String id = xpp.getAttributeValue(0);
                        mSynLogger.setId(id);
                    } else if (start_tag.equals("result")) {
                        mSynLogger.setResult(xpp.nextText());
                    }
                    break;
                default:
                    break;
                }
                eventType = xpp.next();

            }
        } catch (Exception e) {
            // An exception keeps whatever was parsed so far, so the caller may get a partly filled
            // object or null.
            LogUtils.e(TAG, "cibn init fail:", e);
        }
        return mSynLogger;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

}
