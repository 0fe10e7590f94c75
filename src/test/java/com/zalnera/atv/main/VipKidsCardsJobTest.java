package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.view.SchemeFilterActivity;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.home.MultiPageBean;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.adapter.HomePageAdapter;
import com.zalnera.atv.main.callback.HotCallback;
import com.zalnera.atv.main.data.HotDataRepository;
import com.zalnera.atv.main.holder.BaseHolder;
import com.zalnera.atv.main.holder.HomeKuranTwoHolder;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.widget.HomeRecyclerView;
import com.zalnera.atv.main.view.HomeActivity;
import com.zalnera.atv.player.activity.VideoPlayerActivity;
import com.zalnera.atv.sports.SportsHomeJobTest;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The membership cards of the home rows: the VIP row (mid 22) leads with the user's VIP card,
 * whose buy button opens the SVIP purchase page (after
 * sign-in for a signed-out viewer); the kids row (mid 38) leads with the kids card,
 * whose button opens the kids video package (the catalog's, named by the VIP goods' kids entry),
 * whose page shows it. The six-card
 * rows show their cards: the six-class row (mid 16) with the entries' names, the kids six-grid
 * (mid 23) with six pictures; the five-card row (mid 15) shows each title along the card's bottom
 * and the set number in a bottom corner, apart, as do the cards of the multi-category row (mid 42)
 * below their category's name; a history card (mid 24) takes the focus and opens its
 * title's detail page; a four row (mid 11) of the home page answer shows a series' set number
 * in its corner; the kuran row (mid 33) names the first entry's uploader and lays each
 * programme's title and duration apart; the uploaders' row (mid 37) of the Movies page names each
 * uploader readably in his entry, shows the videos of the uploader the remote moves to (on their
 * cards his name clear of the issue number, cut short where it doesn't fit), plays
 * the one ENTER is pressed on, and ENTER on his avatar opens his uploader page; on home's Movies
 * page the remote's RIGHT walks that row to its last uploader, past those first laid out, each
 * focused whole on screen while home stays on the page, and ENTER opens his page; the rows below
 * it scroll into view drawn: four pictures (mid 49), the Kids & Sports page's multi-category rows (mid 41, 42) with their first
 * category's name and its videos (the six-card row's from the hot rank, best rated first), six
 * texts (mid 50) with each title on its card. Every text these rows show, on the rows of each page
 * of the home answer and on a page of the test's own with a row of each further type, draws at
 * 10 px or more; in its three-card row (mid 7) a focused card leaves the next card's title clear,
 * and a focused card's title reads on its title background, on a home page as on the VIP page
 * (in the two-card row, mid 6, its set number as well; in the rows 12, 14, 26, 28 and 31 its
 * subtitle as well).
 */
@RunWith(RobolectricTestRunner.class)
public class VipKidsCardsJobTest {

