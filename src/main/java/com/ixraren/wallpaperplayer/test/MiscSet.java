/*
 * A property set behind the test bed's debug, update, plugin and misc menus, where setting a
 * property triggers an action instead of only storing a value. Debug values either send dump or
 * trace commands to every process through the test bed's MenuGroupProc, post a bug report, or run
 * a timing test. Versions values update plugins from a version server, download the player APK and
 * open the installer. Plugin values update one plugin or all of them and restart the processes
 * involved. Extra values restart, save the configuration, finish the activity or send it to the
 * background. The plugin list is fetched once on the work thread after delayed init and published
 * in mPlugins, which getPropValues and getValueTitle read.
 */
package com.ixraren.wallpaperplayer.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.Toast;

import com.ixraren.base.debug.BugReport;
import com.ixraren.base.debug.Log;
import com.ixraren.base.debug.MiniDump;
import com.ixraren.base.plugin.Plugin;
import com.ixraren.base.plugin.PluginException;
import com.ixraren.base.plugin.PluginManager;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.network.UrlFetcher;
import com.ixraren.base.util.reflect.ClassWrapper;
import com.ixraren.base.util.thread.WorkThread;
import com.ixraren.player.WallpaperConfig;
import com.ixraren.player.WallpaperContext;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("SdCardPath")
public class MiscSet extends PropertySet {

    private static final String TAG = "MiscSet";

    public enum Debug {
        BUG_REPORT("报告问题"),
        HPROF("导出内存"),
        TRACE("导出TRACE"),
        NATIVE_TRACE("导出NATIVE"),
        MINI_DUMP("生成DUMP"),
        EXCEPTION("异常性能"),
        SHOW_TOAST("显示Toast"),
        ;

        Debug(String desc) {
            this.mDesc = desc;
        }

        @Override
        public String toString() {
            return mDesc;
        }

        private String mDesc;
    }

    public enum Versions {
        /**
         * Every URL except WORK's ends in "path=", so appending a file name gives the download
         * address, as upgrade2 and update_plugin do.
         */
        CURRENT("当前版本", "work".equals("ppos") ? WallpaperContext.getInstance().getConfig(WallpaperConfig.PROP_WORK_PATH, WORK_URL) :
            VERSION_SERVER + "/index.php?extra=" + "ppos".toLowerCase() + "/191&path="),
        LATEST("最新版本", "work".equals("ppos") ? WallpaperContext.getInstance().getConfig(WallpaperConfig.PROP_WORK_PATH, WORK_URL) :
            VERSION_SERVER + "/index.php?extra=" + "ppos".toLowerCase() + "/last&path="),
        VERIFY("提测版本",                 VERSION_SERVER + "/index.php?extra=daily/verify&path="),
        DAILY("日常版本",                  VERSION_SERVER + "/index.php?extra=daily/last&path="),
        WORK("工作版本",                   WORK_URL),
        DEVELOP("开发版本",                VERSION_SERVER + "/index.php?extra=develop/last&path="),
        TEST("测试版本",                   VERSION_SERVER + "/index.php?extra=test/last&path="),
        RELEASE("正式版本",                VERSION_SERVER + "/index.php?extra=release/last&path="),
        ;

        Versions(String desc, String url) {
            this.mDesc = desc;
            this.mUrl = url;
        }

        @Override
        public String toString() {
            return mDesc;
        }

        public String getUrl() {
            return mUrl;
        }

        private String mDesc;
        private String mUrl;
    }

    public enum Extra {
        RESTART("重启"),
        EXIT("退出"),
        SAVE_CONFIG("保存配置"),
        TO_BACK("退到后台"),
        ;

        Extra(String desc) {
            this.mDesc = desc;
        }

        @Override
        public String toString() {
            return mDesc;
        }

        private String mDesc;
    }

    public static final PropKey<Debug> PROP_DEBUG = new PropKey<Debug>("调试");
    public static final PropKey<Versions> PROP_UPDATE = new PropKey<Versions>("更新");
    public static final PropKey<String> PROP_PLUGIN = new PropKey<String>("插件");
    public static final PropKey<Extra> PROP_EXTRA = new PropKey<Extra>("其他");
    public static final PropKey<String> PROP_VERSION = new PropKey<String>("版本");

