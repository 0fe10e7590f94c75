/*
 * Builds the movie-detail sync URL from a programme id plus the logged-in user id, stored device
 * id, device model and MAC, and parses the XML reply into a SynLogger carrying only the result
 * text.
 */
package com.ixraren.launcher.cibn;

import android.text.TextUtils;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.volley.VolleyHttpFactoryBase;
import com.ixraren.launcher.utils.InfoUtils;

import org.xmlpull.v1.XmlPullParser;

public class CIBNSynMovieDetailFactory extends VolleyHttpFactoryBase<SynLogger> {
    private static final String TAG = "CIBNSynMovieDetailFactory";

    /**
     * Only params[0] is read. The uid is empty when nobody is logged in, and the device type comes
     * from getDeviceType.
     */
    @Override
    protected String createUri(Object... params) {
        // params[0]  programid
        String uri = String.format("%s?PartnerId=%s&uid=%s&programid=%s&deviceid=%s&devicetype=%s&mac=%s",
                "http://logger.ott.braletor.net/logger/loggersyn/synMovieDetail.action", "YOUR_PARTNER_ID",
                getUid(), params[0], CIBNUtils.getDeviceId(AtvUtils.sContext),
                getDeviceType(), InfoUtils.MacAddress());
        LogUtils.i(TAG, uri);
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
                    // Only the "result" element is read; other tags are skipped.
                    if (start_tag.equals("result")) {
                        mSynLogger.setResult(xpp.nextText());
                    }
                    break;
                default:
                    break;
                }
                eventType = xpp.next();

            }
        } catch (Exception e) {
            // As in the login factory, an exception returns what was parsed so far rather than
            // null.
            LogUtils.e(TAG, "cibn init fail:", e);
        }
        return mSynLogger;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }

    /**
     * Reads the model property and strips every hyphen, so "AB-12-C" becomes "AB12C". A missing or
     * empty property gives the fixed default model string.
     */
    private String getDeviceType() {
        String value = CommonUtils.getSystemPropty("persist.sys.Model");
        if (TextUtils.isEmpty(value)) {
            return "PBAM004101A";
        }
        return value.replace("-", "");
    }

    /**
     * Reads the logged-in user through a new UserInfoFactory on each call; no user gives an empty
     * uid.
     */
    private String getUid() {
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        UserInfo user = userInfoFactory.getLoginedUserInfo();
        return user == null ? "" : user.userid;
    }
}
