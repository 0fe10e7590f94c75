/*
 * Pull-parses the permission-check XML, keeping only the errorCode and errorName texts. The result
 * carries an error info when either tag appears; otherwise it has none.
 */
package com.zalmevik.hitvganme.sdk.net;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the pay permission check reply (PaymentDao.checkPayPermission): errorCode/errorName
 * mark a refusal; no reply gives null.
 */
public class PayPermissionCheckParser {

    public static PermissionCheckResult parse(String xml) {
        // Null or empty text gives null, so null stands both for no reply and, below, for an
        // unreadable one.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        PermissionCheckResult result = new PermissionCheckResult();
        String errorCode = null;
        String errorName = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("errorCode".equals(name)) {
                        // nextText moves the parser to the matching end tag, which parser.next()
                        // then leaves. Tags with child elements make it throw.
                        errorCode = parser.nextText();
                    } else if ("errorName".equals(name)) {
                        errorName = parser.nextText();
                    }
                }
                // A tag's later occurrence overwrites the earlier text.
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // XML that does not parse gives null, not a result without an error.
            return null;
        }
        // A reply with neither tag gives a result with a null error info, which callers read as
        // permission granted.
        if (errorCode != null || errorName != null) {
            result.setErrorInfo(new ChcaDataReply.ErrorInfo(errorCode, errorName));
        }
        return result;
    }
}
