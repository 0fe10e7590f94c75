package com.ixraren.launcher.view.usercenter.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixraren.common.data.passport.ListPackageObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.TvSvipBuyHistoryActivity;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.usercenter.account.WatchTicksFragment;
import com.ixraren.launcher.view.usercenter.PlatformTls;
import com.ixraren.tvsports.common.CommonApplication;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Buying for a signed-in user: the pay screen opened for VIP (as the account page's VIP row opens it) lists the
 * SVIP set meals; picking one opens the pay screen again with that set meal, which shows its pay QR code from the order
 * server and stays unpaid (the pay stand-in never reports a payment); the order records list that order, unpaid.
 * Opened for a single title (as the detail's buy button opens it), the pay screen asks the title's price; a title a
 * watch ticket may pay for first asks the ticket count: with none it shows the title's QR pay, with one (the test gives
 * it) it offers the ticket, whose use ends the purchase with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = PlatformTls.class)
public class PayFragmentsJobTest {

    private static final String BACKEND = "http://127.0.0.1:80/backend/launcher/";

    @Test
    public void setMealsLeadToQrPayAndATicketPaysForATitle() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        signIn(app, "buyer07");

        Intent vip = new Intent(app, UserPayActivity.class).putExtra("is_buy_set_meal", true);
        UserPayActivity setMeals = Robolectric.buildActivity(UserPayActivity.class, vip).setup().get();
        Screens.waitFor("the SVIP set meals", () -> Screens.visibleText().contains("SVIP 12 months"));
        ViewGroup tiles = setMeals.findViewById(R.id.rl_set_meal_content);
        tiles.getChildAt(0).performClick();
        Intent chosen = Screens.nextStarted(setMeals);
        assertEquals(UserPayActivity.class.getName(), chosen.getComponent().getClassName());

        ListPackageObj.DataBean.GoodsMultiPriceDTOSBean setMeal = chosen.getParcelableExtra("set_meal_detail");
        UserPayActivity qrPay = Robolectric.buildActivity(UserPayActivity.class, chosen).setup().get();
        awaitPayQr(qrPay, String.format(app.getString(R.string.pay_set_meal_months), setMeal.getDescription()));
        assertEquals(View.GONE, qrPay.findViewById(R.id.psl_pay).getVisibility());
        // the user centre's order records list that order, unpaid
        Robolectric.buildActivity(TvSvipBuyHistoryActivity.class, new Intent(app, TvSvipBuyHistoryActivity.class)).setup();
        Screens.waitFor("the set meal order, unpaid", () -> Screens.visibleText().containsAll(
                Arrays.asList(setMeal.getGoodsName(), "\u672a\u652f\u4ed8")));

        Intent title = new Intent(app, UserPayActivity.class).putExtra("channel_id", "102").putExtra("from_channel", 0);
        UserPayActivity single = Robolectric.buildActivity(UserPayActivity.class, title).setup().get();
        awaitPayQr(single, String.format(app.getString(R.string.pay_movie_title), "5", "Iron Valley"));
        // the page's heading above the SVIP benefits; each benefit's label drawn whole on screen, above the Buy SVIP button
        ViewGroup benefits = single.findViewById(R.id.gl_pay_privileges);
        Screens.assertApart(single.findViewById(R.id.tvd_pay_describe_title), benefits);
        for (int i = 0; i < benefits.getChildCount(); i++) {
            TextView label = benefits.getChildAt(i).findViewById(R.id.tvd_privilege);
            android.graphics.Rect at = Screens.bounds(label);
            assertTrue(label.getText() + " at " + at, at.left >= 0 && at.right <= single.getWindow().getDecorView().getWidth()
                    && label.getLayout().getLineWidth(label.getLineCount() - 1) <= label.getWidth());
            Screens.assertApart(label, single.findViewById(R.id.btn_pay_buy_svip));
        }

