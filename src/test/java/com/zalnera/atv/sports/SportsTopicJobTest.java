package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.sports.activity.ComplexTopicActivity;
import com.zalnera.atv.sports.activity.DiyActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.activity.TopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sports topics: a pptv_tvsports://tvsports_diy link opens the DIY page, one block a topic of the
 * sports server; choosing a block opens it through the topic template (type 2) as a topic page,
 * which shows its video window over half the screen and lists the topic's videos beside it,
 * titles readable, also as the text rows of template 3. A tvsports_topic link opens the same page,
 * and with template_type 5 (4: text rows) the complex topic page, whose playing row shows its playing mark;
 * an unknown topic there says it has no content.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsTopicJobTest {

    private static Intent next(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing: " + Screens.visibleText());
        return intent;
    }

    /** The complex topic page's rows once listed: the playing (first) row's mark stands out from the next row at that spot, the row's title readable. */
    private static RecyclerView complexRows(ComplexTopicActivity page, String screenshot) throws Exception {
        Screens.waitFor("complex topic rows listed", () -> Screens.visibleText().contains("Finals Night"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = page.findViewById(ViewIdConstants.recyclerview);
        View mark = channels.getChildAt(0).findViewById(ViewIdConstants.video_status);
        View root = mark.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        Rect at = Screens.bounds(mark);
        int rowStep = Screens.bounds(channels.getChildAt(1)).top - Screens.bounds(channels.getChildAt(0)).top;
        int lit = drawn.getPixel(at.centerX(), at.centerY()), nextRow = drawn.getPixel(at.centerX(), at.centerY() + rowStep);
        Screens.screenshot(new File("target/screens/" + screenshot + ".png"));
        assertTrue(String.format("playing mark at %s shown %b: #%08X, the next row there #%08X", at, mark.isShown(), lit, nextRow),
                mark.isShown() && SportsHomeJobTest.contrast(lit, nextRow) >= 3);
        TextView rowTitle = channels.getChildAt(0).findViewById(ViewIdConstants.video_name);
        assertTrue(rowTitle.getText() + ": title " + rowTitle.getTextSize() + " px", rowTitle.getTextSize() >= 10);
        return channels;
    }

    @Test
    public void diyBlockOpensTheTopicWithItsVideos() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate(); // the TV app's start, which starts the sports module

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_diy"));
        Intent toDiy = next(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        assertEquals(DiyActivity.class.getName(), toDiy.getComponent().getClassName());
        ActivityController<DiyActivity> diy = Robolectric.buildActivity(DiyActivity.class, toDiy).setup();
        Screens.waitFor("topic blocks shown", () -> Screens.visibleText().contains("Derby Week")
                && Screens.visibleText().contains("Rainy Day Picks"));
        RecyclerView blocks = diy.get().findViewById(ViewIdConstants.all_game_rc);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View block = blocks.getChildAt(i);
            TextView title = block.findViewById(ViewIdConstants.tv_diy_title);
            if (title != null && "Derby Week".contentEquals(title.getText())) block.performClick();
        }
        Intent toTopic = next(diy.get());
        assertEquals(TopicActivity.class.getName(), toTopic.getComponent().getClassName());
        assertEquals("803", toTopic.getStringExtra("special_id"));

        ActivityController<TopicActivity> topic = Robolectric.buildActivity(TopicActivity.class, toTopic).setup();
        Screens.waitFor("topic videos listed", () -> Screens.visibleText().contains("City Derby Highlights")
                && Screens.visibleText().contains("Finals Night"));
        assertFalse(topic.get().isFinishing());
        View screen = topic.get().getWindow().getDecorView();
        Rect video = Screens.bounds(topic.get().findViewById(ViewIdConstants.videoview));
        RecyclerView videos = topic.get().findViewById(ViewIdConstants.recyclerview);
        assertTrue("video window " + video, video.width() * 2 >= screen.getWidth());
        for (int i = 0; i < videos.getChildCount(); i++) {
            View card = videos.getChildAt(i);
            TextView name = card.findViewById(ViewIdConstants.video_name);
            Rect at = Screens.bounds(card);
            String seen = name.getText() + " at " + at + ", title " + name.getTextSize() + " px, video window " + video;
            assertTrue(seen, name.getTextSize() >= 12 && at.left >= video.right && at.right <= screen.getWidth());
            Screens.assertApart(card.findViewById(ViewIdConstants.cover_img), name);
        }
        topic.pause().stop().destroy();

        // the same topic opened with the text-row template (3), as a block of that template opens it
        ActivityController<TopicActivity> rows = Robolectric.buildActivity(TopicActivity.class,
                new Intent(toTopic).putExtra("template_type", "3")).setup();
        Screens.waitFor("topic rows listed", () -> Screens.visibleText().contains("City Derby Highlights"));
        RecyclerView list = rows.get().findViewById(ViewIdConstants.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(ViewIdConstants.video_name);
            assertTrue(name.getText() + ": title " + name.getTextSize() + " px", name.getTextSize() >= 12);
        }
        rows.pause().stop().destroy();

        Intent topicLink = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_topic?special_id=803"));
        Intent fromLink = next(Robolectric.buildActivity(SchameFilterActivity.class, topicLink).setup().get());
        assertEquals(TopicActivity.class.getName(), fromLink.getComponent().getClassName());
        assertEquals("803", fromLink.getStringExtra("special_id"));

        // the same topic as a complex topic: the playing (first) row's mark stands out from the next row at that spot
        Intent toComplex = next(Robolectric.buildActivity(SchameFilterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("pptv_tvsports://tvsports_topic?special_id=803&template_type=5"))).setup().get());
        assertEquals(ComplexTopicActivity.class.getName(), toComplex.getComponent().getClassName());
        ActivityController<ComplexTopicActivity> complex = Robolectric.buildActivity(ComplexTopicActivity.class, toComplex).setup();
        RecyclerView channels = complexRows(complex.get(), "tv-sports-complex-topic");
        // its rows stand beside the video window, within the screen
        Rect player = Screens.bounds(complex.get().findViewById(ViewIdConstants.videoview)), column = Screens.bounds(channels);
        assertTrue("rows " + column + ", video window " + player, column.left >= player.right && column.right <= channels.getRootView().getWidth());
        complex.pause().stop().destroy();

        // template 4 (its text rows; the link names the topic as multiple_id) likewise, and an unknown topic says so, readable
        ActivityController<ComplexTopicActivity> four = Robolectric.buildActivity(ComplexTopicActivity.class, next(Robolectric.buildActivity(SchameFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_topic?special_id=803&multiple_id=803&template_type=4"))).setup().get())).setup();
        complexRows(four.get(), "tv-sports-complex-topic-4");
        four.pause().stop().destroy();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<ComplexTopicActivity> unknown = Robolectric.buildActivity(ComplexTopicActivity.class, next(Robolectric.buildActivity(SchameFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_topic?special_id=999&template_type=5"))).setup().get())).setup();
        Screens.waitFor("no content note and error dialog shown", () -> Screens.visibleText().containsAll(List.of("No content yet", "OK")));
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_DOWN); // to OK on the error dialog over it, and press it
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.screenshot(new File("target/screens/tv-sports-complex-topic-none.png"));
        SportsHomeJobTest.readableOnItsBacking("no content note", unknown.get().findViewById(ViewIdConstants.lay_no_data));
        unknown.pause().stop().destroy();

        // a mistaken topic id in the link: the page's whole answer is its error toast, which reads on its own backing
        Intent mistaken = next(Robolectric.buildActivity(SchameFilterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("pptv_tvsports://tvsports_topic?special_id=8O3"))).setup().get());
        Robolectric.buildActivity(TopicActivity.class, mistaken).setup();
        Screens.waitFor("the error toast shown", () -> String.valueOf(Screens.visibleText()).contains("020700"));
        shadowOf(Looper.getMainLooper()).idle(); // the toast's window laid out
        TextView error = null;
        for (View window : Screens.windows()) {
            for (TextView shown : Screens.shownTexts(window, new ArrayList<>())) if (shown.getText().toString().contains("020700")) error = shown;
        }
        Screens.screenshot(new File("target/screens/tv-sports-topic-error-toast.png"));
        SportsHomeJobTest.readableOnItsBacking("error toast", error);
    }
}
