package com.ixraren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.ixraren.launcher.model.TvApplication;

/**
 * The launcher's own Application (TvApplication) as an install of the launcher gives it to the
 * platform. Under Robolectric the merged manifest is the TV app's, so two values an install of the
 * launcher has are missing, and they are set here before TvApplication.onCreate runs, which is left
 * as it is:
 * - ApplicationInfo.processName: on a device it defaults to the package name (the process the
 *   launcher runs in), Robolectric leaves it null, and TvApplication compares it with the running
 *   process's name to run its main-process setup (initInMainProcess).
 * - the application meta-data Bundle: the launcher's manifest has application meta-data (its
 *   channel), so PackageManager.getApplicationInfo(GET_META_DATA).metaData is not null there;
 *   TvApplication.initUmengStatistics reads it without a check. No value is put in it (the
 *   statistics stand-in takes a null key and the channel stays unknown).
 * Tests of the launcher use it with @Config(application = LauncherTestApplication.class,
 * shadows = LauncherTargetSdk.class).
 */
public class LauncherTestApplication extends TvApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        ApplicationInfo installed = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo;
        installed.processName = getPackageName();
        if (installed.metaData == null) installed.metaData = new Bundle();
        super.onCreate();
    }
}