    private static Intent clickAndFollow(HomeActivity home, ViewGroup row, int buttonId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before
        }
        row.findViewById(buttonId).performClick();
        Intent[] started = new Intent[1];
        Screens.waitFor("page opened", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                || (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vipAndKidsCardsOpenTheirPurchasePages() throws Exception {
        HomeActivity home = HomeTabsJobTest.openHome();
        // a signed-out viewer (no one left signed in by an earlier test of this JVM)
        if (UserInfoManager.getInstance().getUserInfo().isLogined) UserInfoManager.getInstance().logout(home.getApplication());

        // the uploaders' row (mid 37) on home's Movies page, by the remote's keys: RIGHT walks it to
        // its last uploader, past those first laid out, each focused whole on screen with his name
        // readable while home stays on the page; ENTER on the last opens his page
        ViewGroup tabs = home.findViewById(ViewIds.home_tab);
        HomeTabsJobTest.runMinutes(11);
        Screens.waitFor("tabs loaded", () -> tabs.getChildCount() == 6);
        ViewPager pager = home.findViewById(ViewIds.home_viewpager);
        pager.setCurrentItem(1, false);
        RecyclerView[] movieUploaders = new RecyclerView[1];
        Screens.waitFor("the Movies page's uploaders", () -> (movieUploaders[0] = avatarsIn(pager)) != null
                && movieUploaders[0].getChildCount() > 0 && !movieUploaders[0].isLayoutRequested()
                && new Rect(0, 0, 960, 540).contains(Screens.bounds(movieUploaders[0])));
        RecyclerView walked = movieUploaders[0];
        home.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true); // (the window the remote's keys go to)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(walked.getChildAt(0).requestFocusFromTouch());
        int laidOut = walked.getChildCount(), count = walked.getAdapter().getItemCount();
        assertTrue(laidOut + " of " + count + " laid out", count > laidOut);
        for (int i = 1; i < count; i++) {
            SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
            Screens.waitFor("the scroll settled", () -> walked.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            View focused = home.getWindow().getDecorView().findFocus();
            assertEquals("RIGHT " + i + ": page", 1, pager.getCurrentItem());
            assertEquals("RIGHT " + i + ": uploader", i, focused == null || walked.findContainingItemView(focused) == null ? -1
                    : walked.getChildAdapterPosition(walked.findContainingItemView(focused)));
            // his entry as drawn (larger while focused) on screen, his name inside it
            View entry = walked.findContainingItemView(focused);
            TextView uploader = entry.findViewById(ViewIds.item_uper_name);
            Rect area = new Rect(0, 0, uploader.getWidth(), uploader.getHeight());
            ((ViewGroup) entry).offsetDescendantRectToMyCoords(uploader, area);
            Rect drawn = UperJobTest.scaled(entry);
            assertTrue(uploader.getText() + ": " + uploader.getTextSize() + " px at " + area + " in his entry " + entry.getWidth() + "x" + entry.getHeight()
                    + " drawn at " + drawn + " on screen", uploader.length() > 0 && uploader.getTextSize() >= 10 && uploader.getLineCount() == 1
                    && new Rect(0, 0, entry.getWidth(), entry.getHeight()).contains(area) && new Rect(0, 0, 960, 540).contains(drawn));
        }
        View authFailed = home.findViewById(ViewIds.auth_failed_layout);
        authFailed.setVisibility(View.GONE); // (drawn without the device login's refusal over it)
        Screens.screenshot(new java.io.File("target/screens/home-uploaders-last.png"));
        authFailed.setVisibility(View.VISIBLE);
        String last = ((TextView) home.getWindow().getDecorView().findFocus().findViewById(ViewIds.item_uper_name)).getText().toString();
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        Thread.sleep(1000); // (the home takes one click a second, by the wall clock)
        SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_ENTER);
        Intent[] lastPage = new Intent[1];
        Screens.waitFor("the last uploader's link opened", () -> (lastPage[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null
                || (lastPage[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Arrays.asList("kractor", String.format("%x", new BigInteger(1, last.getBytes(StandardCharsets.UTF_8)))),
                Arrays.asList(lastPage[0].getData().getLastPathSegment(), lastPage[0].getData().getQueryParameter("actorId")));
        ViewGroup content = home.findViewById(android.R.id.content);
        HomePageAdapter adapter = new HomePageAdapter(home);
        List<String> small = new ArrayList<>(); // the rows' texts drawn under 10 px

        // the rows as home's page adapter makes them for their templates
        BaseHolder vipRow = adapter.onCreateViewHolder(content, 22);
        content.addView(vipRow.itemView);
        Intent svip = clickAndFollow(home, (ViewGroup) vipRow.itemView, ViewIds.btn_svip);
        // signed out: the user centre's interceptor sends the viewer to sign in first, then on to SVIP
        assertEquals(LoginActivity.class.getName(), svip.getComponent().getClassName());
        assertEquals("/usercenter/svip_activity", svip.getStringExtra("path"));
        assertEquals("common_atv_huiyuanye_kaitongSVIP", svip.getStringExtra("fromLocation"));

        BaseHolder kidsRow = adapter.onCreateViewHolder(content, 38);
        content.addView(kidsRow.itemView);
        Intent kids = clickAndFollow(home, (ViewGroup) kidsRow.itemView, ViewIds.bt_vip);
        assertEquals(VideoPackageActivity.class.getName(), kids.getComponent().getClassName());
        // the catalog's kids package (the VIP goods' kids entry names it), shown by the page
        assertEquals("9102", kids.getStringExtra("package_id"));
        // (the channel's package page it hands on to)
        Intent channelPage = shadowOf(Robolectric.buildActivity(VideoPackageActivity.class, kids).setup().get()).getNextStartedActivity();
        ActivityController<? extends Activity> kidsPage = Robolectric.buildActivity(
                Class.forName(channelPage.getComponent().getClassName()).asSubclass(Activity.class), channelPage).setup();
        Screens.waitFor("the kids package", () -> Screens.visibleText().contains("Kids pack"));
        kidsPage.pause().stop().destroy();

        // the six-class row (mid 16) names its six entries on their cards; the kids six-grid
        // (mid 23) shows six picture cards
        List<String> names = Arrays.asList("Movies", "Series", "Kids", "Sports", "Documentary", "Variety");
        HomeTemplateBean six = new HomeTemplateBean();
        List<HomeItemBean> items = new ArrayList<>();
        for (String name : names) {
            HomeItemBean item = new HomeItemBean();
            item.setTitle(name);
            item.setDp_coverPic("http://img.example/poster/101.png");
            items.add(item);
        }
        six.setData(items);
        smallTexts(content, small);
        content.removeAllViews();
        BaseHolder<HomeTemplateBean> classRow = (BaseHolder<HomeTemplateBean>) adapter.onCreateViewHolder(content, 16);
        content.addView(classRow.itemView);
        classRow.bind(six, 0, "");
        Screens.waitFor("six class names", () -> Screens.visibleText().containsAll(names));
        smallTexts(content, small);
        content.removeAllViews();
        BaseHolder<HomeTemplateBean> kidsGrid = (BaseHolder<HomeTemplateBean>) adapter.onCreateViewHolder(content, 23);
        content.addView(kidsGrid.itemView);
        kidsGrid.bind(six, 0, "");
        int[] cards = {ViewIds.view1, ViewIds.view2, ViewIds.view3, ViewIds.view4, ViewIds.view5, ViewIds.view6};
        Screens.waitFor("six kids cards", () -> Arrays.stream(cards).allMatch(id -> kidsGrid.itemView.findViewById(id).getWidth() > 0));

        // the five-card row (mid 15): each card shows its picture, the title along the bottom and
        // the set number in a bottom corner, apart from each other and inside the card
        for (HomeItemBean item : items) {
            item.setDp_vt("21");
            item.setDp_episode("40");
            item.setDp_epg_videoStatusContents("40");
        }
        smallTexts(content, small);
        content.removeAllViews();
        BaseHolder<HomeTemplateBean> fiveRow = (BaseHolder<HomeTemplateBean>) adapter.onCreateViewHolder(content, 15);
        content.addView(fiveRow.itemView);
        fiveRow.bind(six, 0, "");
        Screens.waitFor("five cards' titles", () -> Screens.visibleText().containsAll(names.subList(0, 5)));
        assertTrue(Screens.visibleText().contains("全40集"));
        Screens.waitFor("five cards laid out", () -> !fiveRow.itemView.isLayoutRequested()
                && fiveRow.itemView.findViewById(ViewIds.tv_set_num).getWidth() > 0);
        for (int id : Arrays.copyOf(cards, 5)) {
            ViewGroup card = fiveRow.itemView.findViewById(id);
            View title = card.findViewById(ViewIds.tv_title);
            View setNumber = card.findViewById(ViewIds.tv_set_num);
            Rect cardArea = new Rect(0, 0, card.getWidth(), card.getHeight());
            Rect titleArea = new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
            Rect setNumberArea = new Rect(setNumber.getLeft(), setNumber.getTop(), setNumber.getRight(), setNumber.getBottom());
            String areas = cardArea + " " + titleArea + " " + setNumberArea;
            assertTrue(areas, cardArea.contains(titleArea) && cardArea.contains(setNumberArea));
            assertFalse(areas, Rect.intersects(titleArea, setNumberArea));
            assertEquals(card.getHeight(), titleArea.bottom); // along the bottom
            assertTrue(setNumberArea.top > card.getHeight() / 2); // in a bottom corner
        }

        // the multi-category row (mid 42): the focused category's cards, below its name, each show
        // the title along the card's bottom and the episode text in a bottom corner, apart
        List<MultiPageBean> pages = new ArrayList<>();
        for (String name : names) {
            MultiPageBean page = new MultiPageBean();
            page.setTitle(name);
            page.setEpisodeTitle("12 episodes");
            page.setDp_coverPic("http://img.example/poster/101.png");
            pages.add(page);
        }
        HomeItemBean category = new HomeItemBean();
        category.setTitle("Cartoons");
        category.setMultiPageDatas(pages);
        HomeTemplateBean multi = new HomeTemplateBean();
        multi.setData(Collections.singletonList(category));
        smallTexts(content, small);
        content.removeAllViews();
        BaseHolder<HomeTemplateBean> multiRow = (BaseHolder<HomeTemplateBean>) adapter.onCreateViewHolder(content, 42);
        content.addView(multiRow.itemView);
        multiRow.bind(multi, 0, "");
        // the category's name takes the remote's focus, and its cards fill the row
        ViewGroup categories = multiRow.itemView.findViewById(ViewIds.container_title);
        Screens.waitFor("the category's name", () -> categories.getChildCount() > 0);
        assertTrue(categories.getChildAt(0).requestFocusFromTouch());
        ViewGroup multiCards = multiRow.itemView.findViewById(ViewIds.container_content);
        Screens.waitFor("the category's cards", () -> Screens.visibleText().containsAll(Arrays.asList("Cartoons", names.get(0), names.get(1), "12 episodes"))
                && !multiRow.itemView.isLayoutRequested() && multiCards.getChildCount() > 1
                && multiCards.getChildAt(0).findViewById(ViewIds.tv_set_num).getWidth() > 0);
        for (int i = 0; i < 2; i++) {
            ViewGroup card = (ViewGroup) multiCards.getChildAt(i);
            View title = card.findViewById(ViewIds.tv_title);
            View setNumber = card.findViewById(ViewIds.tv_set_num);
            Rect cardArea = new Rect(0, 0, card.getWidth(), card.getHeight());
            Rect titleArea = new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
            Rect setNumberArea = new Rect(setNumber.getLeft(), setNumber.getTop(), setNumber.getRight(), setNumber.getBottom());
            String areas = cardArea + " " + titleArea + " " + setNumberArea;
            assertTrue(areas, cardArea.contains(titleArea) && cardArea.contains(setNumberArea));
            assertFalse(areas, Rect.intersects(titleArea, setNumberArea));
            assertEquals(card.getHeight(), titleArea.bottom);
            assertTrue(areas, setNumberArea.top > card.getHeight() / 2);
        }

        // the history row (mid 24): a card takes the remote's focus, shows its focused title, and
        // OK opens the title's detail page
        items.get(0).setCid(1011);
        smallTexts(content, small);
        content.removeAllViews();
        BaseHolder<HomeTemplateBean> historyRow = (BaseHolder<HomeTemplateBean>) adapter.onCreateViewHolder(content, 24);
        content.addView(historyRow.itemView);
        historyRow.bind(six, 0, "");
        View firstCard = historyRow.itemView.findViewById(ViewIds.view1);
        Screens.waitFor("history card laid out", () -> firstCard.getWidth() > 0);
        // a TV has no touch mode: the card's focusable part takes the remote's focus
        assertTrue(firstCard.findViewById(ViewIds.cl_rootHistory).requestFocusFromTouch());
        assertTrue(firstCard.findViewById(ViewIds.tv_titleHistoryFocus).isShown());
        Intent detail = clickAndFollow(home, (ViewGroup) firstCard, ViewIds.cl_rootHistory);
        assertEquals("atv_detail", detail.getData().getLastPathSegment());
        assertEquals("1011", detail.getData().getQueryParameter("cid"));

        // the first row of the home page answer (its four row, mid 11): a series' corner shows its
        // set number from the catalog (The Quiet Station: all 4 episodes out), not its title
        HomeTemplateBean featured = NetworkHelper.getInstance().fetchHomeData().blockingFirst()
                .getData().getTop().get(0).getData().get(1);
        smallTexts(content, small);
        content.removeAllViews();
        BaseHolder<HomeTemplateBean> fourRow = (BaseHolder<HomeTemplateBean>) adapter.onCreateViewHolder(content, 11);
        content.addView(fourRow.itemView);
        fourRow.bind(featured, 0, "");
        Screens.waitFor("the series' set number", () -> Screens.visibleText().contains("全4集"));
        assertEquals("全4集", ((TextView) fourRow.itemView.findViewById(ViewIds.view1).findViewById(ViewIds.main_id_tv_set_num)).getText().toString());

        // the kuran row (mid 33), in the home list as a page shows it, names the first entry's
        // uploader, and each programme's title and duration lie apart
        featured.setMid(33);
        smallTexts(content, small);
        content.removeAllViews();
        HomeRecyclerView list = new HomeRecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        HomePageAdapter rows = new HomePageAdapter(home);
        rows.setItems(Collections.singletonList(featured));
        list.setAdapter(rows);
        content.addView(list);
        Screens.waitFor("the actor's name", () -> Screens.visibleText().containsAll(Arrays.asList("Ian Moss", "The Quiet Station")));
        ViewGroup programmes = list.findViewById(ViewIds.view2);
        Screens.waitFor("programmes laid out", () -> !list.isLayoutRequested() && programmes.getChildCount() > 0);
        View programme = programmes.getChildAt(0);
        TextView name = programme.findViewById(ViewIds.video_name);
        TextView duration = programme.findViewById(ViewIds.duration_time);
        Rect nameArea = new Rect(name.getLeft(), name.getTop(), name.getRight(), name.getBottom());
        Rect durationArea = new Rect(duration.getLeft(), duration.getTop(), duration.getRight(), duration.getBottom());
        assertTrue(name.getText() + " " + duration.getText(), name.getWidth() > 0 && duration.getText().length() > 0);
        assertFalse(nameArea + " " + durationArea, Rect.intersects(nameArea, durationArea));
        smallTexts(content, small);

        // the uploaders' row (mid 37) of the home answer's Movies page, by the remote's keys: each
        // uploader's name reads (10 px or more, one line) inside his entry, in the list, on screen;
        // RIGHT to another uploader shows his own videos below, and ENTER on one plays it
        HomeTemplateBean uploaders = NetworkHelper.getInstance().fetchHomeData().blockingFirst().getData().getTop().get(1).getData()
                .stream().filter(row -> row.getMid() == 37).findFirst().get();
        rows.setItems(Collections.singletonList(uploaders));
        rows.notifyDataSetChanged();
        View[] uploaderRow = new View[1];
        Screens.waitFor("the uploaders' row", () -> (uploaderRow[0] = list.findViewHolderForAdapterPosition(0) instanceof HomeKuranTwoHolder
                ? list.findViewHolderForAdapterPosition(0).itemView : null) != null && !list.isLayoutRequested()
                && ((ViewGroup) uploaderRow[0].findViewById(ViewIds.view1)).getChildCount() > 0);
        ViewGroup avatars = uploaderRow[0].findViewById(ViewIds.view1);
        RecyclerView videoGrid = uploaderRow[0].findViewById(ViewIds.view2);
        for (int i = 0; i < avatars.getChildCount(); i++) {
            TextView uploader = avatars.getChildAt(i).findViewById(ViewIds.item_uper_name);
            Rect area = Screens.bounds(uploader), entry = Screens.bounds(avatars.getChildAt(i));
            if (i == avatars.getChildCount() - 1 && entry.right > Screens.bounds(avatars).right) continue; // (the next one, coming in at the edge)
            assertTrue(uploader.getText() + ": " + uploader.getTextSize() + " px, " + uploader.getLineCount() + " lines at " + area + " in " + entry + " in " + Screens.bounds(avatars),
                    uploader.length() > 0 && uploader.getTextSize() >= 10 && uploader.getLineCount() == 1 && !area.isEmpty() && entry.contains(area)
                    && Screens.bounds(avatars).contains(area) && Screens.bounds(home.getWindow().getDecorView()).contains(area));
        }
        home.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true); // (the window the remote's keys go to)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(avatars.getChildAt(0).requestFocusFromTouch());
        for (int i = 0; i < 2; i++) SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        // Claire Dune's video below: on its card her name keeps clear of the issue number, cut
        // short with an ellipsis where it doesn't fit
        Screens.waitFor("Claire Dune's video", () -> videoGrid.getChildCount() == 1 && !videoGrid.getChildAt(0).isLayoutRequested()
                && Screens.visibleText().contains("Paper Moon Road"));
        TextView uploaderName = videoGrid.getChildAt(0).findViewById(ViewIds.header_name), issue = videoGrid.getChildAt(0).findViewById(ViewIds.video_desc);
        Rect uploaderArea = Screens.bounds(uploaderName), issueArea = Screens.bounds(issue);
        float nameWidth = uploaderName.getPaint().measureText(uploaderName.getText().toString());
        int cut = uploaderName.getLayout().getEllipsisCount(0);
        assertTrue(uploaderName.getText() + " (" + nameWidth + " px, " + cut + " letters cut) at " + uploaderArea + ", " + issue.getText() + " at " + issueArea,
                "Claire Dune".contentEquals(uploaderName.getText()) && uploaderArea.right < issueArea.left
                && (cut > 0) == (nameWidth > uploaderName.getWidth() - uploaderName.getTotalPaddingLeft() - uploaderName.getTotalPaddingRight()));
        SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        Screens.waitFor("Rick Vale's videos", () -> videoGrid.getAdapter().getItemCount() == 2 && !videoGrid.isLayoutRequested()
                && Screens.visibleText().containsAll(Arrays.asList("Storm Runner", "Red Canyon Chase")));
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        String cid = new String[] {"104", "106"}[videoGrid.getChildAdapterPosition(videoGrid.getFocusedChild())]; // his videos in order
        SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_ENTER);
        Intent[] play = new Intent[1];
        Screens.waitFor("the video opened", () -> (play[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null
                || (play[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("full_play", play[0].getData().getLastPathSegment());
        assertEquals(cid, play[0].getData().getQueryParameter("cid"));
        // the link opens the player on it, as the uploader page plays his videos
        Robolectric.buildActivity(SchemeFilterActivity.class, play[0]).setup();
        Screens.waitFor("the player started", () -> (play[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
        assertEquals(VideoPlayerActivity.class.getName(), play[0].getComponent().getClassName());
        assertEquals(Arrays.asList(cid, "kuran"), Arrays.asList(play[0].getStringExtra("cid"), play[0].getStringExtra("data_source")));
        // UP back to his avatar, and ENTER on it opens his uploader page (asked for his actorId, the
        // hex of his name), which lists his row, not a video's detail page
        SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Rick Vale", ((TextView) home.getWindow().getDecorView().findFocus().findViewById(ViewIds.item_uper_name)).getText().toString());
        Thread.sleep(1000); // (the home takes one click a second, by the wall clock)
        SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_ENTER);
        Intent[] opened = new Intent[1];
        Screens.waitFor("the uploader's link opened", () -> (opened[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null
                || (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("kractor", opened[0].getData().getLastPathSegment());
        Robolectric.buildActivity(SchemeFilterActivity.class, opened[0]).setup();
        Screens.waitFor("a page started", () -> (opened[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Arrays.asList(UperActivity.class.getName(), "5269636b2056616c65"), Arrays.asList(opened[0].getComponent().getClassName(), opened[0].getStringExtra("actorId")));
        ActivityController<UperActivity> uperPage = Robolectric.buildActivity(UperActivity.class, opened[0]).setup();
        VerticalGridView uperRows = uperPage.get().findViewById(ViewIds.uper);
        Screens.waitFor("his row in the page's list", () -> {
            for (int i = 0; i < uperRows.getChildCount(); i++) {
                TextView header = uperRows.getChildAt(i).findViewById(ViewIds.header_name);
                if (header != null && header.isShown() && "Rick Vale".contentEquals(header.getText())) return true;
            }
            return false;
        });
        Screens.screenshot(new java.io.File("target/screens/uper-from-home.png"));
        uperPage.pause().stop().destroy();

        // the rows below it as a page lists them, scrolled into view: four pictures (mid 49), the
        // multi-category rows (mid 41, 42) of the home answer's Kids & Sports page, the six-card one
        // filled from the hot rank as the page loads it, and six texts (mid 50), each drawn
        List<HomeTemplateBean> kidsAndSports = NetworkHelper.getInstance().fetchHomeData().blockingFirst().getData().getTop().get(3).getData();
        List<HomeTemplateBean> below = new ArrayList<>();
        for (int mid : new int[]{49, 41, 42, 50}) {
            HomeTemplateBean row = new HomeTemplateBean();
            row.setMid(mid);
            row.setData(featured.getData());
            below.add(mid == 41 || mid == 42 ? kidsAndSports.stream().filter(r -> r.getMid() == mid).findFirst().get() : row);
        }
        rows.setItems(below);
        rows.notifyDataSetChanged();
        HotDataRepository.getInstance().getHotData("3_2", false, new HotCallback(2, rows));
        list.scrollToPosition(below.size() - 1);
        View[] drawn = new View[below.size()];
        Screens.waitFor("the rows drawn", () -> {
            for (int i = 0; i < drawn.length; i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                drawn[i] = holder == null ? null : holder.itemView;
                if (drawn[i] == null || !drawn[i].isShown() || drawn[i].isLayoutRequested()) return false;
            }
            return ((ViewGroup) drawn[1].findViewById(ViewIds.container_content)).getChildCount() > 0
                    && ((ViewGroup) drawn[2].findViewById(ViewIds.container_content)).getChildCount() > 0;
        });
        for (int i = 0; i < 4; i++) {
            // the four pictures fill their cards; the six-text cards show their titles on them
            View picture = drawn[0].findViewById(cards[i]);
            assertTrue(picture.getWidth() > 0 && picture.findViewById(ViewIds.img_thumb).getHeight() == picture.getHeight());
            View card = drawn[3].findViewById(cards[i]);
            TextView title = card.findViewById(ViewIds.tv_title);
            assertEquals(featured.getData().get(i).getTitle(), title.getText().toString());
            assertTrue(title.isShown() && title.getWidth() > 0 && title.getBottom() <= card.getHeight());
        }
        // the multi-category rows show their first category's name and its first cards without
        // focus: the four cards the kids' videos, the six cards the sports' best rated first
        for (int i : new int[]{1, 2}) {
            assertEquals(i == 1 ? "Kids" : "Sports", ((TextView) drawn[i].findViewById(ViewIds.container_title).findViewById(ViewIds.tv_title)).getText().toString());
        }
        DecorFrameLayout fourCard = (DecorFrameLayout) ((ViewGroup) drawn[1].findViewById(ViewIds.container_content)).getChildAt(0);
        assertEquals("Little Comet", ((TextView) fourCard.getViewLayer().getFocusView().findViewById(ViewIds.tv_title_focus)).getText().toString());
        assertTrue(Screens.bounds(drawn[1]) + " " + Screens.bounds(fourCard), Screens.bounds(drawn[1]).contains(Screens.bounds(fourCard)));
        ViewGroup sixCards = drawn[2].findViewById(ViewIds.container_content);
        assertEquals("Finals Night", ((TextView) sixCards.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals(4, sixCards.getChildCount());
        // the category names a space apart; the pay badge in its card's corner, off the title
        ViewGroup categoryNames = drawn[2].findViewById(ViewIds.container_title);
        int gap = Screens.bounds(categoryNames.getChildAt(1).findViewById(ViewIds.tv_title)).left
                - Screens.bounds(categoryNames.getChildAt(0).findViewById(ViewIds.tv_title)).right;
        assertTrue("gap " + gap, gap >= 6);
        // the hot rank's redraw of the row (notifyItemChanged) may put in a new holder: take its first card as it is now, on screen
        View[] sixCard = new View[1];
        Screens.waitFor("the pay badge", () -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
            ViewGroup row = holder == null ? null : holder.itemView.findViewById(ViewIds.container_content);
            sixCard[0] = row == null ? null : row.getChildAt(0);
            return sixCard[0] != null && sixCard[0].isAttachedToWindow()
                    && ((ImageView) sixCard[0].findViewById(ViewIds.img_pay_badge)).getDrawable() != null && !sixCard[0].isLayoutRequested();
        });
        Screens.assertApart(sixCard[0].findViewById(ViewIds.img_pay_badge), sixCard[0].findViewById(ViewIds.tv_title));
        smallTexts(content, small);

        // the home's pages as home lists them, row by row (a multi-category row with its cards), and a
        // page of the test's own with a row of each further type, its cards the six entries above:
        // every text shown on them, as on the rows above, draws at 10 px or more
        List<HomePageBean> homePages = new ArrayList<>(NetworkHelper.getInstance().fetchHomeData().blockingFirst().getData().getTop());
        List<HomeTemplateBean> ownRows = new ArrayList<>();
        for (int mid : new int[]{3, 4, 5, 6, 7, 8, 12, 13, 14, 17, 18, 19, 25, 26, 27, 28, 31, 34, 37, 101}) {
            HomeTemplateBean row = new HomeTemplateBean();
            row.setMid(mid);
            row.setTitle("Picks");
            row.setData(items);
            ownRows.add(row);
        }
        for (HomeItemBean item : items) { // titles shown in full, long
            item.setActorName("Ian Moss");
            item.setDp_vt(null);
            item.setTitle(item.getTitle() + ": the long way home");
        }
        homePages.add(new HomePageBean());
        homePages.get(homePages.size() - 1).setTitle("Own rows");
        homePages.get(homePages.size() - 1).setData(ownRows);
        for (HomePageBean page : homePages) {
            content.removeAllViews();
            HomeRecyclerView pageList = new HomeRecyclerView(home);
            pageList.setLayoutManager(new LinearLayoutManager(home));
            HomePageAdapter pageRows = new HomePageAdapter(home);
            pageRows.setItems(page.getData());
            pageList.setAdapter(pageRows);
            content.addView(pageList);
            for (int i = 0; i < page.getData().size(); i++) {
                int position = i;
                pageList.scrollToPosition(position);
                View[] row = new View[1];
                Screens.waitFor(page.getTitle() + " row " + position, () -> {
                    RecyclerView.ViewHolder holder = pageList.findViewHolderForAdapterPosition(position);
                    View rowCards = (row[0] = holder == null ? null : holder.itemView) == null ? null : row[0].findViewById(ViewIds.container_content);
                    return row[0] != null && row[0].isShown() && !pageList.isLayoutRequested() && (rowCards == null || ((ViewGroup) rowCards).getChildCount() > 0) && filled(row[0]);
                });
                smallTexts(row[0], small);
                if (page.getData().get(position).getMid() == 6) {
                    // the two-card row (mid 6) lays the title background under all the focused
                    // card's texts: a series' set number reads on it as well
                    items.get(1).setDp_vt("21");
                    ((BaseHolder<HomeTemplateBean>) pageList.findViewHolderForAdapterPosition(position)).bind(page.getData().get(position), position, "");
                    View card = row[0].findViewById(ViewIds.view2);
                    assertTrue(card.requestFocusFromTouch());
                    TextView setNumber = ((DecorFrameLayout) card).getViewLayer().getLayerView().findViewById(ViewIds.tv_set_number_focus);
                    Screens.waitFor("the focused set number laid out", () -> setNumber.getWidth() > 0 && !setNumber.isLayoutRequested());
                    int text = setNumber.getCurrentTextColor(), behind = SportsHomeJobTest.colourBehind(setNumber);
                    double contrast = SportsHomeJobTest.contrast(text, behind);
                    assertTrue(String.format("focused set number %s #%06X on #%06X: contrast %.1f", setNumber.getText(), text & 0xFFFFFF, behind & 0xFFFFFF, contrast),
                            setNumber.isShown() && contrast >= 4.5);
                    items.get(1).setDp_vt(null);
                }
                if (page.getData().get(position).getMid() == 7) {
                    // the three-card row: with its first card focused (drawn larger, over its
                    // neighbours), the next card's title lies clear of it
                    View first = row[0].findViewById(ViewIds.view1);
                    assertTrue(first.requestFocusFromTouch());
                    Screens.waitFor("the focused card drawn larger", () -> first.getScaleX() > 1);
                    int over = Screens.bounds(first).left + Math.round(first.getWidth() * first.getScaleX());
                    Rect nextTitle = Screens.bounds(row[0].findViewById(ViewIds.view2).findViewById(ViewIds.main_id_tv_set_num));
                    assertTrue(nextTitle + " under the focused card up to " + over, nextTitle.left >= over);
                    // the next card focused: its focused title reads on the title background
                    // drawn behind it, on a home page and on the VIP page (contrast 4.5:1)
                    View second = row[0].findViewById(ViewIds.view2);
                    assertTrue(second.requestFocusFromTouch());
                    Screens.waitFor("the next card focused", () -> second.getScaleX() > 1);
                    for (String type : new String[] {"", "vip"}) {
                        ((BaseHolder<HomeTemplateBean>) pageList.findViewHolderForAdapterPosition(position)).bind(page.getData().get(position), position, type);
                        TextView focusTitle = ((DecorFrameLayout) second).getViewLayer().getLayerView().findViewById(ViewIds.tv_title_focus);
                        int text = focusTitle.getCurrentTextColor(), behind = SportsHomeJobTest.colourBehind(focusTitle);
                        double contrast = SportsHomeJobTest.contrast(text, behind);
                        assertTrue(String.format("%s focused title #%06X on #%06X: contrast %.1f", type, text & 0xFFFFFF, behind & 0xFFFFFF, contrast),
                                focusTitle.isShown() && contrast >= 4.5);
                    }
                }
                int mid = page.getData().get(position).getMid();
                if (mid == 12 || mid == 14 || mid == 26 || mid == 28 || mid == 31) {
                    // the rows whose focused card shows a subtitle: it reads where it lies, on a
                    // home page and on the VIP page (the four-more row keeps it in the card itself)
                    page.getData().get(position).getData().forEach(item -> item.setDp_subtitle("Season 2"));
                    View card = row[0].findViewById(ViewIds.view2);
                    assertTrue(card.requestFocusFromTouch());
                    for (String type : new String[] {"", "vip"}) {
                        ((BaseHolder<HomeTemplateBean>) pageList.findViewHolderForAdapterPosition(position)).bind(page.getData().get(position), position, type);
                        TextView subtitle = (mid == 12 ? card : ((DecorFrameLayout) card).getViewLayer().getLayerView()).findViewById(ViewIds.tv_subtitle_focus);
                        Screens.waitFor("the focused subtitle laid out", () -> subtitle.getWidth() > 0 && !subtitle.isLayoutRequested());
                        int text = subtitle.getCurrentTextColor(), behind = SportsHomeJobTest.colourBehind(subtitle);
                        double contrast = SportsHomeJobTest.contrast(text, behind);
                        assertTrue(String.format("mid %d %s focused subtitle #%06X on #%06X: contrast %.1f", mid, type, text & 0xFFFFFF, behind & 0xFFFFFF, contrast),
                                subtitle.isShown() && contrast >= 4.5);
                    }
                }
            }
        }
        assertEquals(Collections.emptyList(), small);
    }

    /** The avatars of the uploaders' row (HomeKuranTwoHolder) laid out under the view, or null. */
    private static RecyclerView avatarsIn(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof HomeKuranTwoHolder) return list.getChildAt(i).findViewById(ViewIds.view1);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = avatarsIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whether each list under the view shows cards once it has them to show. */
    private static boolean filled(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0
                && ((RecyclerView) view).getChildCount() == 0) return false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) if (!filled(((ViewGroup) view).getChildAt(i))) return false;
        return true;
    }

    /** Adds the texts shown under the view drawn under 10 px, with their sizes. */
    private static void smallTexts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0 && ((TextView) view).getTextSize() < 10) {
            into.add(((TextView) view).getText() + ": " + ((TextView) view).getTextSize() + " px");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) smallTexts(((ViewGroup) view).getChildAt(i), into);
    }
}
