package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.main.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The live sports centre, home's "live" tab (the new centre: the schedule config names no old
 * UI). Home is reached only behind the refused device login, whose refresh timer loads the tabs
 * (see HomeTabsJobTest); the centre then lists yesterday's, today's and tomorrow's matches of the
 * schedule server, a finished one with its score, the next one not started.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCentreJobTest {

    @Test
    public void liveTabListsTheThreeDaySchedule() throws Exception {
        HomeActivity home = HomeTabsJobTest.openHome();
        ViewGroup tabs = home.findViewById(ViewIds.home_tab);
        HomeTabsJobTest.runMinutes(11);
        Screens.waitFor("tabs loaded", () -> tabs.getChildCount() == 5);
        assertTrue(!ScheduleConfigUtil.isOldLivecenterUi());

        ViewPager pager = home.findViewById(ViewIds.home_viewpager);
        // tab by tab, as DPAD right on the tabs goes: the live page is made (and loads its
        // schedule) beside the page before it, then shown
        for (int tab = 1; tab <= 4; tab++) {
            pager.setCurrentItem(tab);
            Screens.waitFor("tab " + tab, () -> true);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Screens.waitFor("schedule listed", () -> Screens.visibleText().contains("Port United 1-1 North Rovers"));
        assertEquals(4, pager.getCurrentItem());
    }
}
