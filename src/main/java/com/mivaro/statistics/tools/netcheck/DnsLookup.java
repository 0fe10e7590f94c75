/*
 * Runs dnsjava lookups for a host and returns a text report with CNAME, A and NS results in that
 * order, separated by newlines. The NS section is followed by the default resolvers' addresses.
 * A-record addresses found along the way are appended to the caller's list, which NetCheckTask
 * uses as traceroute targets. Failures come back as "host TYPE  error: message" text instead of
 * being thrown.
 */
package com.mivaro.statistics.tools.netcheck;

import java.net.InetAddress;
import java.util.List;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * dns查询
 */
public final class DnsLookup {
    /**
     * The instance holds no state, since lookupAll is static.
     */
    private static DnsLookup instance = null;

    public static DnsLookup getInstance() {
        if (instance == null) {
            instance = new DnsLookup();
        }
        return instance;
    }

    public static String lookupAll(String host, List<InetAddress> dnsData) {
        StringBuilder builder = new StringBuilder();
        // Only the NS pass sets main, so the resolver list is printed once, at the end of the
        // report.
        builder.append(lookup(host, Type.CNAME, dnsData, false).trim());
        builder.append("\n");
        builder.append(lookup(host, Type.A, dnsData, false).trim());
        builder.append("\n");
        builder.append(lookup(host, Type.NS, dnsData, true).trim());
        return builder.toString();
    }

    /**
     * Returns one line per answer record, or a single error line when the result is not
     * SUCCESSFUL. When main is true, it appends "DNS IP:" followed by one resolver address per
     * line.
     */
    private static String lookup(String host, int type, List<InetAddress> dnsData, boolean main) {
        StringBuilder builder = new StringBuilder();
        try {
            Lookup lookup = new Lookup(host, type);
            lookup.run();
            if (lookup.getResult() != Lookup.SUCCESSFUL) {
                builder.append(host);
                builder.append(" ");
                builder.append(Type.string(type));
                builder.append("  error: ");
                builder.append(lookup.getErrorString());
                builder.append("\n");
            } else {
                Record[] records = lookup.getAnswers();
                for (Record item : records) {
                    builder.append(item.toString());
                    builder.append("\n");
                    if (item instanceof ARecord) {
                        // Only A records are collected here, so CNAME and NS answers add nothing
                        // to dnsData.
                        dnsData.add(((ARecord) item).getAddress());
                    }
                }
            }
            if (main) {
                // The casts require the default resolver to be an ExtendedResolver made of
                // SimpleResolvers. Any other type throws ClassCastException, which the Throwable
                // catch turns into a single error line, dropping the records built so far.
                ExtendedResolver resolver = (ExtendedResolver) Lookup.getDefaultResolver();
                Resolver[] resolvers = resolver.getResolvers();

                builder.append("DNS IP:");
                for (Resolver resolver1 : resolvers) {
                    builder.append('\n');
                    SimpleResolver simpleResolver = (SimpleResolver) resolver1;
                    builder.append(simpleResolver.getAddress().toString());
                }
            }
            lookup.setCache(null);
            return builder.toString();
        } catch (TextParseException e) {
            // The Lookup constructor raises TextParseException when the host is not a valid DNS
            // name.
            return host + " " + Type.string(type) + "  error: " + e.getMessage();
        } catch (Throwable t) {
            return host + " " + Type.string(type) + "  error: " + t.getMessage();
        }
    }
}
