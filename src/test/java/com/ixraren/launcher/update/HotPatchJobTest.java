package com.ixraren.launcher.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.launcher.model.TvApplication;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Job 8, hot patch: UpdatePatchService, started with the extras UpdateManager.beginDownload gives it for a patch
 * (PatchUpdateInfo: mode, cache folder, file name; the update server's plugin_update), downloads the patch from the
 * update host into the launcher's cache, records the wait-install info and hands the file to Tinker
 * (TinkerInstaller.onReceiveUpgradePatch). Nothing in the launcher installs Tinker, so Tinker refuses the hand-over
 * (TinkerRuntimeException, which DownloadTask's catch takes); the test records the call and lets it run as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = HotPatchJobTest.PatchHandOver.class)
public class HotPatchJobTest {

    @Test
    public void patchIsDownloadedAndHandedToTinker() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        String name = "launcher-patch-1.0.2.apk";
        byte[] served = (name + "\n").repeat(512).getBytes(StandardCharsets.UTF_8);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));
        VersionInfo patch = new Gson().fromJson("{isupdate:true, version_name:'1.0.2', mode:3, md5:'" + md5 + "',"
                + " update_url:'http://tms.api.cp61.ott.braletor.net/download/patch/" + name + "'}", VersionInfo.class);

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
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        UpdateManager.WaitUpdateInfo waiting = UpdateManager.getPatchInstance(app).getWaitUpdateInfo();
        assertEquals("1.0.2", waiting.patchVersionName);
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
