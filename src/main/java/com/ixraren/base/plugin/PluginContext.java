/*
 * Wraps the host application's context so that code loaded from a plugin apk sees the plugin's
 * package name, class loader, assets and resources instead of the host's. The constructor builds a
 * separate Resources over the apk path and a layout inflater bound to this wrapper. Every other
 * call falls through to the host application context. The theme is created on first request and
 * then cached.
 */
package com.ixraren.base.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.reflect.ClassWrapper;
import com.ixraren.base.util.reflect.ObjectWrapper;

public class PluginContext extends ContextWrapper{
    private static final String TAG = "PluginContext";
    private Plugin mPlugin;
    private Resources mResources;
    private LayoutInflater mInflater;
    private Resources.Theme mTheme;

    PluginContext(Context hosterContext, Plugin plugin){
        // Only the host's application context is kept as the base, so calls that are not
        // overridden resolve against the host app.
        super(hosterContext.getApplicationContext());
        Log.d(TAG, "<init> " + this);
        mPlugin = plugin;

        // Build resources backed by the plugin apk through a private AssetManager
        Resources r = hosterContext.getResources();
        AssetManager am = ClassWrapper.wrap(AssetManager.class).newInstance();
        ObjectWrapper.wrap(am).invoke("addAssetPath", plugin.mApkPath.getAbsolutePath());
        // Display metrics and configuration come from the host, so plugin resources pick the same
        // density and locale qualifiers.
        mResources = new Resources(am, r.getDisplayMetrics(), r.getConfiguration());

        // The internal inflater factory moved after API 22
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            mInflater = ClassWrapper.wrap("com.android.internal.policy.PolicyManager")
                    .<LayoutInflater>invoke("makeNewLayoutInflater", ObjectWrapper.wrap(Context.class, this));
        else
            mInflater = new ClassWrapper<LayoutInflater>("com.android.internal.policy.PhoneLayoutInflater")
                    .newInstance(ObjectWrapper.<Context>wrap(Context.class, this));

    }

    @Override
    public String getPackageName() {
        return mPlugin.mPackageName;
    }

    @Override
    public ClassLoader getClassLoader() {
        return mPlugin.mClassLoader;
    }

    @Override
    public AssetManager getAssets() {
        return mResources.getAssets();
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public Object getSystemService(String name) {
        // This inflater was built with this wrapper, so views inflated through it load plugin
        // resources and classes.
        if(Context.LAYOUT_INFLATER_SERVICE.equals(name))
            return mInflater;
        return super.getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        if(mTheme == null) {
            // The target SDK comes from the host's application info, not the plugin's.
            int targetSdkVersion = getBaseContext().getApplicationInfo().targetSdkVersion;
            // Passing 0 as the current theme asks for the platform default theme for that target
            // SDK.
            int resid = ClassWrapper.wrap(Resources.class)
                    .<Integer>invoke("selectDefaultTheme", 0, targetSdkVersion);
            mTheme = mResources.newTheme();
            mTheme.applyStyle(resid, true);
        }
        return mTheme;
    }
}
