/*
 * Obtains the current server time by opening a connection to the channel-filter URL and parsing
 * its HTTP Date header, without reading any response body. onResponseToEntity ignores its input
 * and returns that time in milliseconds, falling back to the device clock when the header is
 * absent or the connection fails while still recording the error. It keeps no container:
 * getContainer returns null and setContainer does nothing.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.model.live.DateFormatUtil;
import com.zalnera.androidxl.model.live.VolleyManager;
import com.ixraren.launcher.url.UrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * 当前服务器的时间 
 * 通过http协议头Date方式获取
 */
public class ServerTimeDelegate extends AbstractDelegate<Object, Object> {

    /** tag */
    public static final String TAG = "livehall_servertime_delegate";

    /** 错误信息 */
    public static final String ERROR_MSG = "服务器时间加载错误";

    /**
     * The super constructor calls the overridden setContainer, which ignores the argument, so the
     * inherited weak reference is never set.
     */
    public ServerTimeDelegate(VolleyManager.Container<Object> container) {
        super(container);
    }

    @Override
    public String getUrl() {
        return UrlFactory.getliveChannelFilter(LIVEHALL_VERSION);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isUseCache() {
        return false;
    }

    @Override
    public int appendMaxAge() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return ERROR_MSG;
    }

    @Override
    public long onResponseToEntity(Object divider, Object _in, List<Exception> errorContainer, VolleyManager mVolleyManager) {
        long result = 0;
        URLConnection uConnection = null;

        try {
            URL sUrl = new URL(getUrl());
            uConnection = sUrl.openConnection();
            String time = null;
            // Reading the header fields makes the connection connect implicitly; openConnection
            // alone does not send a request.
            Map<String,List<String>> headers = uConnection.getHeaderFields();

            if (headers != null) {
                List<String> timeEs = headers.get("Date");
                if (timeEs != null) {
                    // Only the first Date value is used.
                    time = timeEs.get(0);
                }
            }
            
            long clientTime = System.currentTimeMillis();

            if (time != null) {
                result = DateFormatUtil.getServerTime(time);
            } else {
                errorContainer.add(new Exception(ERROR_MSG));

                // Without a Date header the device clock is returned, so callers get a usable time
                // even though an error was recorded.
                result = clientTime;
            }
        } catch (MalformedURLException e) {
            errorContainer.add(e);
            result = System.currentTimeMillis();
            e.printStackTrace();

        } catch (IOException e) {
            errorContainer.add(e);
            result = System.currentTimeMillis();
            e.printStackTrace();
        } finally {
            // Only HTTP connections are disconnected; other URLConnection types are left as they
            // are.
            if (uConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) uConnection).disconnect();
            }
        }

        return result;
    }

    @Override
    public Object getRequest() {
        return null;
    }

    @Override
    public void setContainer(VolleyManager.Container<Object> container) {
    }

    @Override
    public VolleyManager.Container<Object> getContainer() {
        return null;
    }
}
