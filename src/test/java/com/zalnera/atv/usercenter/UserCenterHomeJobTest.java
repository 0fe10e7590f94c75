package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.usercenter.page.card.CardExchangeActivity;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The user-centre home of a signed-in user: the user's name and VIP state (no membership, the pay
 * stand-in sells nothing) beside the tiles and over the entries, each in its own place, and its
 * entries open the card and order pages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHomeJobTest {

    private static ShadowActivity.IntentForResult opened(Activity home, int entry) throws InterruptedException {
        Pages.drain();
        home.findViewById(entry).performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        Screens.waitFor("entry opened", () -> (next[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    @Test
    public void showsTheUserAndVipStateAndOpensItsEntries() throws Exception {
        Pages.start();
        Pages.signIn("ann");
        Activity home = Pages.route("/usercenter/main_activity", null);
        Pages.await("user shown", home, () -> Screens.visibleText().contains("ann"));
        assertTrue(Screens.visibleText().contains("No membership yet"));
        // the first row reads left to right: the user's picture and panel, then the card, record,
        // update and settings tiles; the entries row lies under it; none covers another
        View top = (View) home.findViewById(UserCenterIds.rl_card).getParent();
        Pages.assertApart(top.findViewById(UserCenterIds.iv_icon), home.findViewById(UserCenterIds.cl_login),
                home.findViewById(UserCenterIds.rl_card), home.findViewById(UserCenterIds.rl_record),
                home.findViewById(UserCenterIds.cl_update), home.findViewById(UserCenterIds.rl_setting),
                home.findViewById(UserCenterIds.rl_history), home.findViewById(UserCenterIds.rl_favorite),
                home.findViewById(UserCenterIds.rl_subscribe), home.findViewById(UserCenterIds.rl_ticket),
                home.findViewById(UserCenterIds.rl_buyed));
        assertTrue(Screens.bounds(home.findViewById(UserCenterIds.rl_history)).top >= Screens.bounds(top).bottom);

        ShadowActivity.IntentForResult record = opened(home, UserCenterIds.rl_record);
        assertEquals(ExpendManagerActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(108, record.requestCode);
        ShadowActivity.IntentForResult card = opened(home, UserCenterIds.rl_card);
        assertEquals(CardExchangeActivity.class.getName(), card.intent.getComponent().getClassName());
        assertEquals(103, card.requestCode);
    }
}