    /**
     * Both are set once in the static block. WORK_URL is read from a system property with a file
     * URL default, and VERSION_SERVER from the wallpaper config with a default server.
     */
    private static final String WORK_URL;
    private static final String VERSION_SERVER;

    static {
        // Calls SystemProperties.get(key, default) through reflection.
        WORK_URL = (String) new ClassWrapper<String>("android.os.SystemProperties").invoke("get", "persist.wplayer.workurl", "file:///data/cifs/data/app/");
        VERSION_SERVER = WallpaperContext.getInstance().getConfig(WallpaperConfig.PROP_UPGRADE_URL, "http://203.0.113.2/package/WallpaperPlayer");
    }

    MiscSet(TestBed testBed) {
        this.mTestBed = testBed;
        this.mActivity = mTestBed.mActivity;

        // Goes through this class's setProp. No branch there matches PROP_VERSION, so the value is
        // only stored.
        setProp(PROP_VERSION, "1.3.2_ppos_191");

        PropertyManager.getInstance().getPropertySet("mini_dump").setProp(MiniDump.Config.PROP_REPORT_URL, MINIDUMP_REPORT_URL);

        // The plugin list download is deferred to WallpaperContext's delayed init and runs on the
        // work thread handler.
        WallpaperContext.getInstance().addDelayInit(new Runnable() {

            @Override
            public void run() {
                try {
                    UrlFetcher fetcher = new UrlFetcher();
                    // Each line has the form "name:title". The split limit of 2 keeps later colons
                    // in the title, so "foo:a:b" gives key foo and title "a:b".
                    String[] plugins = fetcher.get(VERSION_SERVER + "/plugins2.list", String.class).split("\n");
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    // the null key comes first and stands for all plugins
                    map.put(null, "所有插件（慎用）");
                    for (String plugin : plugins) {
                        String[] keyValue = plugin.split(":", 2);
                        map.put(keyValue[0], keyValue[1]);
                    }
                    // The map is filled completely before being assigned to the volatile field, so
                    // readers see either the empty map or the whole list. After an IOException the
                    // empty map stays.
                    mPlugins = map;
                } catch (IOException e) {
                    Log.w(TAG, "<init>", e);
                }
            }

        }, WorkThread.getHandler());
    }

    @Override
    public <E> E[] getPropValues(PropKey<E> key) {
        // While the list has not loaded, the map is empty and the base class values are returned.
        // Afterwards its keys become the choices, with null first.
        if (key == PROP_PLUGIN && !mPlugins.isEmpty()) {
            return (E[]) mPlugins.keySet().toArray(new String[mPlugins.size()]);
        }
        return super.getPropValues(key);
    }

    @Override
    public <E> String getValueTitle(PropKey<E> key, E value) {
        if (key == PROP_PLUGIN) {
            return mPlugins.get(value);
        }
        return super.getValueTitle(key, value);
    }

    @Override
    public synchronized <E> void setProp(PropKey<E> key, E value) {
        super.setProp(key, value);

        if (key == PROP_DEBUG) {
            switch ((Debug) value) {
            case HPROF:
                // A null process makes op run the command in every listed process, with the client
                // last.
                mTestBed.mMenuProc.op(null, MenuGroupProc.ProcOp.HPROF);
                break;
            case TRACE:
                mTestBed.mMenuProc.op(null, MenuGroupProc.ProcOp.TRACE);
                break;
            case NATIVE_TRACE:
                mTestBed.mMenuProc.op(null, MenuGroupProc.ProcOp.NATIVE_TRACE);
                break;
            case BUG_REPORT:
                bug_report();
                break;
            case MINI_DUMP:
                mTestBed.mMenuProc.op(null, MenuGroupProc.ProcOp.MINI_DUMP);
                break;
            case EXCEPTION:
                test_exception();
                break;
            case SHOW_TOAST:
                // Logs a warning with a new Throwable so the current call stack is recorded.
                Log.w(TAG, "SHOW_TOAST", new Throwable());
            }
        } else if (key == PROP_UPDATE) {
            upgrade1((Versions) value);
        } else if (key == PROP_PLUGIN) {
            update_plugin((String) value);
        } else if (key == PROP_EXTRA) {
            switch ((Extra) value) {
            case RESTART:
                mTestBed.mMenuProc.op(null, MenuGroupProc.ProcOp.RESTART);
                break;
            case SAVE_CONFIG:
                // Writes every property to prop/wplayer.xml under the cache directory.
                PropertyManager.getInstance().save(new File(mActivity.getCacheDir(), "prop/wplayer.xml"));
                break;
            case EXIT:
                mActivity.finish();
                break;
            case TO_BACK:
                mActivity.moveTaskToBack(true);
                break;
            }
        }

    }

