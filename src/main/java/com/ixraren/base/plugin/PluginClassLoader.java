package com.ixraren.base.plugin;

import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Class loader of a plug-in apk: its dex is optimized into the plug-in cache, its native
 * libraries come from the apk's lib/<abi> folder of the first ABI this device supports.
 */
public class PluginClassLoader extends DexClassLoader {

    static final String[] sAbiList = Build.SUPPORTED_ABIS;

    public PluginClassLoader(File apk, File cache, ClassLoader parent) {
        super(apk.getAbsolutePath(), cache.getAbsolutePath(),
                new File(cache, "lib/" + (sAbiList.length > 0 ? sAbiList[0] : "")).getAbsolutePath(), parent);
    }
}
