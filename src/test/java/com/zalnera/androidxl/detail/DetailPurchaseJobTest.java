package com.zalnera.androidxl.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.userPay.UserPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, detail and purchase: the home, asked for a title's detail
 * (activity_name detail_activity, as other apps and the home's cells ask), opens ChannelDetailActivity,
 * whose DetailMasterView shows the title from the EPG (backend stand-in detail.api); for a paid title the
 * purchase check (buyed/isvalid, the pay stand-in: not bought) shows the purchase button, which opens the
 * single-title payment screen (UserPayActivity) for the logged-in user: the title with its price from the pay
 * stand-in (channel/detail) and the order's pay code (qrcodepay), which nothing pays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class DetailPurchaseJobTest {

    @Test
    public void paidTitleOffersPurchaseWhichOpensPayment() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        UserLoginInfo login = new UserLoginInfo();
        login.userInfo = new UserInfo();
        login.userInfo.username = "viewer1";
        login.userInfo.nickname = "Viewer";
        login.userInfo.token = "token-viewer1";
        new UserInfoFactory(app).saveLoginedUserInfo(login);

        Intent ask = new Intent(app, HomeActivity.class)
                .putExtra("activity_name", "detail_activity")
                .putExtra("content_id_extra", "102");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, ask).setup();
        Intent toDetail = Screens.nextStarted(home.get());
        assertNotNull("home opened no detail: " + Screens.visibleText(), toDetail);
        assertEquals(ChannelDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        ActivityController<ChannelDetailActivity> detail = Robolectric.buildActivity(ChannelDetailActivity.class, toDetail).setup();
        View screen = detail.get().getWindow().getDecorView();
        Screens.waitFor("title shown", () -> onScreen(screen, shows(screen, "Iron Valley")));
        assertTrue("the title's information is not on screen", onScreen(screen, shows(screen, "2023")));
        View purchase = detail.get().findViewById(R.id.ll_purchase);
        Screens.waitFor("purchase offered", () -> onScreen(screen, purchase));

        purchase.performClick();
        Intent toPay = Screens.nextStarted(detail.get());
        assertNotNull("purchase opened nothing: " + Screens.visibleText(), toPay);
        assertEquals(UserPayActivity.class.getName(), toPay.getComponent().getClassName());

        ActivityController<UserPayActivity> pay = Robolectric.buildActivity(UserPayActivity.class, toPay).setup();
        Screens.waitFor("the title and its price shown", () -> Screens.visibleText().stream()
                .anyMatch(text -> text.contains("Iron Valley") && text.contains("5.00")));
        ImageView code = pay.get().findViewById(R.id.pay_scan_qr);
        // the code's image as large as its view (the view sized from the screen; a failed load shows a small mark)
        Screens.waitFor("the order's pay code shown", () -> code.isShown() && code.getWidth() > 100 && code.getDrawable() != null
                && code.getDrawable().getIntrinsicWidth() == code.getWidth() && code.getWidth() == code.getHeight());
        // the refresh button's text on one line inside its box
        TextView refresh = pay.get().findViewById(R.id.pay_flushimg_manual_button);
        Rect box = Screens.bounds(pay.get().findViewById(R.id.pay_flushimg_manual));
        assertTrue(refresh.getText() + " at " + Screens.bounds(refresh) + " in its box " + box, refresh.getLineCount() == 1 && box.contains(Screens.bounds(refresh)));
        assertFalse("paid without paying", pay.get().findViewById(R.id.pay_success_layout).isShown());

        pay.pause().stop().destroy();
        detail.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** The first shown text view whose text holds text, or null. */
    private static View shows(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shows(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the view is shown, laid out with a size, and wholly inside the screen. */
    private static boolean onScreen(View screen, View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return false;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight();
    }
}
