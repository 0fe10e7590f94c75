/*
 * Builds the single process-wide context wrapper that works out which role the current process
 * plays. It sets up logging, property sets, crash reporting and plugins for that role, and hands
 * out named managers created on first use. The constructor detects the mode from the package and
 * process names, configures the log files, registers and loads the property sets, then starts
 * reporting, factories, plugins and the console. Managers come from getManager, which builds each
 * one by reflection with the context as the first argument. When the first batch of managers under
 * construction has finished, doPendings loads plugins and runs delayed initialization. After that,
 * addDelayInit runs tasks at once, and mManagerMap serves as the lock for the manager map, the
 * manager list, the pending counter and the delayed-task map.
 */
package com.ixraren.player;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;

import com.ixraren.base.debug.BugReport;
import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.DebugLog;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.debug.Logcat;
import com.ixraren.base.debug.MiniDump;
import com.ixraren.base.factory.FactoryManager;
import com.ixraren.base.plugin.PluginManager;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.reflect.ClassWrapper;
import com.ixraren.base.util.reflect.ObjectWrapper;
import com.ixraren.base.util.system.Os;
import com.ixraren.base.util.thread.WorkThread;
import com.ixraren.base.view.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperContext extends ContextWrapper implements Dumpable {

    private static final String TAG = "WallpaperContext";

    /**
     * The shared instance, created by getInstance(Context) and read without locking by
     * getInstance() and the static log methods.
     */
    private static WallpaperContext sInstance = null;

    /**
     * Returns the instance only once getInstance(Context) has created it, and null before that.
     */
    public static WallpaperContext getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore the
     * context passed in.
     */
    static public synchronized WallpaperContext getInstance(Context context) {
        if (sInstance == null)
            sInstance = new WallpaperContext(context);
        return sInstance;
    }

    private Context mContext;
    private boolean mIsDemo;
    private boolean mIsWpp;

    private WallpaperConfig mConfig;
    PropertySet mAppInfo, mUserInfo;

    public static enum Mode {
        SERVICE, CLIENT, BOTH, PROVIDER, PLAYER
    }

    private Mode mMode = null;

    /**
     * Counts managers under construction in getManager. initDelays sets it to -1, which switches
     * addDelayInit to immediate execution; later getManager calls move it from -1 to 0 and back to
     * -1, so it stays -1.
     */
    private int mPending;
    /**
     * Set when the pending count first returns to zero, so doPendings starts at most once.
     */
    private boolean mPendingsStarted;
    /**
     * Tasks queued before delayed initialization, each with the handler to post it to, or null to
     * run it on the thread running initDelays. The map is keyed by runnable, so adding the same
     * runnable twice keeps only the last handler.
     */
    private Map<Runnable, Handler> mDelayInits = new HashMap<Runnable, Handler>();

    /**
     * Maps each name to its manager, or to this context as a placeholder while that manager is
     * being built; mManagers keeps creation order for initDelays.
     */
    private Map<String, Object> mManagerMap = new HashMap<String, Object>();
    private List<Object> mManagers = new ArrayList<Object>();

    public WallpaperContext(Context base) {
        // Both the wrapper base and mContext use the application context rather than the caller's
        // context.
        super(base.getApplicationContext());

        WallpaperVersion.dump();
        mContext = base.getApplicationContext();
        // The mode must be known before initLog, which picks the log file by mode; getMode also
        // sets mIsDemo and mIsWpp, which are read below.
        mMode = getMode();

        mConfig = new WallpaperConfig();

        mAppInfo = new WallpaperAppInfo(mContext);

        // Processes without a client role, and demo processes, have their version name property
        // overwritten with a fixed value.
        if (!hasClientMode() || mIsDemo)
            mAppInfo.setProp(WallpaperAppInfo.PROP_VERSIONNAME, "1.3.2_ppos_191");

        mUserInfo = new WallpaperUserInfo();

        initLog();

        PropertyManager prop = PropertyManager.getInstance(mContext);
        prop.register("wplayer", mConfig);
        prop.register("app", mAppInfo);
        prop.register("user", mUserInfo);

        // The second argument is true only when the process runs as uid 1000, the Android system
        // uid.
        prop.loadAll("wplayer", android.os.Process.myUid() == 1000 ? true : false);

        initReport();

        FactoryManager.getInstance(mContext);
        PluginManager.getInstance(mContext);

        Console.getInstance(mContext).registerModule("context", this);
    }

    /**
     * Reserves the name with this context as a placeholder before building, so a constructor that
     * requests its own name fails instead of recursing. Construction happens outside the lock.
     * Example: requesting A, whose constructor requests B, raises mPending to 2; B finishing drops
     * it to 1, and A finishing drops it to 0, which starts doPendings.
     */
    public <E> E getManager(String name, Class<E> clazz, Object... args) {
        E e = null;
        synchronized (mManagerMap) {
            e = (E) mManagerMap.get(name);
            if (e != null) {
                // The context itself is stored as a placeholder while a manager is being created
                if (e == this)
                    throw new IllegalStateException("Manager depend error: " + clazz.getName());

                return e;
            }

            mManagerMap.put(name, this);
            mPending++;
        }

        Log.d(TAG, "getManager new instance " + name + " " + clazz.getName());

        // With no extra arguments, args is an empty array and the else branch builds a one-element
        // array; only an explicit null takes this path. If construction throws, the placeholder
        // stays and mPending stays raised, so later requests for this name throw
        // IllegalStateException.
        if (args == null)
            e = ClassWrapper.wrap(clazz).newInstance(
                    ObjectWrapper.wrap(Context.class, mContext));
        else {
            Object[] argv = new Object[args.length + 1];
            argv[0] = ObjectWrapper.wrap(Context.class, mContext);
            System.arraycopy(args, 0, argv, 1, args.length);
            e = ClassWrapper.wrap(clazz).newInstance(argv);
        }

        Log.d(TAG, "getManager created instance " + name + " " + e.getClass().getName());

        // A manager that is Dumpable becomes a console module under its manager name.
        if (e instanceof Dumpable)
            Console.getInstance().registerModule(name, (Dumpable) e);

        boolean pendings;
        synchronized (mManagerMap) {
            mManagerMap.put(name, e);

            mManagers.add(e);
            mPending--;
            pendings = mPending == 0 && !mPendingsStarted;
            if (pendings)
                mPendingsStarted = true;
        }

        // Once doPendings has started, later creations do not start it again. doPendings
        // therefore runs only for the first batch.
        if (pendings)
            doPendings();

        return e;
    }

    public <E> E getConfig(PropKey<E> key) {
        return mConfig.getProp(key);
    }

    public <E> E getConfig(PropKey<E> key, E dflt) {
        return mConfig.getProp(key, dflt);
    }

    /**
     * Never creates a manager; while one is still being built, this returns the context
     * placeholder.
     */
    public <E> E peekManager(String name, Class<E> clazz) {
        synchronized (mManagerMap) {
            return (E) mManagerMap.get(name);
        }
    }

    /**
     * Unlike peekManager, the isInstance check gives false while only the placeholder is stored,
     * unless clazz accepts this context.
     */
    public boolean hasManager(String name, Class<?> clazz) {
        synchronized (mManagerMap) {
            return mManagerMap.containsKey(name) && clazz.isInstance(mManagerMap.get(name));
        }
    }

    public void addDelayInit(Runnable runnable) {
        addDelayInit(runnable, null);
    }

    /**
     * Before initDelays has run, the task is queued for it to run. Afterwards the task runs at
     * once, on the calling thread if handler is null, otherwise posted to handler.
     */
    public void addDelayInit(Runnable runnable, Handler handler) {
        boolean direct;
        synchronized (mManagerMap) {
            direct = mPending == -1;
            if (!direct)
                mDelayInits.put(runnable, handler);
        }

        if (direct) {
            Log.d(TAG, "initDelays delayInit direct " + runnable);

            if (handler == null)
                runnable.run();
            else
                handler.post(runnable);
        }
    }

    /**
     * Computes the role once and caches it in mMode; mIsDemo and mIsWpp are set only on this first
     * computation.
     */
    public synchronized com.ixraren.player.WallpaperContext.Mode getMode() {
        if (mMode != null)
            return mMode;

        String pkgName = mContext.getPackageName();
        String procName = myProcName(mContext);

        Log.d(TAG, "getMode pkgName=" + pkgName + ", procName=" + procName);

        mIsWpp = "com.ixraren.wallpaperplayer".equals(pkgName)
                || "com.ixraren.wallpaperplayer.demo".equals(pkgName);

        // Example: a process named as the package plus ":player" is PLAYER, while a name matching
        // none of these checks falls through to the class probe.
        if ("com.ixraren.wallpaperplayer.service".equals(procName))
            mMode = Mode.SERVICE;
        else if ((pkgName + ":provider").equals(procName))
            mMode = Mode.PROVIDER;
        else if ((pkgName + ":player").equals(procName))
            mMode = Mode.PLAYER;
        else if ("com.ixraren.wallpaperplayer.demo".equals(procName)) {
            // A process named after the demo package gets the BOTH role and is flagged as demo.
            mMode = Mode.BOTH;
            mIsDemo = true;
        } else if ("com.ixraren.wallpaperplayer".equals(procName)) {
            // A process named after the main package gets the CLIENT role and is also flagged as
            // demo.
            mMode = Mode.CLIENT;
            mIsDemo = true;
        } else {
            // For unrecognised process names, the role is BOTH if this class can be loaded and
            // CLIENT otherwise; any lookup exception counts as absent.
            Class<?> clazz = null;
            try {
                clazz = Class.forName("com.ixraren.wallpaperplayer.WallpaperPlayerManagerService");
            } catch (Exception e) {
            }

            if (clazz == null)
                mMode = Mode.CLIENT;
            else
                mMode = Mode.BOTH;
        }

        Log.d(TAG, "getMode sMode=" + mMode);
        return mMode;
    }

    public boolean isServiceMode() {
        return mMode == Mode.SERVICE;
    }

    public boolean isClientMode() {
        return mMode == Mode.CLIENT;
    }

    public boolean isBothMode() {
        return mMode == Mode.BOTH;
    }

    public boolean isDemo() {
        return mIsDemo;
    }

    public boolean isWpp() {
        return mIsWpp;
    }

    public boolean hasClientMode() {
        return mMode == Mode.CLIENT || mMode == Mode.BOTH;
    }

    /**
     * These static helpers create the shared instance if needed, so the first call runs the full
     * constructor.
     */
    public static com.ixraren.player.WallpaperContext.Mode getMode(Context context) {
        return getInstance(context).getMode();
    }

    public static boolean isServiceMode(Context context) {
        return getMode(context) == Mode.SERVICE;
    }

    public static boolean isClientMode(Context context) {
        return getMode(context) == Mode.CLIENT;
    }

    public static boolean isBothMode(Context context) {
        return getMode(context) == Mode.BOTH;
    }

    public static boolean isDemo(Context context) {
        return getInstance(context).isDemo();
    }

    public static boolean hasClientMode(Context context) {
        return getInstance(context).hasClientMode();
    }

    /**
     * Scans the running app processes for this pid. It returns an empty string when none matches,
     * which makes getMode fall through to the class probe.
     */
    private static String myProcName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid)
                processName = process.processName;
        }
        return processName;
    }

    private void initReport() {
        BugReport.init(mContext);
        MiniDump.init(mContext);
    }

    @SuppressLint("SdCardPath")
    private void initLog() {
        File dirCache = mContext.getCacheDir();

        String fileName = "";
        int fileCount = 0;
        // Each file is limited to 512 * 1024 = 524288 bytes; the file count depends on the mode,
        // e.g. 3 for SERVICE and 5 for BOTH.
        long fileLimit = 512 * 1024;
        switch (mMode) {
        case SERVICE:
            fileName = "/wplayers.log";
            fileCount = 3;
            break;

        case CLIENT:
            fileName = "/wplayerc.log";
            fileCount = 1;
            break;

        case BOTH:
            fileName = "/wplayer.log";
            fileCount = 5;
            break;

        case PROVIDER:
            fileName = "/wplayerp.log";
            fileCount = 1;
            break;

        case PLAYER:
            fileName = "/wplayerm.log";
            fileCount = 1;
            break;
        }

        DebugLog.sConfig.setProp(DebugLog.ConfigSet.PROP_FILE_HEAD, WallpaperVersion.string());
        DebugLog.sConfig.setProp(DebugLog.ConfigSet.PROP_FILE_LIMIT, fileLimit);
        DebugLog.sConfig.setProp(DebugLog.ConfigSet.PROP_FILE_COUNT, fileCount);
        DebugLog.sConfig.setProp(DebugLog.ConfigSet.PROP_FILE_PATH, new File(dirCache, fileName));
        DebugLog.init(mContext);

        // Failures in the extra log setup are only logged, so construction continues.
        try {
            // A non-demo client replaces these four names in its cache directory with symlinks to
            // the same names in another package's cache directory.
            if (mMode == Mode.CLIENT && !mIsDemo) {
                File oldPath = new File("/data/data/com.ixraren.wallpaperplayer/cache");
                symlink(oldPath, dirCache, "mediaserver.log");
                symlink(oldPath, dirCache, "wplayers.log");
                symlink(oldPath, dirCache, "wplayerp.log");
                symlink(oldPath, dirCache, "wplayerm.log");
            }

            // Only SERVICE and BOTH modes on KitKat or later capture mediaserver logcat output.
            if (mMode != Mode.CLIENT && mMode != Mode.PROVIDER && mMode != Mode.PLAYER
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                initMediaLog(dirCache);
            }

            // Only demo clients on KitKat or later capture runtime crash output.
            if (mMode == Mode.CLIENT && mIsDemo
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                initRuntimeLog(dirCache);
            }
        } catch (Exception e) {
            Log.e(TAG, "<init>", e);
        }
    }

    /**
     * Writes logcat output of the mediaserver process to its own rotating file. Capture starts
     * paused, and startSaveLog and stopSaveLog switch recording on and off.
     */
    private void initMediaLog(File dirCache) {
        mMediaLog = new Logcat();
        mMediaLog.setPruneList(android.os.Process.myPid());
        mMediaLog.setFile(new File(dirCache, "mediaserver.log"));
        mMediaLog.setDefaultPriority(4);
        mMediaLog.setProcess("mediaserver");
        mMediaLog.setRotateBytes(512);
        mMediaLog.setRotateCount(3);
        mMediaLog.setFormat(Logcat.Format.Threadtime);

        mMediaLog.pause();
        mMediaLog.start();
    }

    private void initRuntimeLog(File dirCache) {
        mRuntimeLog = new Logcat();
        mRuntimeLog.setFile(new File(dirCache, "runtime.log"));
        // With the default silenced, only the three tags added as filters below are recorded.
        mRuntimeLog.setDefaultSilent();
        mRuntimeLog.setRotateBytes(512);
        mRuntimeLog.setRotateCount(3);
        mRuntimeLog.setFormat(Logcat.Format.Threadtime);
        mRuntimeLog.addFilter("AndroidRuntime",
                3);
        mRuntimeLog.addFilter("DEBUG", 3);
        mRuntimeLog.addFilter("System.err", 3);

        mRuntimeLog.start();
    }

    private Logcat mMediaLog;
    private Logcat mRuntimeLog;

    /**
     * Replaces the app and user sets made in the constructor with whatever the property manager
     * now holds under those names.
     */
    private void initPending() {
        PropertyManager prop = PropertyManager.getInstance(mContext);
        mAppInfo = prop.getPropertySet("app");
        mUserInfo = prop.getPropertySet("user");
    }

    private void initPlugins() {
        PluginManager plugin = PluginManager.getInstance(mContext);

        // The system plugin directory is passed only to uid 1000 processes that are in client mode
        // or in one of the two player packages; otherwise that argument is null.
        plugin.importPlugins(
                android.os.Process.myUid() == 1000 && (mMode == Mode.CLIENT || mIsWpp) ?
                        new File("/system/wplayerplugins") : null,
                new File("wplayerplugins"));

        switch (mMode) {
        case SERVICE:
            plugin.loadPlugins(
                    PluginService.class,
                    PluginPlayer.class);
            break;

        case CLIENT:
            if (mIsDemo) {
                plugin.loadPlugins(
                        PluginClient.class,
                        PluginProvider.class,
                        PluginPlayer.class);
            } else {
                plugin.loadPlugins(
                        PluginClient.class,
                        PluginProvider.class);
            }
            break;

        case BOTH:
            plugin.loadPlugins(
                    PluginBoth.class,
                    PluginService.class,
                    PluginClient.class,
                    PluginProvider.class,
                    PluginPlayer.class);
            break;

        case PROVIDER:
            plugin.loadPlugins(
                    PluginProvider.class);
            break;

        case PLAYER:
            plugin.loadPlugins(
                    PluginPlayer.class);
            break;
        }

        plugin.cleanPlugins(hasClientMode());
    }

    /**
     * Refreshes property sets, then loads plugins and runs delayed init. In client-capable modes
     * with a positive delay setting, plugins load later on the work thread and delayed init runs
     * on the UI thread. Otherwise both run on the thread that finished the last manager.
     */
    private void doPendings() {
        initPending();

        int delay = mConfig.getProp(WallpaperConfig.PROP_DELAY_LOAD_PLUGIN, 0);

        if (delay > 0 && (mMode == Mode.CLIENT || mMode == Mode.BOTH)) {
            WorkThread.getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    initPlugins();

                    ViewUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            initDelays();
                        }
                    });
                }
            }, delay);
        } else {
            initPlugins();
            initDelays();
        }
    }

    /**
     * Calls delayInit on each created manager that has one, in creation order, then drains queued
     * tasks. Lists are copied under the lock. Setting mPending to -1 in the same block that copies
     * the queue means any later addDelayInit runs directly instead of being queued. Managers
     * created afterwards get no delayInit call here.
     */
    private void initDelays() {
        List<Object> managers;
        synchronized (mManagerMap) {
            managers = new ArrayList<Object>(mManagers);
        }
        for (Object o : managers) {
            ObjectWrapper<Object> w = new ObjectWrapper<Object>(o);
            if (w.hasMethod("delayInit")) {
                Log.d(TAG, "initDelays delayInit " + o);
                w.invoke("delayInit");
            }
        }

        Map<Runnable, Handler> delayInits;
        synchronized (mManagerMap) {
            delayInits = new HashMap<Runnable, Handler>(mDelayInits);
            mPending = -1;
        }

        for (Map.Entry<Runnable, Handler> entry : delayInits.entrySet()) {
            Log.d(TAG, "initDelays delayInit " + entry);
            if (entry.getValue() == null)
                entry.getKey().run();
            else
                entry.getValue().post(entry.getKey());
        }

        // After 60 * 1000 = 60000 ms, initDelays2 uploads logs and refreshes online properties.
        WorkThread.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                initDelays2();
            }
        }, 60 * 1000);
    }

    private void initDelays2() {
        // The argument joins the cache directory path and a regex matching names ending in .log.
        MiniDump.upload(mContext.getCacheDir().getAbsolutePath() + ":.+\\.log");
        PropertyManager.getInstance(mContext).updateOnline("wplayer");
    }

    private static void symlink(File oldPath, File newPath, String name) {
        // Deletes any existing file of that name in newPath before linking it to the same name in
        // oldPath.
        new File(newPath, name).delete();
        Os.symlink(
                new File(oldPath, name).getAbsolutePath(),
                new File(newPath, name).getAbsolutePath());
    }

    /**
     * Resumes mediaserver capture; this does nothing in modes where initMediaLog never ran.
     */
    public static void startSaveLog() {
        if (sInstance.mMediaLog != null)
            sInstance.mMediaLog.resume();
    }

    public static void stopSaveLog() {
        if (sInstance.mMediaLog != null)
            sInstance.mMediaLog.pause();
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mContext", mContext);
        dumpper.dump("mMode", mMode);
        dumpper.dump("mIsDemo", mIsDemo);
        dumpper.dump("mIsWpp", mIsWpp);
        dumpper.dump("mConfig", mConfig);
        dumpper.dump("mAppInfo", mAppInfo);
        dumpper.dump("mUserInfo", mUserInfo);
        dumpper.dump("mPending", mPending);
        dumpper.dump("mDelayInits", mDelayInits);
        dumpper.dump("mManagerMap", mManagerMap);
        dumpper.dump("mManagers", mManagers);
    }
}
