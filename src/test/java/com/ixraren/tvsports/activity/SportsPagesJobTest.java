package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import com.zalnera.atv.sports.ViewIdConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The module's pages beside the schedule, each opened by its pptv_tvsports link through
 * the router as the home's entries open them, showing the sports server's data: the competition
 * centre, a competition's rankings and its own page (the current round's matches), the DIY topic
 * blocks and a topic's videos, and a team's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SportsPagesJobTest {

    @Before
    public void startModule() throws Exception {
        LauncherSports.started();
    }

    /** The page the link opens, started and shown. */
    private static <T extends Activity> ActivityController<T> open(String link, Class<T> page) throws Exception {
        Intent to = Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get());
        assertEquals(page.getName(), to.getComponent().getClassName());
        return Robolectric.buildActivity(page, to).setup();
    }

    @Test
    public void competitionsAndRankings() throws Exception {
        ActivityController<AllCompetitionActivity> all = open("pptv_tvsports://tvsports_all_competition", AllCompetitionActivity.class);
        Screens.waitFor("competitions listed", () -> Screens.visibleText().contains("City League"));
        // each competition's name (its holder scales the cell by the screen's width over 1920) reads 10 px or more, on one
        // line, whole inside its cell and apart from its logo
        android.view.ViewGroup cells = all.get().findViewById(com.ixraren.tvsports.R.id.all_game_rc);
        int names = 0;
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView name = cells.getChildAt(i).findViewById(com.ixraren.tvsports.R.id.tv_com_title);
            if (name == null || !name.isShown()) continue;
            names++;
            assertTrue(name.getText() + " " + name.getTextSize() + " px at " + Screens.bounds(name) + " in " + Screens.bounds(cells.getChildAt(i)),
                    name.getTextSize() >= 10 && name.getLineCount() == 1 && name.getLayout().getEllipsisCount(0) == 0
                    && Screens.bounds(cells.getChildAt(i)).contains(Screens.bounds(name)));
            Screens.assertApart(cells.getChildAt(i).findViewById(com.ixraren.tvsports.R.id.img_icon), name);
        }
        assertTrue(names > 0);
        // the page's title row (its holder scales it the same way) reads no smaller than the competitions' names under it, whole on screen
        TextView heading = Screens.textView("全部赛事");
        float cellText = Screens.textView("City League").getTextSize();
        assertTrue(heading.getTextSize() + " px (names " + cellText + " px) at " + Screens.bounds(heading), heading.getTextSize() >= cellText
                && heading.getLayout().getEllipsisCount(0) == 0 && new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(heading)));
        Screens.screenshot(new java.io.File("target/screens/tvsports-all-competitions.png"));
        // the page's status bar (its fragment's strip) sits above the competitions: DOWN from it goes into the list
        android.graphics.Rect bar = Screens.bounds(all.get().findViewById(com.ixraren.tvsports.R.id.statusbar_container));
        assertTrue("status bar " + bar + ", the competitions " + Screens.bounds(cells), bar.top == 0 && bar.bottom <= Screens.bounds(cells).top);
        all.pause().stop().destroy();
        // the rankings page: the ranked competitions and the chosen one's score table (City FC leads)
        ActivityController<CompetitionTopListActivity> ranks = open("pptv_tvsports://tvsports_competition_data?competition_id=501",
                CompetitionTopListActivity.class);
        Screens.waitFor("score table shown", () -> Screens.visibleText().containsAll(java.util.List.of("City League", "Pro Basketball", "City FC")));
        // a scorer's row in the page's list: rank, player, team, home goals, away goals, penalties and goals
        com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData.PlayerData scorer = new com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData.PlayerData();
        scorer.rank = 1; scorer.player_name = "Ada Stone"; scorer.team_name = "City FC"; scorer.home_num = 4; scorer.guest_num = 3; scorer.penalty_num = 2; scorer.total_num = 7;
        android.support.v7.widget.RecyclerView top = ranks.get().findViewById(com.ixraren.tvsports.R.id.top_recyclerview);
        top.setAdapter(new com.ixraren.tvsports.adapter.GoalAssistAdapter(ranks.get(), new java.util.ArrayList<>(java.util.List.of(scorer))));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<String> scorerRow = new java.util.ArrayList<>();
        for (TextView cell : Screens.shownTexts(top.getChildAt(0), new java.util.ArrayList<>())) scorerRow.add(cell.getText().toString());
        assertEquals(java.util.List.of("1", "Ada Stone", "City FC", "4", "3", "2", "7"), scorerRow);
        Screens.screenshot(new java.io.File("target/screens/tvsports-scorers-501.png"));
        ranks.pause().stop().destroy();
        // a competition's page: its schedule of the current round, the match with its teams and, begun, its score
        ActivityController<CompetitionActivity> page = open("pptv_tvsports://tvsports_competition_outin?pptv_sports_id=501",
                CompetitionActivity.class);
        Screens.waitFor("the round's match shown", () -> Screens.visibleText().containsAll(java.util.List.of("City League", "Round 12", "City FC", "Port United")));
        assertTrue(page.get().findViewById(ViewIdConstants.tv_score).isShown());
        assertTrue(((TextView) page.get().findViewById(ViewIdConstants.tv_hometeam_score)).getText().toString().matches("\\d+"));
        // the round and the clock readable over the round's match, which is a row on screen, not the page
        TextView round = Screens.textView("Round 12"), clock = page.get().findViewById(com.ixraren.tvsports.R.id.title_date);
        android.view.View row = ((android.view.ViewGroup) page.get().findViewById(com.ixraren.tvsports.R.id.lv_games)).getChildAt(0);
        assertTrue(round.getTextSize() + " / " + clock.getTextSize() + " px, row " + Screens.bounds(row), round.getTextSize() >= 10
                && clock.getTextSize() >= 10 && row.getHeight() < 540 / 3 && new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(row)));
        Screens.assertApart(round, clock, row);
        page.pause().stop().destroy();
        // another competition's link, on a TV (no touch mode: the page's focus lands on its list): that competition's own table
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<CompetitionTopListActivity> ours = open("pptv_tvsports://tvsports_competition_data?competition_id=503",
                CompetitionTopListActivity.class);
        Screens.waitFor("its own score table", () -> Screens.visibleText().containsAll(java.util.List.of("Coast Cup", "Bay Town", "Hill Athletic", "Lake Wanderers")));
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().containsAll(java.util.List.of("Bay Town", "Hill Athletic", "Lake Wanderers")));
        // the hint under the table (the page scales its content by the screen's width over 1920) reads 10 px or more, whole on screen
        TextView hint = ours.get().findViewById(com.ixraren.tvsports.R.id.press_content);
        assertTrue(hint.getText() + " " + hint.getTextSize() + " px at " + Screens.bounds(hint), hint.isShown() && hint.getTextSize() >= 10
                && hint.getLineCount() == 1 && hint.getLayout().getLineWidth(0) <= hint.getWidth() - hint.getTotalPaddingLeft() - hint.getTotalPaddingRight()
                && new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(hint)));
        Screens.screenshot(new java.io.File("target/screens/tvsports-rankings-503.png"));
        ours.pause().stop().destroy();
        // the all-competitions grid by the remote: DOWN from its title into the competitions, to City League, RIGHT to Pro
        // Basketball, ENTER opens that competition's own page (its title and its matches), nothing thrown
        ActivityController<AllCompetitionActivity> grid = open("pptv_tvsports://tvsports_all_competition", AllCompetitionActivity.class);
        grid.windowFocusChanged(true);
        android.view.Window window = grid.get().getWindow();
        Screens.waitFor("competitions listed", () -> Screens.visibleText().contains("City League"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        java.util.function.Predicate<String> focused = title -> window.getCurrentFocus() != null && Screens.shownTexts(window.getCurrentFocus(),
                new java.util.ArrayList<>()).stream().anyMatch(t -> title.contentEquals(t.getText()));
        com.zalnera.atv.sports.SportsHomeJobTest.press(window, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 3 && !focused.test("City League"); i++) com.zalnera.atv.sports.SportsHomeJobTest.press(window, android.view.KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(String.valueOf(window.getCurrentFocus()), focused.test("City League"));
        com.zalnera.atv.sports.SportsHomeJobTest.press(window, android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(String.valueOf(window.getCurrentFocus()), focused.test("Pro Basketball"));
        com.zalnera.atv.sports.SportsHomeJobTest.press(window, android.view.KeyEvent.KEYCODE_ENTER);
        Intent toDetail = Screens.nextStarted(grid.get());
        assertEquals(CompetitionDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("502", toDetail.getStringExtra("pptv_competition_id"));
        // the page binds the module's schedule service, as the home does
        Intent bind = new Intent(grid.get(), com.ixraren.tvsports.server.ScheduleDataService.class);
        org.robolectric.Shadows.shadowOf(grid.get().getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(com.ixraren.tvsports.server.ScheduleDataService.class, bind).create().get().onBind(bind));
        ActivityController<CompetitionDetailActivity> detail = Robolectric.buildActivity(CompetitionDetailActivity.class, toDetail).setup();
        Screens.waitFor("Pro Basketball's page with its matches", () -> "Pro Basketball".contentEquals(detail.get().competition_title.getText())
                && detail.get().competition_title.isShown() && Screens.visibleText().contains("Hawks vs Bears"));
        Screens.screenshot(new java.io.File("target/screens/tvsports-competition-detail-502.png"));
        // a loaded page bean without a page id: leaving the page sends its page statistics, nothing thrown
        detail.get().getPageData().setPage_id(null);
        detail.pause().stop().destroy();
        grid.pause().stop().destroy();
    }

    @Test
    @Config(shadows = Screens.SurfaceOnAttach.class)
    public void diyAndTopic() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV
        ActivityController<DiyActivity> diy = open("pptv_tvsports://tvsports_diy", DiyActivity.class);
        Screens.waitFor("topic blocks shown", () -> Screens.visibleText().contains("Derby Week"));
        // the title of each cell on screen (the blocks, the topic's videos): readable, on one line, whole, inside its cell, clear of
        // its background
        java.util.function.BiFunction<android.view.ViewGroup, Integer, java.util.List<String>> titles = (list, id) -> {
            java.util.List<String> read = new java.util.ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View cell = list.getChildAt(i);
                TextView title = cell.findViewById(id);
                if (title == null || !title.isShown() || !new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(cell))) continue;
                android.graphics.Rect at = Screens.bounds(title);
                String seen = title.getText() + " " + title.getTextSize() + " px at " + at + " in " + Screens.bounds(cell);
                assertTrue(seen, title.getTextSize() >= 10 && title.getLayout().getLineCount() == 1 && title.getLayout().getEllipsisCount(0) == 0
                        && title.getLayout().getHeight() + title.getTotalPaddingTop() + title.getTotalPaddingBottom() <= title.getHeight()
                        && Screens.bounds(cell).contains(at));
                double contrast = com.zalnera.atv.sports.SportsHomeJobTest.contrast(title.getCurrentTextColor(),
                        com.zalnera.atv.sports.SportsHomeJobTest.colourBehind(title));
                assertTrue(seen + ", contrast " + contrast, contrast >= 4.5);
                read.add(title.getText().toString());
            }
            return read;
        };
        Screens.screenshot(new java.io.File("target/screens/tvsports-diy.png"));
        assertTrue(titles.apply(diy.get().findViewById(com.ixraren.tvsports.R.id.all_game_rc), com.ixraren.tvsports.R.id.tv_diy_title)
                .containsAll(java.util.List.of("Rainy Day Picks", "Family Film Night", "Derby Week", "4K Garden Pass", "4K Showcase")));
        // the page's status bar (its fragment) keeps to a strip of its own at the top: under the blocks the page's own background shows
        android.view.View bar = diy.get().findViewById(com.ixraren.tvsports.R.id.statusbar_container), line = bar.findViewById(com.ixraren.tvsports.R.id.stb_line);
        android.graphics.Rect blocks = Screens.bounds(diy.get().findViewById(com.ixraren.tvsports.R.id.all_game_rc));
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(960, 540, android.graphics.Bitmap.Config.ARGB_8888);
        diy.get().getWindow().getDecorView().draw(new android.graphics.Canvas(shown));
        int under = shown.getPixel(480, (blocks.bottom + 540) / 2), own = ((android.graphics.drawable.ColorDrawable) diy.get().getWindow().getDecorView().getBackground()).getColor();
        assertTrue("status bar " + Screens.bounds(bar) + ", its line " + Screens.bounds(line) + "; under the blocks " + blocks + " #" + Integer.toHexString(under)
                + ", the page's background #" + Integer.toHexString(own), Screens.bounds(bar).top == 0 && bar.getHeight() <= 540 / 6 && under == own);
        // from the page's first focus (its title row), DOWN into the blocks and RIGHT to the next: the focused block is framed, as
        // the topic's focused row below
        diy.windowFocusChanged(true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        for (int key : new int[] {android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT}) {
            com.zalnera.atv.sports.SportsHomeJobTest.press(diy.get().getWindow(), key);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        Screens.screenshot(new java.io.File("target/screens/tvsports-diy-focused.png"));
        framed("focused block", diy.get().findViewById(com.ixraren.tvsports.R.id.all_game_rc), com.ixraren.tvsports.R.id.tv_diy_title);
        diy.pause().stop().destroy();
        // the streams of the play service, as MediaPlayer finds them; the players the page's window makes
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(900_000, 500));
        java.util.List<android.media.MediaPlayer> players = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<TopicActivity> topic = open("pptv_tvsports://tvsports_topic?special_id=803", TopicActivity.class);
        Screens.waitFor("topic videos listed", () -> Screens.visibleText().contains("City Derby Highlights"));
        Screens.screenshot(new java.io.File("target/screens/tvsports-topic.png"));
        assertTrue(titles.apply(topic.get().findViewById(com.ixraren.tvsports.R.id.recyclerview), com.ixraren.tvsports.R.id.video_name)
                .contains("City Derby Highlights"));
        // the topic's title at the top, readable and whole; the video window on the left, over half the page's width, the
        // videos in a column beside it; all on screen and apart
        TextView name = topic.get().mTitleView;
        android.view.View video = topic.get().findViewById(com.ixraren.tvsports.R.id.videoview);
        android.view.View first = topic.get().mRecyclerView.getChildAt(0);
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, 960, 540);
        String seen = "title \"" + name.getText() + "\" " + name.getTextSize() + " px at " + Screens.bounds(name) + ", video window "
                + Screens.bounds(video) + ", first video " + Screens.bounds(first);
        assertTrue(seen, "Derby Week".contentEquals(name.getText()) && name.isShown() && name.getTextSize() >= 10
                && name.getLayout().getEllipsisCount(0) == 0 && screen.contains(Screens.bounds(name)));
        assertTrue(seen, video.getWidth() > 960 / 2 && screen.contains(Screens.bounds(video)) && screen.contains(Screens.bounds(first))
                && Screens.bounds(video).right <= Screens.bounds(first).left);
        Screens.assertApart(name, video, first);
        // the window plays the first video (401: its episode 4011); DOWN twice and ENTER on the third, Harbor Lights (101: 1011):
        // the window plays that one instead
        java.util.function.Predicate<String> playing = episode -> players.stream().anyMatch(p -> p.isPlaying() && java.util.stream.IntStream.range(0, 3)
                .anyMatch(ft -> org.robolectric.shadows.util.DataSource.toDataSource("http://vod.media.example/" + episode + "_" + ft + ".mp4")
                        .equals(org.robolectric.Shadows.shadowOf(p).getDataSource())));
        Screens.waitFor("the first video plays", () -> playing.test("4011"));
        // the row that plays (the first) shows its playing mark: a colour at 3:1 or more to the same spot of the next row, which does
        // not play; the mark clear of the row's title text
        android.view.View mark = first.findViewById(com.ixraren.tvsports.R.id.video_status);
        TextView firstName = first.findViewById(com.ixraren.tvsports.R.id.video_name);
        android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(960, 540, android.graphics.Bitmap.Config.ARGB_8888);
        topic.get().getWindow().getDecorView().draw(new android.graphics.Canvas(page));
        android.graphics.Rect m = Screens.bounds(mark);
        int marked = page.getPixel(m.centerX(), m.centerY()), plain = page.getPixel(m.centerX(),
                m.centerY() + Screens.bounds(topic.get().mRecyclerView.getChildAt(1)).top - Screens.bounds(first).top);
        double markContrast = com.zalnera.atv.sports.SportsHomeJobTest.contrast(marked, plain);
        assertTrue("playing mark shown " + mark.isShown() + " at " + m + ", #" + Integer.toHexString(marked) + " where the next row shows #"
                + Integer.toHexString(plain) + " (" + markContrast + ":1); title " + Screens.bounds(firstName), mark.isShown() && markContrast >= 3
                && Screens.bounds(firstName).left + firstName.getTotalPaddingLeft() + firstName.getLayout().getLineWidth(0) <= m.left);
        topic.windowFocusChanged(true);
        first.requestFocusFromTouch(); // the row the page focuses on its first bind (a TV has no touch mode)
        for (int key : new int[] {android.view.KeyEvent.KEYCODE_DPAD_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN}) {
            com.zalnera.atv.sports.SportsHomeJobTest.press(topic.get().getWindow(), key);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        TextView focused = topic.get().getWindow().getCurrentFocus().findViewById(com.ixraren.tvsports.R.id.video_name);
        assertEquals("Harbor Lights", String.valueOf(focused.getText()));
        com.zalnera.atv.sports.SportsHomeJobTest.press(topic.get().getWindow(), android.view.KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("Harbor Lights (1011) plays in the window instead of City Derby Highlights (4011)",
                () -> playing.test("1011") && !playing.test("4011"));
        Screens.screenshot(new java.io.File("target/screens/tvsports-topic-chosen.png"));
        // DOWN on to the last video, Iron Valley: the focused row (drawn zoomed) lies whole inside the page's panel, the screen
        // less the margin the page keeps above its title; its focus border's frame is drawn at its edge, the other rows' edges
        // show none; its title reads on its backing, which is not the frame's colour
        com.zalnera.atv.sports.SportsHomeJobTest.press(topic.get().getWindow(), android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.view.View last = topic.get().getWindow().getCurrentFocus();
        assertEquals("Iron Valley", String.valueOf(((TextView) last.findViewById(com.ixraren.tvsports.R.id.video_name)).getText()));
        android.graphics.Rect at = framed("focused row", topic.get().mRecyclerView, com.ixraren.tvsports.R.id.video_name);
        android.graphics.Rect panel = new android.graphics.Rect(0, Screens.bounds(name).top, 960, 540 - Screens.bounds(name).top);
        Screens.screenshot(new java.io.File("target/screens/tvsports-topic-last.png"));
        assertTrue("focused row " + at + " (zoomed " + last.getScaleX() + "), page's panel " + panel, panel.contains(at));
        // OK on the video window: it fills the page
        video.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(screen, Screens.bounds(video));
        topic.pause().stop().destroy();
    }

    /**
     * The list's focused cell, drawn zoomed (its bounds on screen returned): its focus border's frame is drawn at its edge, the
     * other cells' edges show none; its title reads on its backing, which is not the frame's colour.
     */
    private static android.graphics.Rect framed(String what, android.view.ViewGroup list, int titleId) {
        android.view.View cell = list.getFocusedChild(), border = cell.findViewById(com.ixraren.tvsports.R.id.focus_border);
        android.graphics.Rect at = Screens.bounds(cell), screen = new android.graphics.Rect(0, 0, 960, 540);
        at.set(at.left, at.top, at.left + Math.round(cell.getWidth() * cell.getScaleX()), at.top + Math.round(cell.getHeight() * cell.getScaleY()));
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(960, 540, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(border.getWidth(), border.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        cell.getRootView().draw(new android.graphics.Canvas(shown));
        border.draw(new android.graphics.Canvas(frame));
        int frameColour = frame.getPixel(2, border.getHeight() / 2), edge = shown.getPixel(at.left + 2, at.centerY());
        java.util.List<String> others = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.graphics.Rect other = Screens.bounds(list.getChildAt(i));
            if (list.getChildAt(i) != cell && screen.contains(other.left + 2, other.centerY())
                    && shown.getPixel(other.left + 2, other.centerY()) == frameColour) others.add(other.toString());
        }
        assertTrue(what + "'s border shown " + border.isShown() + " at alpha " + border.getAlpha() + ", its frame #" + Integer.toHexString(frameColour)
                + ", the " + what + "'s edge on screen #" + Integer.toHexString(edge) + "; others with that edge: " + others, border.isShown()
                && border.getAlpha() > 0.99 && android.graphics.Color.alpha(frameColour) == 255 && edge == frameColour && others.isEmpty());
        TextView title = cell.findViewById(titleId);
        com.zalnera.atv.sports.SportsHomeJobTest.readableOnItsBacking(what + "'s title", title);
        assertTrue(what + "'s title on the frame's colour #" + Integer.toHexString(frameColour),
                com.zalnera.atv.sports.SportsHomeJobTest.colourBehind(title) != frameColour);
        return at;
    }

    @Test
    public void specialList() throws Exception {
        // the special page's list of a topic's videos, hosted as that page hosts it (the page itself cannot start here: its
        // views are never bound): a row that starts empty and is refreshed with the videos the server sends, then with fewer
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host, android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
        com.ixraren.tvsports.adapter.SpecialDetailListAdapter adapter = new com.ixraren.tvsports.adapter.SpecialDetailListAdapter(host, new java.util.ArrayList<>());
        list.setAdapter(adapter);
        host.setContentView(list);
        java.util.List<com.ixraren.tvsports.model.special.SpecialDetailItem> videos = new java.util.ArrayList<>();
        for (String name : new String[] {"City Derby Highlights", "Harbor Lights", "Iron Valley"}) {
            com.ixraren.tvsports.model.special.SpecialDetailItem video = new com.ixraren.tvsports.model.special.SpecialDetailItem();
            video.setVideo_name(name);
            video.setCover_img("");
            videos.add(video);
        }
        for (java.util.List<com.ixraren.tvsports.model.special.SpecialDetailItem> shown : java.util.List.of(videos, videos.subList(1, 2))) {
            adapter.refreshSpecialList(shown);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // each row (one fills the screen) scrolled to in turn: the header, the videos' names, the footer
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < shown.size() + 2; i++) {
                list.scrollToPosition(i);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                CharSequence name = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.ixraren.tvsports.R.id.content_tv)).getText();
                if (name.length() > 0) names.add(name.toString());
            }
            assertEquals(shown.stream().map(com.ixraren.tvsports.model.special.SpecialDetailItem::getVideo_name).collect(java.util.stream.Collectors.toList()), names);
        }
    }

    @Test
    public void teamPage() throws Exception {
        ActivityController<TeamAndPlayerActivity> team = open("pptv_tvsports://tvsports_team_player_detail?data_type=1&team_name=City FC",
                TeamAndPlayerActivity.class);
        // the team and the videos of its matches
        Screens.waitFor("team page shown", () -> Screens.visibleText().containsAll(java.util.List.of("City FC", "North Rovers vs City FC")));
        // the team's name beside its logo, the rows of its videos beside the player: readable, apart, on screen
        TextView name = Screens.textView("City FC");
        TextView row = ((android.view.ViewGroup) team.get().findViewById(com.ixraren.tvsports.R.id.recyclerview)).getChildAt(0)
                .findViewById(com.ixraren.tvsports.R.id.video_name);
        assertTrue(name.getTextSize() + " / " + row.getTextSize() + " px", name.getTextSize() >= 10 && row.getTextSize() >= 10);
        assertTrue(Screens.bounds(row).toString(), new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(row)));
        Screens.assertApart(name, row, team.get().findViewById(com.ixraren.tvsports.R.id.videoview));
        team.pause().stop().destroy();
    }

    @Test
    public void carouselChannels() throws Exception {
        // the carousel page loads its channel list itself: the free films' seven channels, 101 Harbor Lights the first row
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<CarouselActivity> carousel = open("pptv_tvsports://tvsports_carousel?carousel_id=103", CarouselActivity.class);
        Screens.waitFor("channels listed", () -> Screens.visibleText().contains("Harbor Lights"));
        assertEquals(7, carousel.get().mRecyclerView.getAdapter().getItemCount());
        CarouselActivity page = carousel.windowFocusChanged(true).get();
        android.support.v7.widget.RecyclerView list = page.mRecyclerView;
        com.ixraren.tvsports.adapter.CarouselAdapter channels = (com.ixraren.tvsports.adapter.CarouselAdapter) list.getAdapter();
        int playing = 0;
        while (channels.getItem(playing).getStation_id() != 103) playing++;
        final int first = playing;
        Screens.waitFor("the playing channel's row focused", () -> list.getFocusedChild() != null && list.getChildAdapterPosition(list.getFocusedChild()) == first);
        // the page (scaled by width/1920) at its design sizes: the heading 18 px, the video 16:9 beside the list
        android.graphics.Rect video = Screens.bounds(page.mVideoLayout);
        float heading = Screens.textView("Carousel channels").getTextSize();
        assertTrue(heading + " px, video " + video, heading >= 10
                && video.height() == 320 && Math.abs(video.width() * 9 - video.height() * 16) < 16 * 9 && video.left >= Screens.bounds(list).right);
        // each row one under another at a row's height (90 design px: 45), its title whole inside it and readable
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            TextView title = row.findViewById(com.ixraren.tvsports.R.id.title);
            android.graphics.Rect at = Screens.bounds(row);
            assertTrue(title.getText() + ": row " + at + ", title " + Screens.bounds(title) + " " + title.getTextSize() + " px", row.getHeight() == 45
                    && row.getTop() == (i == 0 ? 0 : list.getChildAt(i - 1).getBottom()) && row.getBottom() <= list.getHeight()
                    && at.contains(Screens.bounds(title)) && title.getTextSize() >= 10);
            if (!row.hasFocus()) com.zalnera.atv.sports.SportsHomeJobTest.readableOnItsBacking(title.getText().toString(), title);
        }
        // DOWN and UP walk the rows (the page takes one key per 150 ms); RIGHT reaches the video, UP from it the status bar,
        // DOWN from there the video again, LEFT the rows
        android.view.Window window = page.getWindow();
        int[][] walk = {{android.view.KeyEvent.KEYCODE_DPAD_DOWN, first + 1}, {android.view.KeyEvent.KEYCODE_DPAD_DOWN, first + 2},
                {android.view.KeyEvent.KEYCODE_DPAD_UP, first + 1}, {android.view.KeyEvent.KEYCODE_DPAD_RIGHT, -1},
                {android.view.KeyEvent.KEYCODE_DPAD_UP, -2}, {android.view.KeyEvent.KEYCODE_DPAD_DOWN, -1}, {android.view.KeyEvent.KEYCODE_DPAD_LEFT, first + 1}};
        for (int[] key : walk) {
            Thread.sleep(200);
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, key[0]);
            android.view.View focused = window.getCurrentFocus();
            assertTrue(key[0] + " to " + key[1] + ": focus on " + focused, key[1] == -1 ? page.mVideoLayout.hasFocus()
                    && page.mVideoViewGuide.isShown() : key[1] == -2 ? page.findViewById(com.ixraren.tvsports.R.id.statusbar_container).hasFocus()
                    : list.getFocusedChild() != null && list.getChildAdapterPosition(list.getFocusedChild()) == key[1]);
        }
        // ENTER on that row plays its channel, and its row bears the playing mark
        com.zalnera.atv.sports.SportsHomeJobTest.press(window, android.view.KeyEvent.KEYCODE_ENTER);
        android.view.View picked = list.findViewHolderForAdapterPosition(first + 1).itemView;
        assertTrue("playing " + page.mVideoLayout.getVideoView().getPlayId() + " after ENTER on " + channels.getItem(first + 1).getTitle(),
                String.valueOf(channels.getItem(first + 1).getStation_id()).equals(page.mVideoLayout.getVideoView().getPlayId())
                && picked.findViewById(com.ixraren.tvsports.R.id.playing_status).isShown());
        carousel.pause().stop().destroy();
    }

    /**
     * The network comes back while the competitions are listed: the grid reloads, a competition clicked before the reload has
     * answered opens nothing and throws nothing, and once listed again it opens its page.
     */
    @Test
    public void competitionClickedWhileTheGridReloadsAfterAReconnect() throws Exception {
        ActivityController<AllCompetitionActivity> grid = open("pptv_tvsports://tvsports_all_competition", AllCompetitionActivity.class);
        Screens.waitFor("competitions listed", () -> Screens.visibleText().contains("City League"));
        com.ixraren.tvsports.common.CommonApplication.getNetReceiver().onReceive(grid.get(),
                new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)); // the network is back
        clickable(Screens.textView("City League")).performClick();
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(grid.get()).getNextStartedActivity());
        android.view.View loading = grid.get().findViewById(com.ixraren.tvsports.R.id.lay_data_loading);
        Screens.waitFor("competitions listed again", () -> loading.getVisibility() == android.view.View.GONE && Screens.visibleText().contains("City League"));
        clickable(Screens.textView("City League")).performClick();
        assertEquals("501", org.robolectric.Shadows.shadowOf(grid.get()).getNextStartedActivity().getStringExtra("pptv_competition_id"));
        grid.pause().stop().destroy();
    }

    /** The clickable cell around a shown view. */
    private static android.view.View clickable(android.view.View view) {
        while (!view.isClickable()) view = (android.view.View) view.getParent();
        return view;
    }
}
