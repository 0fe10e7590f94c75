package com.ixraren.wallpaperplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixraren.player.WallpaperContext;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.wallpaperplayer.media.MediaProgramPlayerPool;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The wallpaper player: a player given a folder of clips (its play list) hands the task to
 * the player service, which it starts in the app's process; the service's task player loads the
 * two programs and the first one is prepared and started on a media player.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPlayerJobTest {

    @Test
    public void playListStartsMediaPlayerThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "clips");
        dir.mkdirs();
        // the folder lists in the file system's order; the media engine opens a clip as "file:<path>"
        for (String name : new String[] {"a.mp4", "b.mp4"}) {
            File clip = new File(dir, name);
            assertTrue(clip.createNewFile());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:" + clip.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }

        WallpaperContext.getInstance(app);
        // the display the media shows on, as a video view gives it
        SurfaceView surface = new SurfaceView(app);
        MediaProgramPlayerPool.getInstance().insertDisplay(surface);
        Screens.createSurfaces(surface);

        WallpaperPlayer player = new WallpaperPlayer(app);
        String url = "file://" + dir.getAbsolutePath();
        // no service yet: the player starts it and plays nothing
        assertFalse(player.play(url));
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(WallpaperPlayerManagerService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WallpaperPlayerManagerService.class, service).create();

        assertTrue(player.play(url));
        Screens.waitFor("first clip playing", () -> {
            PlayStatus.ProgramStatus ps = player.getProgramStatus();
            return ps != null && ps.getState() == PlayStatus.ProgramState.STARTED;
        });
        assertEquals(0, player.getCurrentIndex());
        assertEquals(2, player.getProvider().getPackage().getProgramCount());
        player.remove();
    }

    /**
     * A picture whose file name has a space plays too: the image player reads it through the url
     * fetcher as "file://<path>", whose url path is percent-encoded ("my%20photo.png").
     */
    @Test
    public void pictureWithASpaceInItsNameIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "photos");
        dir.mkdirs();
        File photo = new File(dir, "my photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            assertTrue(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out));
        }

        WallpaperContext.getInstance(app);
        // a video view's display: its surface and the image view a picture shows in
        FrameLayout display = new FrameLayout(app);
        display.addView(new SurfaceView(app));
        display.addView(new ImageView(app));
        MediaProgramPlayerPool.getInstance().insertDisplay(display);
        Screens.createSurfaces(display);
        ServiceController<WallpaperPlayerManagerService> service =
                Robolectric.buildService(WallpaperPlayerManagerService.class).create();

        WallpaperPlayer player = new WallpaperPlayer(app);
        assertTrue(player.play("file://" + dir.getAbsolutePath()));
        Screens.waitFor("the picture shown", () -> {
            PlayStatus.ProgramStatus ps = player.getProgramStatus();
            return ps != null && ps.getState() == PlayStatus.ProgramState.STARTED;
        });
        assertEquals(1, player.getProvider().getPackage().getProgramCount());
        player.remove();
        service.destroy();
    }
}
