package com.zalnera.atv.common.arouter.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the generated route tables (package com.alibaba.android.arouter.routes) in ARouter's own
 * route-map cache before ARouter.init. On a device ARouter finds them by scanning the APK's dex
 * files, or its build plugin registers them; a host that runs the app from class files has
 * neither, so the tables are read off the class path here and ARouter loads them from its cache.
 */
public final class RouteTableCache {

    private RouteTableCache() {
    }

    public static void fill(Context context) {
        Set<String> tables = new HashSet<>();
        try {
            Enumeration<URL> dirs = RouteTableCache.class.getClassLoader()
                    .getResources(Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                if (files == null) continue;
                for (String file : files) {
                    if (file.endsWith(".class")) {
                        tables.add(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + file.substring(0, file.length() - 6));
                    }
                }
            }
            if (tables.isEmpty()) return;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
