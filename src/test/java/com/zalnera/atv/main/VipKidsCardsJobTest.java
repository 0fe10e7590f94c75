package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.main.adapter.HomePageAdapter;
import com.zalnera.atv.main.holder.BaseHolder;
import com.zalnera.atv.main.view.HomeActivity;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The membership cards of the home rows: the VIP row (mid 22) leads with the user's VIP card,
 * whose buy button opens the SVIP purchase page (after
 * sign-in for a signed-out viewer); the kids row (mid 38) leads with the kids card,
 * whose button opens the kids video package (its id from the VIP goods: none here).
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
    public void vipAndKidsCardsOpenTheirPurchasePages() throws Exception {
        HomeActivity home = HomeTabsJobTest.openHome();
        // a signed-out viewer (no one left signed in by an earlier test of this JVM)
        if (UserInfoManager.getInstance().getUserInfo().isLogined) UserInfoManager.getInstance().logout(home.getApplication());
        ViewGroup content = home.findViewById(android.R.id.content);
        HomePageAdapter adapter = new HomePageAdapter(home);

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
        assertEquals("", kids.getStringExtra("package_id"));
    }
}
