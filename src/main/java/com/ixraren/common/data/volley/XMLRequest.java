/*
 * On Volley's network thread the body is decoded with the charset the headers name (ISO-8859-1
 * when none is given), and a new pull parser is set over that text and handed to the listener,
 * which drives parsing itself with next(); a failure to build the parser reaches the error
 * listener as a ParseError.
 */
package com.ixraren.common.data.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * Volley GET request whose answer is XML, delivered as an XmlPullParser positioned at the start.
 */
public class XMLRequest extends Request<XmlPullParser> {

    private final Response.Listener<XmlPullParser> mListener;

    public XMLRequest(String url, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
        try {
            // The whole body is held as one String, so the parser reads from memory rather than
            // from the connection.
            String xmlString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // setInput only attaches the reader; malformed XML shows up later in the listener's
            // own next() calls, not as a ParseError here.
            parser.setInput(new StringReader(xmlString));
            return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(XmlPullParser response) {
        mListener.onResponse(response);
    }
}
