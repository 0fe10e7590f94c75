package com.ju.lib.datacommunication.network.http.dns;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HttpStack;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * HTTP DNS of the stack, set up only when HttpConfig turns HTTP DNS on. No GSLB service address is
 * known to this library, so names are resolved by the system resolver.
 */
public class HttpDns implements HttpStack.Dns {

    private final HiHttpClient mClient;
    private final File mCacheDirectory;
    private final String mDeviceId;

    public HttpDns(HiHttpClient client, File cacheDirectory, String deviceId) {
        mClient = client;
        mCacheDirectory = cacheDirectory;
        mDeviceId = deviceId;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
