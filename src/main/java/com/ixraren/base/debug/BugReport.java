/*
 * Registers a bug-report property set and a console command, both named bug_report, and uploads a
 * report to the configured URL. post builds a sorted parameter map from the query of URL_PATTERN
 * plus four file-collection specs under the app cache directory, then hands it to a Reporter along
 * with the caller's callback. The console command calls post and blocks until the callback fires.
 * init has to run before the command can be reached from the console.
 */
package com.ixraren.base.debug;

import android.content.Context;
import android.net.Uri;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.getopt.Getopt;
import com.ixraren.base.util.network.UrlCallBack;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

public class BugReport {
    private final static String TAG = "BugReport";
    /**
     * Only the query part is used: each placeholder value, such as <app:name>, is copied unchanged
     * into the parameters. The text after the scheme starts with a slash, so Uri treats it as
     * hierarchical, because getQueryParameterNames throws on opaque URIs.
     */
    private final static String URL_PATTERN =
            "http:/?sys_product=<sys:PRODUCT_MODEL>&sys_version=<sys:PRODUCT_VERSION>&android=<sys:BUILD_VERSION_RELEASE>&product=<app:name>&version=<app:versionName>&reporter=<bug_report:reporter>&auth=<bug_report:auth>&project=<bug_report:project>&assignee=<bug_report:assignee>";
    private static final Config sConfig = new Config();

    public static void init(Context ctx) {
        PropertyManager.getInstance(ctx).register("bug_report", sConfig);
        Console.getInstance(ctx).registerCommand("bug_report", new Command(ctx));
    }

    public static void post(Context ctx, UrlCallBack<Bug> callback) {
        String url = sConfig.getProp(Config.PROP_REPORT_URL);
        // With no URL set, nothing is posted and the callback is never called, so a caller that
        // waits on it must check first, as Command does.
        if (url != null) {
            Log.d(TAG, "upload " + url);

            Map<String, String> params = new TreeMap<String, String>();
            String cache = ctx.getCacheDir().getAbsolutePath();
            Uri uri = Uri.parse(URL_PATTERN);
            for (String n : uri.getQueryParameterNames()) {
                params.put(n, uri.getQueryParameter(n));
            }
            // Each spec joins a zip path, a source path and, except in the trace entry, a
            // file-name regex with colons; this regex matches app.log and app.log.1.
            params.put("logs", "@ZIP+" + cache + "/log.zip:" + cache + ":.+\\.log(\\.\\d)?");
            params.put("dumps", "@ZIP-" + cache + "/dump.zip:" + cache + ":\\d+\\.dump");
            params.put("trace", "@ZIP-" + cache + "/trace.zip:/data/anr/traces.txt");
            params.put("tombstones", "@ZIP-" + cache + "/tombstones.zip:/data/tombstones:tombstones_\\d+");

            Reporter r = new Reporter(url, null);
            r.post(params, callback);
        }
    }

    static class Command extends Console.Command {
        private Context mContext;

        Command(Context ctx) {
            mContext = ctx;
        }

        @Override
        public void run(Getopt opts, BufferedReader reader, final PrintWriter writer) {
            UrlCallBack<Bug> callback = new UrlCallBack<Bug>() {
                @Override
                public synchronized void onFailure(Exception e) {
                    e.printStackTrace(writer);
                    notifyAll();
                }

                @Override
                public synchronized void onSuccess(Bug t) {
                    writer.println(t);
                    notifyAll();
                }
            };
            // The lock is taken before post so that the synchronized callback methods cannot reach
            // notifyAll until wait has released the monitor; otherwise a quick reply could be
            // missed and wait would block forever.
            synchronized (callback) {
                // Checked here because post does nothing without a URL, and wait would then have
                // nothing to wake it.
                if (sConfig.getProp(Config.PROP_REPORT_URL) == null) {
                    writer.println("report url not set");
                    return;
                }
                post(mContext, callback);
                try {
                    // An interrupt ends the wait, and the command returns without the result.
                    callback.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public static class Bug {
        String id;

        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * Only PROP_REPORT_URL is read here; the other keys match by name the bug_report: placeholders
     * in URL_PATTERN.
     */
    public static class Config extends PropertySet {
        public final static PropConfigurableKey<String> PROP_REPORT_URL = new PropConfigurableKey<String>("提交地址");
        public final static PropConfigurableKey<String> PROP_REPORTER = new PropConfigurableKey<String>("提交者");
        public final static PropConfigurableKey<String> PROP_AUTH = new PropConfigurableKey<String>("认证码");
        public final static PropConfigurableKey<String> PROP_PROJECT = new PropConfigurableKey<String>("项目");
        public final static PropConfigurableKey<String> PROP_ASSIGNEE = new PropConfigurableKey<String>("处理人");
    }
}