        Screens.waitFor("a watch ticket given", () -> post(BACKEND + "give-ticket?username=buyer07") == 200);
        UserPayActivity ticket = Robolectric.buildActivity(UserPayActivity.class, title).setup().get();
        Screens.waitFor("the ticket offered", () -> Screens.visibleText().contains(app.getString(R.string.pay_ticket_exchange_content, "Iron Valley")));
        ticket.findViewById(R.id.btn_ticket_exchange_confirm).performClick();
        Screens.waitFor("the ticket used and the pay screen closed", ticket::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ticket).getResultCode());
    }

    /**
     * Answers that come after the user left: the watch tickets screen closed before its count (one ticket) arrives, and the
     * ticket's exchange confirmed and its pay screen closed before the server's answer; the app goes on without a crash.
     */
    @Test
    public void answersAfterLeavingDoNotCrash() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        signIn(app, "leaver08");
        Screens.waitFor("a watch ticket given", () -> post(BACKEND + "give-ticket?username=leaver08") == 200);
        Intent ticks = new Intent(app, UserCenterActivity.class).putExtra("fromPage", "watchTicks")
                .putExtra("fragment_class", WatchTicksFragment.class);
        try (HeldRequest count = new HeldRequest("ticket/total")) {
            ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class, ticks).setup();
            count.leaveThenAnswer(screen);
        }

        Intent title = new Intent(app, UserPayActivity.class).putExtra("channel_id", "102").putExtra("from_channel", 0);
        ActivityController<UserPayActivity> pay = Robolectric.buildActivity(UserPayActivity.class, title).setup();
        Screens.waitFor("the ticket offered", () -> Screens.visibleText().contains(app.getString(R.string.pay_ticket_exchange_content, "Iron Valley")));
        try (HeldRequest exchange = new HeldRequest("ticket/exchangev2")) {
            pay.get().findViewById(R.id.btn_ticket_exchange_confirm).performClick();
            exchange.leaveThenAnswer(pay);
        }
    }

    /** Holds the app's request to a path before it goes out, until the screen that asked is closed. */
    private static final class HeldRequest implements RequestQueue.RequestEventListener, AutoCloseable {
        private final String path;
        private final CountDownLatch release = new CountDownLatch(1);
        private volatile Request<?> held;
        private volatile boolean finished;

        HeldRequest(String path) {
            this.path = path;
            VolleyQueue.getInstance(TvApplication.mContext).addRequestEventListener(this);
        }

        @Override
        public void onRequestEvent(Request<?> request, int event) {
            if (!request.getUrl().contains(path)) return;
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED && held == null) {
                held = request;
                try {
                    release.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request == held) {
                finished = true;
            }
        }

        /** Closes the screen while the request is held, then lets it go and waits until its answer is handled. */
        void leaveThenAnswer(ActivityController<?> screen) throws InterruptedException {
            Screens.waitFor("the " + path + " request sent", () -> held != null);
            screen.pause().stop().destroy();
            release.countDown();
            Screens.waitFor("the " + path + " answer handled", () -> finished);
        }

        @Override
        public void close() {
            release.countDown();
            VolleyQueue.getInstance(TvApplication.mContext).removeRequestEventListener(this);
        }
    }

    /** The pay fragment shows the goods line and the pay QR code of its order. */
    private static void awaitPayQr(UserPayActivity pay, String goods) throws InterruptedException {
        Screens.waitFor("the pay QR code for " + goods, () -> {
            View qr = pay.findViewById(R.id.qr_pay);
            return Screens.visibleText().contains(goods) && qr != null
                    && isQrImage(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        });
    }

    /**
     * The order server's QR image itself (dark modules on light), not the empty drawable the QR view holds while
     * the code loads (QRcode430.loading sets a null bitmap) nor the failed-load picture.
     */
    private static boolean isQrImage(Drawable image) {
        Bitmap bitmap = image instanceof RoundedDrawable ? ((RoundedDrawable) image).getSourceBitmap()
                : image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
        if (bitmap == null) return false;
        boolean dark = false, light = false;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int rgb = bitmap.getPixel(x, y) & 0xffffff;
                dark |= rgb == 0;
                light |= rgb == 0xffffff;
            }
        }
        return dark && light;
    }

    /** A signed-in user, stored as the launcher's login stores one, once the application's start-up thread is done. */
    private static void signIn(Application app, String name) throws InterruptedException {
        Screens.waitFor("the application's player and sports set-up", () -> CommonApplication.mContext != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getClassName().equals(TvApplication.class.getName())
                                && f.getMethodName().equals("initOTTPlayer"))));
        UserInfo user = new UserInfo();
        user.username = name;
        user.token = "t-" + name;
        new UserInfoFactory(app).saveLoginedUserInfo(app, user);
        Screens.waitFor("the signed-in user known to the application", () -> TvApplication.sUserInfo != null);
    }

    private static int post(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
