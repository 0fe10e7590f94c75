package com.zalnera.androidxl.settings;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.PlaySettingActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.recommendApp.RecommendAppActivity;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.market.RecommendAppGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, recommended apps: the home's apps icon opens the recommended
 * apps (backend stand-in, market recapp) with their titles; choosing one downloads its package and
 * starts the installer on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class OlderSettingsJobTest {

    @Test
    public void appsIconShowsRecommendedApps() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        Screens.waitFor("home tabs shown", () -> Screens.visibleText().contains("Featured"));

        home.get().findViewById(R.id.img_apps).performClick();
        Intent toApps = Screens.nextStarted(home.get());
        assertNotNull("the apps icon opened no screen", toApps);
        assertEquals(RecommendAppActivity.class.getName(), toApps.getComponent().getClassName());
        ActivityController<RecommendAppActivity> apps = Robolectric.buildActivity(RecommendAppActivity.class, toApps).setup();
        Screens.waitFor("recommended apps shown", () -> Screens.visibleText().contains("Weather Board")
                && Screens.visibleText().contains("Karaoke Night"));

        // choosing an app not installed downloads its package (the device has room for it) and hands it to the installer
        ShadowStatFs.registerStats(TvUtils.getStoragePath(), 100000, 50000, 50000);
        RecommendAppGridView grid = apps.get().findViewById(R.id.grid_view_recommend_app);
        // the remote's DOWN focuses the first app: under its focus frame its title (white) is still drawn
        apps.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        apps.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getSelectedItemPosition());
        Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        Rect title = Screens.bounds(grid.getSelectedView().findViewById(R.id.txt_app_title));
        title.offset(-Screens.bounds(grid).left, -Screens.bounds(grid).top);
        int white = 0;
        for (int x = title.left; x < title.right; x++) {
            for (int y = title.top; y < title.bottom; y++) if ((drawn.getPixel(x, y) & 0xE0E0E0) == 0xE0E0E0) white++;
        }
        assertTrue("the focused app's title is covered", white > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // the download runs on its own threads: wait for it as for any condition, not only nextStarted's few real seconds
        Screens.waitFor("installer started after the download", () -> shadowOf(apps.get()).peekNextStartedActivity() != null);
        Intent install = Screens.nextStarted(apps.get());
        assertNotNull("no installer started after the download", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String url = ((RecAppResult.RecAppEntity) grid.getAdapter().getItem(0)).getFilename();
        assertTrue("package downloaded", apps.get().getDownloadModel().isDownloaded(7001, url));

        apps.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Recommended apps: an app installed in 1.4 is offered its 1.4.2 update (a name with one segment more). */
    @Test
    public void olderInstalledAppIsOfferedItsUpdate() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        PackageInfo karaoke = new PackageInfo();
        karaoke.packageName = "example.karaoke.night";
        karaoke.versionName = "1.4";
        karaoke.applicationInfo = new ApplicationInfo();
        karaoke.applicationInfo.packageName = karaoke.packageName;
        shadowOf(app.getPackageManager()).installPackage(karaoke);
        ActivityController<RecommendAppActivity> apps = Robolectric.buildActivity(RecommendAppActivity.class,
                new Intent(app, RecommendAppActivity.class)).setup();
        Screens.waitFor("recommended apps shown", () -> Screens.visibleText().contains("Karaoke Night"));
        assertTrue("no update offered for Karaoke Night 1.4: " + Screens.visibleText(),
                Screens.visibleText().contains("Press OK to update"));
        apps.pause().stop().destroy();
    }

    /** The play settings page (PlaySettingActivity): its "check for updates" row stands inset, readable on one line, and the progress bar its click shows lies beside it. */
    @Test
    public void playSettingsRowIsReadableBesideItsProgress() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<PlaySettingActivity> settings = Robolectric.buildActivity(PlaySettingActivity.class,
                new Intent(app, PlaySettingActivity.class)).setup();
        TextView row = settings.get().findViewById(R.id.user_setting_check_update);
        View progress = settings.get().findViewById(R.id.tv_progressbar);
        row.performClick();
        // the page laid out at once with its progress bar shown (the looper left alone: the check's answer would hide it)
        View page = settings.get().findViewById(android.R.id.content);
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(page.getHeight(), View.MeasureSpec.EXACTLY));
        page.layout(page.getLeft(), page.getTop(), page.getRight(), page.getBottom());
        Rect at = Screens.bounds(row);
        assertTrue(row.getText() + " at " + at + ", text " + row.getTextSize() + " px, " + row.getLineCount() + " line(s)",
                at.left > 0 && at.top > 0 && row.getLineCount() == 1 && progress.isShown());
        Screens.assertApart(row, progress);
        settings.pause().stop().destroy();
    }
}
