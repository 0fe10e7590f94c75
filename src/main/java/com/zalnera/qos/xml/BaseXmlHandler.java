/*
 * Base for SAX handlers that build a typed Result from a Params input: subclasses fill the
 * protected result and mRawXML fields while parsing, and callers read them through getResult and
 * getRawXML. The static context and releaseChannel are shared by every handler in the process and
 * are replaced together by setContextAndReleaseChannel.
 */
package com.zalnera.qos.xml;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlHandler<Params, Result> extends DefaultHandler
{
    protected final static String TAG = "BaseXmlHandler";
    protected Params param;
    protected Result result;
    protected String baseUrl;
    protected String mRawXML;

    protected Bundle headers;
    public final static int READ_TIMEOUT = 30000;
    public final static int CONNECTION_TIMEOUT = 30000;
    protected int httpTimeout;

    public static String releaseChannel;
    public static Context context;

    public BaseXmlHandler(Params param)
    {
        this.param = param;
    }

    protected int checkData(Result result)
    {
        return 0;
    }

    /**
     * Reads one byte at a time until read returns -1, then decodes with the platform default
     * charset and trims surrounding whitespace; the stream is left open for the caller to close.
     */
    public static String inputStream2String(InputStream is) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;
        while((i = is.read()) != -1){
            baos.write(i);
        }
        return baos.toString().trim();
    }

    public static void setContextAndReleaseChannel(Context con, String channel)
    {
        context = con;
        releaseChannel = channel;
    }

    protected String addHttpIfIp(String url)
    {
        if(url == null)
        {
            return "";
        }
        else if(!url.startsWith("http://"))
        {
            url = "http://" + url;
        }
        return url;
    }

    public String genUrl()
    {
        return baseUrl;
    }

    public Params getParam()
    {
        return param;
    }

    public String getRawXML()
    {
        return mRawXML;
    }

    public Result getResult()
    {
        return result;
    }

    public void setParam(Params param)
    {
        this.param = param;
    }

}
