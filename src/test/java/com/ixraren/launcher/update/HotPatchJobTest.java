package com.ixraren.launcher.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.SettingActivity;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Hot patch: with the installed app current (the update server's newest app is the installed version), the
 * settings screen's update request brings the update server's patch (plugin_update: the catalog's patch package) to
 * the patch UpdateManager. This build is the launcher's Freeline one (TvApplication is an Application), in which
 * PatchUpdateInfo keeps the patch from downloading by itself; UpdatePatchService, started with the extras
 * UpdateManager.beginDownload gives it for that patch (PatchUpdateInfo: mode, cache folder, file name), downloads it
 * from the update host into the launcher's cache, records the wait-install info and hands the file to Tinker
 * (TinkerInstaller.onReceiveUpgradePatch). Nothing in the launcher installs Tinker, so Tinker refuses the hand-over
 * (TinkerRuntimeException, which DownloadTask's catch takes); the test records the call and lets it run as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = HotPatchJobTest.PatchHandOver.class)
public class HotPatchJobTest {

    @Test
    public void patchOfTheCurrentAppIsDownloadedAndHandedToTinker() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the update server holds the installed version as its newest app, and a patch
        JsonObject update = BackendServer.catalog().getAsJsonObject("update");
        update.getAsJsonObject("app").addProperty("version_name",
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        JsonObject offered = update.getAsJsonObject("patch");
        offered.addProperty("available", true);
        // the TV box is on Ethernet: the platform reports it, and the launcher's network model takes it
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(connectivity).setActiveNetworkInfo(ethernet);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        UpdateManager patches = UpdateManager.getPatchInstance(app);
        Screens.waitFor("the patch offered", () -> patches.getVersionInfo() != null);
        VersionInfo patch = patches.getVersionInfo();
        assertEquals(offered.get("version_name").getAsString(), patch.getVersion_name());
        assertTrue(patch.isIsupdate());

        PatchUpdateInfo info = new PatchUpdateInfo();
        Intent download = new Intent(app, info.getUpdateServiceClass());
        download.putExtra("updateMode", info.getUpdateMode());
        download.putExtra("versionInfo", patch);
        download.putExtra("DiskCachePath", info.getDiskCachePath(app));
        download.putExtra("apk_name", info.getFileName());
        Robolectric.buildService(UpdatePatchService.class, download).create().startCommand(0, 1);

        File file = new File(UpdateUtil.getPatchCacheDir(app), "tinker_patch.apk");
        Screens.waitFor("the patch handed to Tinker", () -> PatchHandOver.received != null);
        assertEquals(file.getAbsolutePath(), PatchHandOver.received);
        assertArrayEquals(offered.get("text").getAsString().getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        UpdateManager.WaitUpdateInfo waiting = patches.getWaitUpdateInfo();
        assertEquals(patch.getVersion_name(), waiting.patchVersionName);
        assertEquals(1, waiting.retryUpdateTime);
        assertTrue(waiting.needSendBip);
    }

    /** Records the hand-over, then runs Tinker's own code. */
    @Implements(TinkerInstaller.class)
    public static class PatchHandOver {
        static volatile String received;

        @Implementation
        protected static void onReceiveUpgradePatch(Context context, String patchLocation) {
            received = patchLocation;
            reflector(Tinker.class).onReceiveUpgradePatch(context, patchLocation);
        }

        @ForType(TinkerInstaller.class)
        interface Tinker {
            @Static
            @Direct
            void onReceiveUpgradePatch(Context context, String patchLocation);
        }
    }
}
