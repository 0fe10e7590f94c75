package com.ixraren.tvsports;

import android.Manifest;
import android.app.Application;

import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.HomeNetworkModel;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.androidxl.Screens;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The sports module as the launcher runs it: the launcher's own Application (TvApplication) starts it on a thread of its own (initOTTPlayer:
 * TVSportsModule.init and onCreate, then the stored user handed over). Its jobs are used once that
 * set-up has ended, as a user reaches them from the launcher's home.
 */
public final class LauncherSports {

    private LauncherSports() {
    }

    /** The backend stand-in up and the launcher's start through its sports module's set-up. */
    public static Application started() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // each test is a new launch of the launcher, but the network model singleton of an earlier test's launch
        // stays in this JVM, registered with a context that is gone (as TopicPageJobTest): this launch gets its own
        Field model = HomeNetworkModel.class.getDeclaredField("sHomeNetworkModel");
        model.setAccessible(true);
        model.set(null, null);
        HomeNetworkModel.getInstance(app);
        Screens.waitFor("the launcher's player and sports set-up", () -> CommonApplication.mContext == app
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getClassName().equals(TvApplication.class.getName())
                                && f.getMethodName().equals("initOTTPlayer"))));
        return app;
    }
}
