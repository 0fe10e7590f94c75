package app.api.aws;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address pools by tag (ApiManager.loadFromAws, AwsIpManager.fetchAwsIp). A pool holds the
 * addresses the AWS-IP service returned; none are built in.
 */
public class AwsIpUtils {

    public static int awsSuccessCount = 0;

    private static final Map<Integer, String[]> ipPools = new HashMap<>();

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    public static synchronized String[] getIps(int tag) {
        String[] ips = ipPools.get(tag);
        return ips == null ? new String[0] : ips;
    }

    public static synchronized void setIps(int tag, String[] ips) {
        ipPools.put(tag, ips);
    }

    public static synchronized void clearIps() {
        ipPools.clear();
    }

    /**
     * The address for attempt i: index 0 is the address to request, index 1 the one reported on
     * success. before picks the pool's order (front to back, or back to front).
     */
    public static List<String> selectIp(String[] urls, int i, boolean before, String url, int tag) {
        if (urls == null || i < 0 || i >= urls.length) {
            return null;
        }
        String ip = before ? urls[i] : urls[urls.length - 1 - i];
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(getHost(url))) {
            return null;
        }
        List<String> items = new ArrayList<>();
        items.add(ip);
        items.add(ip);
        return items;
    }

    /** One address of the pool for url (first usable entry), in selectIp's form; null if none. */
    public static List<String> resolveIp(String[] ips, String url, int tag) {
        if (ips == null) {
            return null;
        }
        for (int i = 0; i < ips.length; i++) {
            List<String> items = selectIp(ips, i, true, url, tag);
            if (items != null) {
                return items;
            }
        }
        return null;
    }
}
