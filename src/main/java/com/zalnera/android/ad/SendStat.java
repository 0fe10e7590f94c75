/*
 * Background thread that reports an ad event: run appends the event suffix to the URL, swaps the
 * [@mac] placeholder for an MD5 hash of the device MAC address, logs the result and sends a GET
 * with the context. Failures are logged, not thrown.
 */
package com.zalnera.android.ad;

import android.content.Context;
import android.webkit.URLUtil;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.ixraren.common.data.utils.NetWorkUtil;

public class SendStat extends Thread {
    /**
     * Passed in as statKind and appended verbatim; each starts with & and adds an act parameter.
     */
    public static final String STAT_BEGIN = "&act=0";
    public static final String STAT_END = "&act=1";
    public static final String STAT_CLOSE = "&act=2";

    private static final String tag = SendStat.class.getSimpleName();
    private Context context;
    private String url;
    private String statKind;


    public SendStat(Context context, String url,String statKind) {
        this.context = context;
        this.url = url;
        this.statKind = statKind;
    }

    public String replaceMac(String link, Context ctx) {
        String targetStr = "[@mac]";
        // Only the first [@mac] is replaced; link must be non-null.
        if (link.contains(targetStr)) {
            int targetStrBegin = link.indexOf(targetStr);
            int targetStrEnd = targetStrBegin + targetStr.length();

            String link1 = link.substring(0, targetStrBegin);
            String link2 = link.substring(targetStrEnd);

            String md5Mac = MD5.MD5_32(NetWorkUtil.getMacAddress(ctx));

            link = new StringBuffer(link1).append(md5Mac).append(link2)
                    .toString();
        }

        return link;
    }

    public void run() {

        try {
            if (url != null && URLUtil.isValidUrl(url)) {
                url = url+statKind;
                url = replaceMac(url,context);
                LogUtils.error(url);
                HttpUtils.httpGetForAD(context, url, true);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
}
