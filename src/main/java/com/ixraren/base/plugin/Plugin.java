package com.ixraren.base.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropertyManager;

import java.io.File;
import java.util.Map;

/**
 * One plug-in: an apk (its package name is the plug-in's name, its entry class is
 * "<package>.Plugin") or a plug-in built into the app (registered by its entry class, with the
 * names of the plug-ins it depends on).
 */
public class Plugin implements Dumpable {

    private static final String TAG = "Plugin";

    File mApkPath;
    String mPackageName;
    ClassLoader mClassLoader;
    Context mContext;

    private Class<? extends PluginBase> mEntry;
    private String[] mDepends;
    private PluginBase mInstance;

    Plugin(File apk) {
        mApkPath = apk;
    }

    Plugin(Class<? extends PluginBase> entry, String[] depends) {
        mEntry = entry;
        mDepends = depends;
        mPackageName = entry.getPackage().getName();
        mClassLoader = entry.getClassLoader();
    }

    public String getName() {
        return mPackageName;
    }

    /** Reads the plug-in: its package name, class loader and context. */
    boolean impt(Context context) {
        if (mEntry != null) {
            mApkPath = new File(context.getApplicationInfo().sourceDir);
            mContext = context;
            return true;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(mApkPath.getAbsolutePath(), 0);
            if (info == null)
                return false;
            mPackageName = info.packageName;
            File cache = new File(context.getCacheDir(), "plugins/" + mPackageName);
            cache.mkdirs();
            mClassLoader = new PluginClassLoader(mApkPath, cache, Plugin.class.getClassLoader());
            mContext = new PluginContext(context, this);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "impt " + mApkPath, e);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends PluginBase> entry() {
        if (mEntry == null && mClassLoader != null) {
            try {
                mEntry = (Class<? extends PluginBase>) mClassLoader.loadClass(mPackageName + ".Plugin");
            } catch (Exception e) {
                Log.w(TAG, "entry " + mPackageName, e);
            }
        }
        return mEntry;
    }

    /** True when the entry class is of one of the templates (the roles this process loads). */
    boolean check(Class<? extends PluginBase>[] templates) {
        Class<? extends PluginBase> entry = entry();
        if (entry == null)
            return false;
        for (Class<? extends PluginBase> t : templates) {
            if (t.isAssignableFrom(entry))
                return true;
        }
        return false;
    }

    /** True when every plug-in this one depends on is among plugins. */
    boolean check(Map<String, Plugin> plugins) {
        if (mDepends != null) {
            for (String name : mDepends) {
                if (!plugins.containsKey(name))
                    return false;
            }
        }
        return true;
    }

    /** Makes the entry object once and inits it with the plug-in's context. */
    boolean start(PropertyManager prop, File cache) {
        if (mInstance != null)
            return true;
        try {
            mInstance = entry().newInstance();
            mInstance.init(mContext);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "start " + mPackageName, e);
            mInstance = null;
            return false;
        }
    }

    /** True when the plug-in was not started (nothing of it is in use). */
    boolean clean() {
        return mInstance == null;
    }

    @Override
    public String toString() {
        return "Plugin[" + mPackageName + " " + mApkPath + "]";
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mApkPath", mApkPath);
        dumpper.dump("mPackageName", mPackageName);
        dumpper.dump("mEntry", mEntry);
        dumpper.dump("mDepends", mDepends);
        dumpper.dump("mInstance", mInstance);
    }
}
