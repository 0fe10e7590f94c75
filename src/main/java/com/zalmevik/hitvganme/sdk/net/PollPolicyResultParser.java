/*
 * Pull-parses the poll policy XML in one pass, filling the PollPolicyReply field whose element
 * name matches the tag. errorCode and errorName are collected and attached as error info at the
 * end. Unknown tags are skipped at any depth.
 */
package com.zalmevik.hitvganme.sdk.net;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the pay server's poll policy reply (PaymentDao.pollPolicyQuery): the elements named as
 * PollPolicyReply's fields, and errorCode/errorName when the server refused.
 */
public class PollPolicyResultParser {

    public static PollPolicyReply parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        // The reply is made up front, so fields absent from the XML keep the bean's defaults.
        PollPolicyReply reply = new PollPolicyReply();
        String errorCode = null;
        String errorName = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("delay".equals(name)) {
                        // The numeric fields are trimmed before parsing, so " 5 " reads as 5.
                        // Non-numeric or empty text throws and, through the catch below, discards
                        // the whole reply.
                        reply.setDelay(Integer.parseInt(parser.nextText().trim()));
                    } else if ("interval".equals(name)) {
                        reply.setInterval(Integer.parseInt(parser.nextText().trim()));
                    } else if ("maxTimes".equals(name)) {
                        reply.setMaxTimes(Integer.parseInt(parser.nextText().trim()));
                    } else if ("resultCode".equals(name)) {
                        // resultCode and signatureServer are kept as given, untrimmed.
                        reply.setResultCode(parser.nextText());
                    } else if ("signatureServer".equals(name)) {
                        reply.setSignatureServer(parser.nextText());
                    } else if ("errorCode".equals(name)) {
                        errorCode = parser.nextText();
                    } else if ("errorName".equals(name)) {
                        errorName = parser.nextText();
                    }
                }
                // nextText has already moved to the end tag, so next() steps past it.
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed XML or a bad number gives null, the same as an empty reply.
            return null;
        }
        if (errorCode != null || errorName != null) {
            // Either tag alone is enough. The missing one stays null in the ErrorInfo.
            reply.setErrorInfo(new ChcaDataReply.ErrorInfo(errorCode, errorName));
        }
        return reply;
    }
}