    private void update_plugin(final String name) {
        String[] plugins = getPropValues(PROP_PLUGIN);
        // plugins[0] is the null key the loader puts first, so this matches only when name is null
        // too. subList(1, ...) then drops that key and passes every real plugin name, and success
        // restarts all processes.
        if (name == plugins[0]) { // 所有插件
            PluginManager.getInstance().updatePlugins(
                Versions.CURRENT.getUrl(),
                Arrays.asList(plugins).subList(1, plugins.length),
                new UpdatePluginsCallback<Integer>(mActivity) {

                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "update_plugin", e);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        mTestBed.mMenuProc.op(null, MenuGroupProc.ProcOp.RESTART);
                    }

                });
        } else {
            // The URL is the current version URL plus the name plus ".apk", so name foo gives
            // "...path=foo.apk".
            String url = Versions.CURRENT.getUrl() + name + ".apk";
            PluginManager.getInstance().updatePlugin(name, url, new UrlFetcher.CallBack<Plugin>(WorkThread.getHandler()) {

                @Override
                public void onFailure(Exception e) {
                    Log.w(TAG, "update_plugin", e);
                    // If the exception carries the plugin, its processes are restarted with self
                    // true, which includes the client. A successful update passes self false, so
                    // the client is not restarted.
                    if (e instanceof PluginException) {
                        Plugin plugin = ((PluginException) e).getPlugin();
                        restart(plugin, true);
                    }
                }

                @Override
                public void onSuccess(Plugin plugin) {
                    Toast.makeText(mActivity, "Plugin " + name + " updated", Toast.LENGTH_SHORT).show();
                    restart(plugin, false);
                }

                private void restart(Plugin plugin, boolean self) {
                    mTestBed.mMenuProc.restartOnUpdatePlugin(plugin, self);
                }
            });
        }
    }

    private void upgrade1(final Versions versions) {
        // CURRENT goes straight to the APK download. Any other version first updates all plugins
        // from its URL and downloads the APK only after that succeeds.
        if (versions == Versions.CURRENT) {
            upgrade2(versions);
        } else {
            PluginManager.getInstance().updatePlugins(versions.getUrl(), new UpdatePluginsCallback<Integer>(mActivity) {

                @Override
                public void onFailure(Exception e) {
                    Log.w(TAG, "upgrade1", e);
                }

                @Override
                public void onSuccess(Integer result) {
                    Toast.makeText(mActivity, "Start update wallpaperplayer...", Toast.LENGTH_SHORT).show();
                    upgrade2(versions);
                }

            });
        }
    }

    private void upgrade2(Versions versions) {
        String name;
        // Under the system uid a different APK name is downloaded.
        if (android.os.Process.myUid() == android.os.Process.SYSTEM_UID) {
            name = "WallpaperPlayerService.apk";
        } else {
            name = "WallpaperPlayerServiceDemo.apk";
        }
        String url = versions.getUrl() + name;
        File file = new File(mActivity.getFilesDir(), name);
        try {
            // The file is created and made readable by all before the download and again
            // afterwards, so that other apps, such as the installer started below, can open it in
            // the files directory. A failure here is only logged and the download still goes
            // ahead.
            file.createNewFile();
            file.setReadable(true, false);
        } catch (Exception e) {
            Log.w(TAG, "upgrade2", e);
        }
        Log.d(TAG, "upgrade2 file=" + file);
        UrlFetcher fetcher = new UrlFetcher();
        fetcher.downloadFile(url, file, new UrlFetcher.CallBack<File>(WorkThread.getHandler()) {

            @Override
            public void onFailure(Exception e) {
                Log.w(TAG, "upgrade2", e);
            }

            @Override
            public void onSuccess(File t) {
                try {
                    t.createNewFile();
                    t.setReadable(true, false);
                } catch (Exception e) {
                    Log.w(TAG, "upgrade2", e);
                }
                // A file URI with the package-archive MIME type, sent as ACTION_VIEW, opens the
                // package installer.
                Uri uri = Uri.fromFile(t);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
            }

        });
    }

    private void test_exception() {
        // Posts the timing tests to the work thread instead of running them on the caller's
        // thread.
        WorkThread.getHandler().post(new Runnable() {

            @Override
            public void run() {
                testException();
            }

        });
    }

    private void bug_report() {
        BugReport.post(mActivity, new UrlFetcher.CallBack<BugReport.Bug>(WorkThread.getHandler()) {

            @Override
            public void onFailure(Exception e) {
                Log.w(TAG, "bug_report", e);
            }

            @Override
            public void onSuccess(BugReport.Bug bug) {
                Toast.makeText(mActivity, "New Bug " + bug, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * try1, try2 and try3 are identical 10,000,000-step counting loops with no try block, and they
     * give the baseline times.
     */
    int try1() {
        int j = 0;
        for (int i = 0; i < 10000000; i++) {
            j++;
        }
        return j;
    }

    int try2() {
        int j = 0;
        for (int i = 0; i < 10000000; i++) {
            j++;
        }
        return j;
    }

    int try3() {
        int j = 0;
        for (int i = 0; i < 10000000; i++) {
            j++;
        }
        return j;
    }

    int try4() {
        int j = 0;
        int k;
        try {
            // With j equal to 0, j / j throws ArithmeticException straight away, so the loop never
            // runs and the catch returns 0. This times one thrown exception around a try block.
            k = j / j;
            for (int i = 0; i < 10000000; i++) {
                j += k;
            }
            return j;
        } catch (Throwable e) {
            return j;
        }
    }

    int try5() {
        int j = 0;
        int k;
        // Each of the 100,000 steps divides 0 by 0 inside its own try block, so every step throws
        // and is caught and j stays 0. This times many caught exceptions.
        for (int i = 0; i < 100000; i++) {
            try {
                k = j / j;
                j = j + k;
            } catch (Throwable e) {
            }
        }
        return j;
    }

    /**
     * Each step takes uptimeMillis before and after a call and shows the difference in a toast,
     * one toast per method.
     */
    void testException() {
        long s;
        long ms;
        s = SystemClock.uptimeMillis();
        try1();
        ms = SystemClock.uptimeMillis() - s;
        Toast.makeText(mActivity, "testException try1 " + ms + " milliseconds", Toast.LENGTH_SHORT).show();
        s = SystemClock.uptimeMillis();
        try2();
        ms = SystemClock.uptimeMillis() - s;
        Toast.makeText(mActivity, "testException try2 " + ms + " milliseconds", Toast.LENGTH_SHORT).show();
        s = SystemClock.uptimeMillis();
        try3();
        ms = SystemClock.uptimeMillis() - s;
        Toast.makeText(mActivity, "testException try3 " + ms + " milliseconds", Toast.LENGTH_SHORT).show();
        s = SystemClock.uptimeMillis();
        try4();
        ms = SystemClock.uptimeMillis() - s;
        Toast.makeText(mActivity, "testException try4 " + ms + " milliseconds", Toast.LENGTH_SHORT).show();
        s = SystemClock.uptimeMillis();
        try5();
        ms = SystemClock.uptimeMillis() - s;
        Toast.makeText(mActivity, "testException try5 " + ms + " milliseconds", Toast.LENGTH_SHORT).show();
    }

    /**
     * Its results are delivered on the work thread handler. It shows a toast as each plugin update
     * starts, and the callers here override onFailure and onSuccess.
     */
    private static class UpdatePluginsCallback<E> extends UrlFetcher.CallBack<E> implements PluginManager.UpdateStateCallback {

        UpdatePluginsCallback(Context context) {
            super(WorkThread.getHandler());
            mContext = context;
        }

        @Override
        public void onNext(String name) {
            Toast.makeText(mContext, "Start update plugin " + name, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(Exception e) {
            Log.w(TAG, "update plugins", e);
        }

        @Override
        public void onSuccess(E result) {
        }

        private Context mContext;

    }

    private TestBed mTestBed;
    private Activity mActivity;
    /**
     * Volatile because the work thread replaces it while menu code reads it. It stays empty until
     * the plugin list loads.
     */
    private volatile Map<String, String> mPlugins = new LinkedHashMap<String, String>();

    private static final String MINIDUMP_REPORT_URL = "http://203.0.113.1:1127/crashreports";

}
