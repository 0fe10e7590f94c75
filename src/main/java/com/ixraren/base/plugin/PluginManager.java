/*
 * Discovers plugin APKs and embedded plugin classes, keeps them in one registry keyed by package
 * name, and starts, cleans or replaces them. importPlugins must run first: it sets mPluginCache,
 * refreshes the asset and USB copies, then scans the cache directories in priority order, so the
 * first APK seen for a package wins and embedded classes only fill gaps. loadPlugins filters that
 * registry by template classes and dependency checks before starting plugins. cleanPlugins drops
 * cleaned plugins and hands the remaining class loaders to PropValue. Downloads go through
 * updatePlugin, and UpdatePluginsCallback folds many per-plugin results into one count or failure,
 * either in parallel or one at a time.
 */
package com.ixraren.base.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropValue;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.util.network.UrlCallBack;
import com.ixraren.base.util.network.UrlFetcher;
import com.ixraren.base.util.system.Files;
import com.ixraren.base.util.system.Mount;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PluginManager implements Dumpable {
    private static final String TAG = "PluginManager";

    /**
     * Set only by getInstance(Context); the no-argument getInstance returns null before that call.
     */
    private static PluginManager sInstance;

    /**
     * Embedded plugin classes mapped to their dependency names, which may be null. They are read
     * only when importPlugins scans, so registration must happen before it.
     */
    private static Map<Class<? extends PluginBase>, String[]> sEmbedPlugins =
            new HashMap<Class<? extends PluginBase>, String[]>();

    /**
     * Registry keyed by package name; the TreeMap makes loading and update iteration follow
     * alphabetical package order.
     */
    private final Map<String, Plugin> mPlugins = new TreeMap<String, Plugin>();

    private Context mContext;
    private PropertyManager mPropertyManager;
    /**
     * Download target and start directory, null until importPlugins sets it to <cache>/plugins.
     */
    private File mPluginCache;

    /**
     * When the UrlCallBack passed to updatePlugins also implements this, updates run one at a time
     * and onNext is posted through the callback's call method with each plugin name right after
     * its download is launched.
     */
    public interface UpdateStateCallback {
        void onNext(String name);
    }

    /**
     * Combines many per-plugin results into one callback. With a positive count the updates run in
     * parallel: every result decrements mN, and the outer callback fires once mN reaches 0. With
     * count 0 the updates are chained: next() launches one update, each result drives mN further
     * negative, and a negative mN makes finishOne call start() for the next plugin.
     */
    private static class UpdatePluginsCallback<E> extends UrlCallBack<E> {
        private UrlCallBack<Integer> mCallback;
        /**
         * Results still outstanding in parallel mode; in chained mode, minus the number of
         * finished updates.
         */
        private int mN;
        private final int mCount;
        /**
         * Last failure that was not a PluginException; it is reported instead of success when the
         * count runs out.
         */
        private Exception mE;

        UpdatePluginsCallback(UrlCallBack<Integer> callback, int count) {
            mCallback = callback;
            mN = count;
            mCount = count;
        }

        /**
         * PluginException failures, such as rejected or failed imports, count as finished without
         * marking an error. Other failures are remembered; in chained mode, where mN is never
         * positive, they end the chain at once with that error instead of moving on.
         */
        @Override
        public void onFailure(Exception e) {
            if (!(e instanceof PluginException)) {
                mE = e;
                if (mN <= 0) {
                    mCallback.callOnFailure(mE);
                    return;
                }
            }
            finishOne();
        }

        @Override
        public void onSuccess(E t) {
            finishOne();
        }

        /**
         * Synchronized because parallel downloads can report concurrently. Parallel example with
         * count 3: results take mN 3→2→1→0, then callOnSuccess(3) or callOnFailure(mE). Chained:
         * mN goes 0→-1 and start() launches the next update.
         */
        synchronized void finishOne() {
            mN--;
            if (mN == 0) {
                if (mE == null) {
                    mCallback.callOnSuccess(mCount);
                } else {
                    mCallback.callOnFailure(mE);
                }
            } else if (mN < 0) {
                start();
            }
        }

        /**
         * When next() finds nothing left, -mN is the number of finished updates: with two names mN
         * reaches -2 and the result is 2. With no names at all it reports 0 at once.
         */
        void start() {
            final String name = next();
            if (name == null) {
                mCallback.callOnSuccess(-mN);
            } else if (mCallback instanceof UpdateStateCallback) {
                mCallback.call(new Runnable() {
                    @Override
                    public void run() {
                        ((UpdateStateCallback) mCallback).onNext(name);
                    }
                });
            }
        }

        /**
         * This base version has nothing to update; the anonymous subclasses in updatePlugins
         * override it to launch one download and return its name.
         */
        String next() {
            return null;
        }
    }

    public static PluginManager getInstance() {
        return sInstance;
    }

    public static <E extends PluginBase> void registerPlugins(Class<E> plugin) {
        registerPlugins(plugin, null);
    }

    /**
     * The first registration of a class is kept; later calls with other dependencies are ignored.
     */
    public static <E extends PluginBase> void registerPlugins(Class<E> plugin, String[] depends) {
        if (!sEmbedPlugins.containsKey(plugin)) {
            sEmbedPlugins.put(plugin, depends);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the context passed first is
     * the one kept.
     */
    public synchronized static PluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginManager(context);
        }
        return sInstance;
    }

    /**
     * Registers itself as the Console module "plugin" so its dump output can be reached from
     * there.
     */
    PluginManager(Context context) {
        Log.d(TAG, "<init> SDK " + Build.VERSION.SDK_INT);
        mContext = context;
        mPropertyManager = PropertyManager.getInstance(context);
        Console.getInstance(context).registerModule("plugin", this);
    }

    /**
     * Search order is app cache, external cache (or <cache>/plugins/external when no external
     * cache is available), extracted assets, then sysCache if given. Because the first APK for a
     * package wins, a copy in the app cache overrides all the others. USB APKs are copied into the
     * external cache and assets are extracted before the scan so that both take part in it.
     */
    public void importPlugins(File sysCache, File usbCache) {
        Log.d(TAG, "importPlugins");
        // The fourth slot stays null when no sysCache is given; the scan skips null entries.
        File[] dirs = new File[4];
        File appCache = new File(mContext.getCacheDir(), "plugins");
        File extCache = null;
        try {
            extCache = mContext.getExternalCacheDir();
        } catch (Exception e) {
            Log.w(TAG, "importPlugins", e);
        }
        if (extCache == null) {
            extCache = new File(appCache, "external");
        } else {
            extCache = new File(extCache, "plugins");
        }
        File assCache = new File(appCache, "assets");
        // Removes any <cache>/asserts directory; assets are extracted under <cache>/plugins/assets
        // instead.
        Files.rmdirs(new File(mContext.getCacheDir(), "asserts"));
        mPluginCache = appCache;
        int idx = 0;
        dirs[idx++] = appCache;
        dirs[idx++] = extCache;
        dirs[idx++] = assCache;

        if (sysCache != null)
            dirs[idx++] = sysCache;
        if (usbCache != null)
            copyFromUsb(usbCache, extCache);

        extractAssets(assCache);
        importPlugins(dirs);
    }

    /**
     * Two filters, then a start: keep plugins whose check(templates) passes, drop those whose
     * check against the kept set fails, and start the rest in package-name order. The dependency
     * check is a single pass over the kept set.
     */
    @SuppressWarnings("unchecked")
    public void loadPlugins(final Class<? extends PluginBase>... templates) {
        Log.d(TAG, "loadPlugins");
        Map<String, Plugin> plugins = new TreeMap<String, Plugin>();
        for (Plugin info : mPlugins.values()) {
            if (info.check(templates)) {
                Log.d(TAG, "loadPlugins: add " + info.mPackageName);
                plugins.put(info.mPackageName, info);
            }
        }
        for (Iterator<Plugin> iter = plugins.values().iterator(); iter.hasNext(); ) {
            Plugin info = iter.next();
            Log.d(TAG, "loadPlugins: check " + info.mPackageName);
            if (!info.check(plugins)) {
                iter.remove();
            }
        }

        for (Iterator<Plugin> iter = plugins.values().iterator(); iter.hasNext(); ) {
            Plugin info = iter.next();
            Log.d(TAG, "loadPlugins: start " + info.mPackageName);
            info.start(mPropertyManager, mPluginCache);
        }
    }

    public void cleanPlugins() {
        cleanPlugins(false);
    }

    /**
     * Plugins whose clean() returns true are removed from the registry unless keep is set. The
     * class loader of every other plugin, keyed by package name, is handed to PropValue.
     */
    public void cleanPlugins(boolean keep) {
        final Iterator<Map.Entry<String, Plugin>> iter = mPlugins.entrySet().iterator();
        Map.Entry<String, Plugin> e = null;
        Map<String, ClassLoader> loaders = new TreeMap<String, ClassLoader>();
        while (iter.hasNext()) {
            e = iter.next();
            if (e.getValue().clean()) {
                Log.d(TAG, "cleanup: " + e.getKey());
                if (!keep) {
                    iter.remove();
                }
            } else {
                loaders.put(e.getKey(), e.getValue().mClassLoader);
            }
        }
        PropValue.setClassLoaders(loaders);
    }

    public void updatePlugin(String url, UrlCallBack<Plugin> callback) {
        updatePlugin(null, null, url, callback);
    }

    /**
     * The download is saved as <name>.apk in the plugin cache.
     */
    public void updatePlugin(String name, String url, UrlCallBack<Plugin> callback) {
        updatePlugin(null, name, url, callback);
    }

    /**
     * Each name is fetched from url + name + ".apk", so url must end with a separator. An
     * UpdateStateCallback receives the updates one by one; any other callback gets them in
     * parallel and a single result, either the list size or an error. In parallel mode an empty
     * list starts nothing and produces no result.
     */
    public void updatePlugins(final String url, final List<String> names,
                              UrlCallBack<Integer> callback) {
        Log.d(TAG, "updatePlugins: " + url);
        UrlCallBack<Plugin> callback2;
        if (callback instanceof UpdateStateCallback) {
            callback2 = new UpdatePluginsCallback<Plugin>(callback, 0) {

                private Iterator<String> mIter = names.iterator();

                @Override
                String next() {
                    String s = null;
                    if (mIter.hasNext()) {
                        s = mIter.next();
                        updatePlugin(null, s, url + s + ".apk", this);
                    }
                    return s;
                }
            };
            ((UpdatePluginsCallback<?>) callback2).start();
        } else {
            callback2 = new UpdatePluginsCallback<Plugin>(callback, names.size());
            for (String name : names) {
                updatePlugin(null, name, url + name + ".apk", callback2);
            }
        }
    }

    /**
     * Re-downloads every registered plugin from url plus its APK file name, skipping those under
     * /system. In parallel mode the skipped ones still count toward the total by reporting success
     * to the combining callback, so the final count equals the registry size. In chained mode they
     * are passed over and not counted.
     */
    public void updatePlugins(final String url, UrlCallBack<Integer> callback) {
        Log.d(TAG, "updatePlugins: " + url);
        UrlCallBack<Plugin> callback2;
        if (callback instanceof UpdateStateCallback) {
            callback2 = new UpdatePluginsCallback<Plugin>(callback, 0) {
                private Iterator<Plugin> mIter = mPlugins.values().iterator();

                @Override
                String next() {
                    String s = null;
                    while (mIter.hasNext()) {
                        Plugin plugin = mIter.next();
                        if (plugin.mApkPath.getAbsolutePath().startsWith("/system")) {
                            continue;
                        } else {
                            updatePlugin(plugin, null, url + plugin.mApkPath.getName(), this);
                            s = plugin.getName();
                            break;
                        }
                    }
                    return s;
                }
            };
            ((UpdatePluginsCallback<?>) callback2).start();
        } else {
            callback2 = new UpdatePluginsCallback<Plugin>(callback, mPlugins.size());
            for (Plugin plugin : mPlugins.values()) {
                if (plugin.mApkPath.getAbsolutePath().startsWith("/system")) {
                    callback2.callOnSuccess(null);
                    continue;
                }
                updatePlugin(plugin, null, url + plugin.mApkPath.getName(), callback2);
            }
        }
    }

    public ClassLoader getClassLoader(String pkg) {
        Plugin info = mPlugins.get(pkg);
        return info != null ? info.mClassLoader : null;
    }

    /**
     * Looks up the plugin by the Java package of the class, so a plugin class must sit in the
     * package named by its plugin; otherwise the manager's own context is returned.
     */
    public Context getContext(Class<? extends PluginBase> cls) {
        Plugin info = mPlugins.get(cls.getPackage().getName());
        return info != null ? info.mContext : mContext;
    }

    /**
     * Live view of the registry, not a copy, so it changes as plugins are imported, cleaned or
     * updated.
     */
    public Collection<Plugin> getPlugins() {
        return mPlugins.values();
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("sAbiList", PluginClassLoader.sAbiList);
        dumpper.dump("sEmbedPlugins", sEmbedPlugins);
        dumpper.dump("mContext", mContext);
        dumpper.dump("mPlugins", mPlugins);
    }

    /**
     * A subdirectory counts only if it holds an APK named after itself, such as foo/foo.apk; loose
     * files count if they end in .apk. Embedded classes are added last and skipped when an APK
     * already supplied the same package.
     */
    private void importPlugins(File[] dirs) {
        Log.d(TAG, "importPlugins " + Arrays.toString(dirs));
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            Log.d(TAG, "importPlugins: search in " + dir.getAbsolutePath());
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    File apk = new File(file, file.getName() + ".apk");
                    if (apk.isFile()) {
                        importPlugin(apk);
                    }
                } else {
                    if (file.getName().endsWith(".apk")) {
                        importPlugin(file);
                    }
                }
            }
        }
        for (Map.Entry<Class<? extends PluginBase>, String[]> e : sEmbedPlugins.entrySet()) {
            Log.d(TAG, "importPlugins: embed plugin " + e.getKey());
            Plugin plugin = new Plugin(e.getKey(), e.getValue());
            String packageName = plugin.mPackageName;
            if (mPlugins.containsKey(packageName)) {
                Log.e(TAG, "importPlugins: embed plugin " + packageName
                        + ": override by " + mPlugins.get(packageName).mApkPath);
                continue;
            }
            plugin.impt(mContext);
            mPlugins.put(plugin.mPackageName, plugin);
        }
    }

    /**
     * Returns null without registering when the import fails, no package name is found, or the
     * package is already registered; in that last case the earlier entry is kept.
     */
    private Plugin importPlugin(File file) {
        Log.d(TAG, "importPlugin: " + file);
        Plugin plugin = new Plugin(file);
        boolean result = plugin.impt(mContext);
        if (!result) {
            plugin = null;
        } else if (plugin.mPackageName == null) {
            plugin = null;
        } else {
            String packageName = plugin.mPackageName;
            if (mPlugins.containsKey(packageName)) {
                Log.e(TAG, "importPlugin " + packageName
                        + ": multiple version, old one is " + mPlugins.get(packageName).mApkPath);
                plugin = null;
            } else {
                mPlugins.put(packageName, plugin);
            }
        }
        return plugin;
    }

    /**
     * The download target is the old plugin's APK file when one is given, otherwise the chosen
     * name inside mPluginCache. Download failures go straight to callback.onFailure, while a
     * PluginException from installing goes through callOnFailure.
     */
    private void updatePlugin(final Plugin old, String name2, final String url,
                              final UrlCallBack<Plugin> callback) {
        final String name;
        if (name2 == null) {
            if (old == null) {
                name = url.substring(url.lastIndexOf("/") + 1);
            } else {
                name = old.mApkPath.getName();
            }
        } else {
            name = name2 + ".apk";
        }
        Log.d(TAG, "updatePlugin: " + name + " <- " + url);
        File file;
        file = (old == null) ? new File(mPluginCache, name) : old.mApkPath;
        new UrlFetcher().downloadFile(url, file, new UrlCallBack<File>() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "updatePlugin " + name, e);
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(File t) {
                Plugin n = null;
                try {
                    n = updatePlugin(old, t);
                    callback.callOnSuccess(n);
                } catch (PluginException e) {
                    if (n == null) {
                        callback.callOnFailure(e);
                    }
                }
            }
        });
    }

    /**
     * Installs a downloaded APK: import it, require an unchanged package name when replacing, then
     * check dependencies against the registry and start it before registering it. Any plugin
     * already registered under that package makes it throw "not stop old". Only packages absent
     * from mPlugins can be installed this way, so the old entry has to be removed from the
     * registry first.
     */
    private Plugin updatePlugin(Plugin old, File file) throws PluginException {
        Plugin info = new Plugin(file);

        boolean result = info.impt(mContext);
        if (!result) {
            throw new PluginException(info, "import failed");
        }
        String name;
        if (old == null) {
            name = info.mPackageName;
            old = mPlugins.get(name);
        } else {
            name = old.mPackageName;
            if (!name.equals(info.mPackageName)) {
                Log.w(TAG, "updatePlugin " + name + ": package name changed!");
                throw new PluginException(info, "package name changed");
            }
        }
        if (old != null) {
            throw new PluginException(info, "not stop old");
        }
        try {
            if (!info.check(mPlugins)) {
                throw new PluginException(info, "check failed");
            }
            if (!info.start(mPropertyManager, mPluginCache)) {
                throw new PluginException(info, "start failed");
            }
        } catch (Throwable e) {
            if (old != null) {
                mPlugins.put(name, old);
            }
            throw e;
        }
        mPlugins.put(name, info);
        return info;
    }

    /**
     * Copies .apk files from the mounted paths resolved for usbCache into dstPath when the
     * destination is missing or has an older modification time. Any exception ends the whole copy
     * and is only logged.
     */
    private void copyFromUsb(File usbCache, File dstPath) {
        Log.d(TAG, "copyFromUsb");
        try {
            dstPath.mkdirs();
            List<File> paths = Mount.getMountPaths(mContext, usbCache);
            for (File dir : paths) {
                if (dir.isDirectory()) {
                    Log.d(TAG, "copyFromUsb list directory " + dir.getAbsolutePath());
                    for (File file : dir.listFiles()) {
                        if (file.isFile() && file.getName().endsWith(".apk")) {
                            Log.d(TAG, "copyFromUsb check file " + file.getName());
                            File dst = new File(dstPath, file.getName());
                            if (dst.isFile()) {
                                // An equal or newer destination time means the USB copy is not
                                // newer, so the destination is left alone.
                                if (dst.lastModified() >= file.lastModified()) {
                                    Log.d(TAG, "copyFromUsb skip old");
                                    continue;
                                }
                                Log.d(TAG, "copyFromUsb update ");
                                dst.delete();
                            } else {
                                Log.d(TAG, "copyFromUsb new");
                            }
                            Files.copyFile(file, dst);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "copyFromUsb", e);
        }
    }

    /**
     * Each asset under plugins/ is rewritten only when its copy's modification time differs from
     * the stamp, and after copying, its time is set to that stamp. A missing copy reads as time 0
     * and is always extracted. Reinstalling the app changes the stamp and forces fresh copies.
     */
    private void extractAssets(File dstPath) {
        Log.d(TAG, "extractAssets");
        try {
            File apkFile = new File(mContext.getApplicationInfo().sourceDir);
            long apkTime = apkFile.lastModified();
            // For an APK under /system/, the later of its file time and Build.TIME is used as the
            // stamp, so a new system build also triggers re-extraction.
            if (apkFile.getAbsolutePath().startsWith("/system/")) {
                if (Build.TIME > apkTime)
                    apkTime = Build.TIME;
            }

            dstPath.mkdirs();
            AssetManager manager = mContext.getAssets();

            for (String plugin : manager.list("plugins")) {
                String name = "plugins/" + plugin;
                File dst = new File(dstPath, plugin);
                if (dst.lastModified() != apkTime) {
                    Log.d(TAG, "extractAssets plugin: " + name);
                    InputStream in = manager.open(name);
                    try {
                        FileOutputStream out = new FileOutputStream(dst);
                        try {
                            byte[] buffer = new byte[2048];
                            // Copies in 2 KB chunks until read returns -1.
                            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // Because the stamp is set only after the copy finishes, an interrupted copy
                    // keeps a different time and is redone on the next run.
                    dst.setLastModified(apkTime);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "extractAssets", e);
        }
    }
}
