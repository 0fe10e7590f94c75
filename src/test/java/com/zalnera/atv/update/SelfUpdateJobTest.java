package com.zalnera.atv.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.utils.IntentHolder;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.update.util.UpdatePatchService;
import com.zalnera.atv.update.util.UpdateService;
import com.zalnera.atv.update.util.UpdateUtil;
import com.zalnera.atv.update.view.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/**
 * Self-update: at start the update manager asks the update server, downloads the new package
 * through UpdateService and, the MD5 matching, shows the new version on the update screen; a
 * patch whose file does not match its MD5 is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateJobTest {

    /** The next started intent for the given component, letting the main looper run meanwhile. */
    private static Intent next(Application app, Class<?> component, boolean service) throws InterruptedException {
        Intent[] found = new Intent[1];
        Screens.waitFor(component.getSimpleName() + " started", () -> {
            Intent intent = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
            if (intent != null && component.getName().equals(intent.getComponent().getClassName())) found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void newVersionIsDownloadedAndShownAndAWrongPatchIsRejected() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // as accepting the agreement does: the app's full start (the update manager takes the start-up call)
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        // the first screen tells the update manager the app started (StartActivity)
        IntentHolder.getInstance(app).getCallback().start();
        Intent download = next(app, UpdateService.class, true);
        VersionInfo offered = (VersionInfo) download.getSerializableExtra("versionInfo");
        assertEquals("9.9.9", offered.getVersion_name());

        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent shown = next(app, UpdateActivity.class, false);
        File apk = new File(download.getStringExtra("DiskCachePath"), download.getStringExtra("apk_name"));
        assertTrue(apk.isFile());
        Robolectric.buildActivity(UpdateActivity.class, shown).setup();
        Screens.waitFor("new version shown", () -> Screens.visibleText().contains("New version 9.9.9"));
        // the 40-byte package's size as the screen reads it, in MB
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().stream().anyMatch(text -> text.contains("0.00") && text.contains("MB")));

        // a patch announced with an MD5 its file does not have: the download is refused, the
        // update screen reports the error (1002) instead of handing the file to Tinker
        VersionInfo patch = new VersionInfo();
        patch.setIsupdate(true);
        patch.setMode(5);
        patch.setVersion_name("9.9.9.1");
        patch.setUpdate_url("http://tms.api.tvcdn.example/download/patch-update.apk");
        patch.setMd5("00000000000000000000000000000000");
        Intent patchIntent = new Intent(app, UpdatePatchService.class)
                .putExtra("updateMode", 2).putExtra("versionInfo", patch)
                .putExtra("DiskCachePath", UpdateUtil.getPatchCacheDir(app)).putExtra("apk_name", UpdatePatchService.patchFileName);
        Robolectric.buildService(UpdatePatchService.class, patchIntent).create().startCommand(0, 1);
        Intent error;
        do { // (the update screen of the downloaded package may be asked for again meanwhile)
            error = next(app, UpdateActivity.class, false);
        } while (error.getIntExtra("updateMode", 0) != 2);
        assertEquals(1002, error.getIntExtra("errorReason", 0));
        assertNotNull(error.getSerializableExtra("versionInfo"));
    }
}
