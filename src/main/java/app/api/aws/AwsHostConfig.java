/*
 * Keeps, in one lazily created instance, which hosts belong to each numbered address pool and to
 * the proxy set, plus the last address that answered for each pool. Each isXxxHost check tests one
 * fixed tag, isAwsHost tests every tag, and reportResult updates the remembered address. All
 * shared state is read and written under the instance lock.
 */
package app.api.aws;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which host belongs to which address pool (ApiManager: isAwsHost / isProxyHost and the pool
 * checks, tags as in loadFromAws), and the last address that answered per pool (reportResult).
 */
public class AwsHostConfig {

    private static AwsHostConfig instance;

    private final Map<Integer, Set<String>> hostsByTag = new HashMap<>();
    private final Set<String> proxyHosts = new HashSet<>();
    private final Map<Integer, String> goodIps = new HashMap<>();

    private AwsHostConfig() {
    }

    public static synchronized AwsHostConfig getInstance() {
        if (instance == null) {
            instance = new AwsHostConfig();
        }
        return instance;
    }

    /**
     * A null host or a tag with no pool gives false rather than an error.
     */
    private synchronized boolean inPool(int tag, String host) {
        Set<String> hosts = hostsByTag.get(tag);
        return host != null && hosts != null && hosts.contains(host);
    }

    /**
     * True when any pool holds the host; with no pools registered, the answer is false.
     */
    public synchronized boolean isAwsHost(String host) {
        for (Integer tag : hostsByTag.keySet()) {
            if (inPool(tag, host)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isProxyHost(String host) {
        return host != null && proxyHosts.contains(host);
    }

    /**
     * Not synchronized itself, but inPool takes the instance lock. The tags used are 0 to 6 and 11
     * to 14.
     */
    public boolean isNewHost(String host) {
        return inPool(0, host);
    }

    public boolean isBjHost(String host) {
        return inPool(1, host);
    }

    public boolean isBjHttpsHost(String host) {
        return inPool(2, host);
    }

    public boolean isBjOldHost(String host) {
        return inPool(3, host);
    }

    public boolean isShHost(String host) {
        return inPool(4, host);
    }

    public boolean isUsHost(String host) {
        return inPool(5, host);
    }

    public boolean isJpHost(String host) {
        return inPool(6, host);
    }

    public boolean isSgHost(String host) {
        return inPool(11, host);
    }

    public boolean isSecurityHost(String host) {
        return inPool(12, host);
    }

    public boolean isBackupHost(String host) {
        return inPool(13, host);
    }

    public boolean isBackupNewHost(String host) {
        return inPool(14, host);
    }

    /** ip is the address that answered, null when the attempt failed. */
    public synchronized void reportResult(String ip, int tag) {
        // A failed attempt forgets the pool's remembered address, so a stale one is not kept; a
        // success overwrites it.
        if (ip == null) {
            goodIps.remove(tag);
        } else {
            goodIps.put(tag, ip);
        }
    }
}
