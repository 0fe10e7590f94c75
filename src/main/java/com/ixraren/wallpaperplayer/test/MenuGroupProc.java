/*
 * Builds a debug menu of the app's processes, each with a submenu of process operations. The
 * client is always listed; the service, player and provider are added depending on
 * WallpaperContext mode and on which remote property managers exist. Choosing an operation in a
 * submenu calls op. For CLIENT, op acts inside this process; for any other process it kills that
 * process or sends the command to its component through Console. While building the menu, the
 * constructor fills the static sPluginTemplates map with the process that hosts each plugin base
 * class, which lets restartOnUpdatePlugin restart only the processes an updated plugin affects.
 */
package com.ixraren.wallpaperplayer.test;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.RemoteFactoryManager;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.plugin.Plugin;
import com.ixraren.base.plugin.PluginBase;
import com.ixraren.player.PluginClient;
import com.ixraren.player.PluginPlayer;
import com.ixraren.player.PluginProvider;
import com.ixraren.player.PluginService;
import com.ixraren.player.WallpaperContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuGroupProc extends MenuGroup {

    protected static final String TAG = "MenuGroupProc";

    /**
     * Each constant has a menu title; all but CLIENT also have a process name and a component
     * class name. CLIENT leaves mName and mComp null, so op and restart(Proc) call getName and
     * getComp only for the other constants.
     */
    public enum Proc {

        CLIENT("客户端"),
        SERVICE("播放服务", "com.ixraren.wallpaperplayer.service", "WallpaperPlayerService"),
        PROVIDER("视频数据", ":provider", "PlayProviderService"),
        PLAYER("播放引擎", ":player", "MediaPlayerService");

        Proc(String title) {
            mTitle = title;
        }

        Proc(String title, String name, String comp) {
            mTitle = title;
            mName = name;
            mComp = comp;
        }

        @Override
        public String toString() {
            return mTitle;
        }

        public String getName(Context context) {
            // A name starting with ':' is a private process suffix: ":player" becomes the package
            // name followed by ":player". Other names are returned unchanged.
            return mName.startsWith(":") ? context.getPackageName() + mName : mName;
        }

        public String getComp(Context context) {
            // Gives a "package/com.ixraren.wallpaperplayer.X" component string for
            // Console.executeRemoteService, e.g. X = MediaPlayerService for PLAYER.
            return context.getPackageName() + "/com.ixraren.wallpaperplayer." + mComp;
        }

        private String mTitle;
        private String mName;
        private String mComp;

    }

    /**
     * Each argv array is the command handed to Console. RESTART has none because op handles it
     * directly.
     */
    enum ProcOp {

        RESTART("重启进程"),
        HPROF("导出内存", "hprof"),
        TRACE("导出TRACE", "trace"),
        NATIVE_TRACE("导出NATIVE", "nativetrace"),
        MINI_DUMP("生成DUMP", "prop", "set", "mini_dump", "FORCE_CRASH", "");

        ProcOp(String title) {
            mTitle = title;
        }

        ProcOp(String title, String... argv) {
            mTitle = title;
            mArgv = argv;
        }

        @Override
        public String toString() {
            return mTitle;
        }

        public String[] getArgv() {
            return mArgv;
        }

        private String mTitle;
        private String[] mArgv;

    }

    private Context mActivity;

    /**
     * Filled by the constructor with each plugin base class and the process it runs in. Because
     * the map is static, a later instance overwrites entries rather than clearing them.
     */
    private static Map<Class<? extends PluginBase>, Proc> sPluginTemplates = new HashMap<Class<? extends PluginBase>, Proc>();

    MenuGroupProc(TestBed testBed) {
        super("proc", "进程");

        mActivity = testBed.mActivity;

        add(new MGProc(Proc.CLIENT));
        sPluginTemplates.put(PluginClient.class, Proc.CLIENT);
        // In BOTH mode PluginService maps to CLIENT and no SERVICE entry is added. The player is
        // listed only if its property manager exists.
        if (WallpaperContext.getInstance().getMode() == WallpaperContext.Mode.BOTH) {
            sPluginTemplates.put(PluginService.class, Proc.CLIENT);
            if (RemoteFactoryManager.getInstance().getPropertyManager("MediaPlayerService") != null) {
                add(new MGProc(Proc.PLAYER));
                sPluginTemplates.put(PluginPlayer.class, Proc.PLAYER);
            }
        } else {
            add(new MGProc(Proc.SERVICE));
            sPluginTemplates.put(PluginService.class, Proc.SERVICE);
            add(new MGProc(Proc.PLAYER));
            sPluginTemplates.put(PluginPlayer.class, Proc.PLAYER);
        }
        if (RemoteFactoryManager.getInstance().getPropertyManager("PlayProviderService") != null) {
            add(new MGProc(Proc.PROVIDER));
            sPluginTemplates.put(PluginProvider.class, Proc.PROVIDER);
        }
    }

    /**
     * Submenu for one process. Its items are all ProcOp values, and each item's object is the
     * ProcOp that select passes to op.
     */
    private class MGProc extends MenuGroup {

        public MGProc(Proc proc) {
            super(proc.name(), proc.toString(), proc);
            mProc = proc;

            for (ProcOp o : ProcOp.values()) {
                add(new MenuItem(o.name(), o.toString(), o));
            }
        }

        @Override
        protected boolean select(int i) {
            ProcOp o = (ProcOp) items.get(i).object;
            MenuGroupProc.this.op(mProc, o);
            return true;
        }

        private Proc mProc;

    }

    void op(Proc proc, ProcOp op) {
        if (proc == null) {
            // CLIENT is items[0], so the loop starts at 1 and covers the other processes. CLIENT
            // runs last so that a client restart, which exits this process, comes after the others
            // have been handled.
            for (int i = 1; i < items.size(); ++i) {
                op((Proc) items.get(i).object, op);
            }
            op(Proc.CLIENT, op);
        } else {
            switch (op) {
            case RESTART:
                if (proc == Proc.CLIENT) {
                    restart();
                } else {
                    restart(proc);
                }
                break;
            case HPROF:
            case NATIVE_TRACE:
            case TRACE:
            case MINI_DUMP:
                if (proc == Proc.CLIENT) {
                    Console.getInstance().execute(op.getArgv());
                } else {
                    Console.getInstance().executeRemoteService(proc.getComp(mActivity), op.getArgv());
                }
                break;
            }
        }
    }

    /**
     * Schedules this activity to relaunch one second later through an RTC alarm, then exits the
     * process. FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
     */
    void restart() {
        Intent mStartActivity = new Intent(mActivity, mActivity.getClass());
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(mActivity, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        System.exit(0);
    }

    /**
     * Kills every running process whose name matches. If no running process has that name, nothing
     * happens.
     */
    void restart(Proc proc) {
        String name = proc.getName(mActivity);
        ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName.equals(name)) {
                Log.d(TAG, "restart " + proc);
                android.os.Process.killProcess(process.pid);
            }
        }
    }

    /**
     * Finds the processes whose plugin base class the updated plugin is a template from, and
     * restarts each non-client one with a toast. The client is restarted only when self is true,
     * and last, because restart() exits this process.
     */
    void restartOnUpdatePlugin(Plugin plugin, boolean self) {
        List<Proc> procs = new ArrayList<Proc>();
        for (Map.Entry<Class<? extends PluginBase>, Proc> e : sPluginTemplates.entrySet()) {
            if (plugin.isTemplateFrom(e.getKey())) {
                procs.add(e.getValue());
            }
        }
        for (Proc proc : procs) {
            if (proc != Proc.CLIENT) {
                restart(proc);
                Toast.makeText(mActivity, "restart " + proc.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (procs.contains(Proc.CLIENT) && self) {
            restart();
        }
    }

}
