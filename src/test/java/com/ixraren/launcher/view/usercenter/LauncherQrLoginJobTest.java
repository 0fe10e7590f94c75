package com.ixraren.launcher.view.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.R;
import com.ixraren.launcher.TvVipActivity;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserCenterDetailActivity;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.SportsHomeJobTest;
import com.zalnera.atv.sports.SportsQrAndRightsJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * QR login: the user centre's sign-in button opens the login page, which shows the sign-in QR
 * code that LoginUtils fetches from the passport stand-in and polls; once a phone confirms the code,
 * LoginUtils logs the user in, the page stores the user and returns, the user centre shows the
 * account; its button then opens the account details (UserCenterDetailActivity) and its card
 * exchange entry the VIP card page (TvVipActivity), both for that account; its sports card entry the sports module's
 * redeem page, which refuses an unknown card and keeps its QR code polled. The centre's entries read whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = {PlatformTls.class, LauncherQrLoginJobTest.BoxWifi.class})
public class LauncherQrLoginJobTest {

    private static final String BACKEND = "http://127.0.0.1:80/backend/launcher/";

    @Test
    public void scannedQrCodeSignsTheUserIn() throws Exception {
        Application app = onEthernet(Screens.withBackend(Manifest.permission.READ_PHONE_STATE));
        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(app, UserCenterActivity.class)).setup();
        assertEntriesReadWhole(centre.get());
        View info = centre.get().findViewById(R.id.rl_user_info);
        info.findViewById(R.id.btn_login_or_logout).performClick();
        Intent toLogin = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(LoginFragment.class, toLogin.getSerializableExtra("fragment_class"));
        centre.pause();

        UserCenterActivity login = Robolectric.buildActivity(UserCenterActivity.class, toLogin).setup().get();
        Screens.waitFor("the sign-in QR code shown", () -> {
            ImageView qr = login.findViewById(R.id.iv_user_center_login_qrcode);
            return qr != null && qr.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0;
        });
        int vipLogs = received().split("vip/info", -1).length;
        // the phone app scans the code the TV polls and confirms it
        Screens.waitFor("the phone confirmed the code", () -> post(BACKEND + "scan-qr?username=viewer06") == 200);
        Screens.waitFor("signed in and back", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("viewer06", new UserInfoFactory(app).getLoginedUserInfo().username);
        // the sign-in's analytics log names the VIP request but not the account's token
        Screens.waitFor("the sign-in logged", () -> received().split("vip/info", -1).length > vipLogs);
        assertFalse(received(), received().contains(new UserInfoFactory(app).getLoginedUserInfo().token));

        shadowOf(centre.get()).receiveResult(toLogin, Activity.RESULT_OK, null);
        centre.resume();
        TextView account = info.findViewById(R.id.tv_user_center_user_mobile_number);
        Screens.waitFor("the user centre shows the account", () -> "viewer06".equals(account.getText().toString()));
        info.findViewById(R.id.btn_login_or_logout).performClick();
        Intent toDetail = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(UserCenterDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        UserCenterDetailActivity detail = Robolectric.buildActivity(UserCenterDetailActivity.class, toDetail).setup().get();
        assertEquals("viewer06", ((TextView) detail.findViewById(R.id.tv_user_center_user_mobile_number)).getText().toString());

        // the card exchange entry opens the VIP card page for the signed-in account
        centre.get().findViewById(R.id.ucpl_card_exchange).performClick();
        Intent toCards = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(TvVipActivity.class.getName(), toCards.getComponent().getClassName());
        TvVipActivity cards = Robolectric.buildActivity(TvVipActivity.class, toCards).setup().get();
        assertEquals("viewer06", ((TextView) cards.findViewById(R.id.tvvip_user_name)).getText().toString());

        // the sports card entry opens the sports module's redeem page: the account, the card field and Commit on screen,
        // readable, the redeem QR code of the account's activation page; an unknown card committed shows the stand-in's refusal
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        centre.get().findViewById(R.id.ucpl_card_exchange_sport).performClick();
        com.ixraren.tvsports.activity.UserCenterActivity redeem = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, shadowOf(centre.get()).getNextStartedActivity())
                .setup().windowFocusChanged(true).get(); // (the window the remote's keys go to)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText card = redeem.findViewById(com.ixraren.tvsports.R.id.et_card_password);
        TextView tip = redeem.findViewById(com.ixraren.tvsports.R.id.error_tip_view);
        Rect screen = Screens.bounds(redeem.getWindow().getDecorView());
        TextView holder = redeem.findViewById(com.ixraren.tvsports.R.id.userinfo_username);
        assertEquals("viewer06", holder.getText().toString());
        assertReadableOnScreen(holder, screen);
        assertReadableOnScreen(card, screen);
        assertReadableOnScreen(Screens.textView("Commit"), screen);
        ImageView redeemQr = redeem.findViewById(com.ixraren.tvsports.R.id.aiv_secret_exchange);
        View qrError = redeem.findViewById(com.ixraren.tvsports.R.id.load_error_layout);
        Screens.waitFor("the redeem QR code shown", () -> redeemQr.getDrawable() instanceof BitmapDrawable && !qrError.isShown()
                && ((BitmapDrawable) redeemQr.getDrawable()).getBitmap() != null); // (loading shows an empty bitmap)
        assertEquals("http://ucs-static.example/activationPassword/activateCard.html?username=viewer06",
                SportsQrAndRightsJobTest.scan(((BitmapDrawable) redeemQr.getDrawable()).getBitmap()));
        card.requestFocus();
        card.setText("123456789012");
        SportsHomeJobTest.press(redeem.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        SportsHomeJobTest.press(redeem.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Screens.waitFor("the unknown card refused", () -> tip.isShown() && "Wrong card password".contentEquals(tip.getText())
                && screen.contains(Screens.bounds(tip)));
        // the refused card leaves the redeem QR code live: its refresh and its scan state's polling go on
        Object page = redeem.getSupportFragmentManager().findFragmentById(com.ixraren.tvsports.R.id.fl_show);
        java.lang.reflect.Field field = page.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        android.os.Handler poll = (android.os.Handler) field.get(page);
        Screens.waitFor("the redeem QR code polled again", () -> poll.hasMessages(1) && poll.hasMessages(2));
    }

    /**
     * A stored account whose sign-in the user centre renews on opening, on a box on Ethernet: the renewal and the
     * token sign-in fail here, and their analytics logs name neither token.
     */
    @Test
    public void failedRenewalLogsNoToken() throws Exception {
        Application app = onEthernet(Screens.withBackend(Manifest.permission.READ_PHONE_STATE));
        UserInfo stored = new UserInfo();
        stored.username = "viewer07";
        stored.token = "tk-stored";
        stored.refreshToken = "rt-stored";
        new UserInfoFactory(app).saveLoginedUserInfo(app, stored);
        Robolectric.buildActivity(UserCenterActivity.class, new Intent(app, UserCenterActivity.class)).setup();
        // the renewal's, the token sign-in's and the user centre's failure logs, each naming the token sign-in
        Screens.waitFor("the failures logged", () -> received().split("ex_token_login").length > 3);
        assertFalse(received(), received().contains("-stored"));
    }

    /** A box on Ethernet: the analytics log is sent off a mobile network only. */
    private static Application onEthernet(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(connectivity).setActiveNetworkInfo(ethernet);
        return app;
    }

    private static String received() {
        try (InputStream in = new URL("http://127.0.0.1:80/backend/stats/received").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertReadableOnScreen(TextView text, Rect screen) {
        assertTrue(text.getText() + " " + text.getHint() + ": " + text.getTextSize() + " px at " + Screens.bounds(text) + " on " + screen,
                text.isShown() && text.getTextSize() >= 12 && screen.contains(Screens.bounds(text)));
    }

    /** The centre's ten entry plates lie apart, and each one focused shows its label whole, readable, on screen. */
    private static void assertEntriesReadWhole(UserCenterActivity centre) throws InterruptedException {
        int[] ids = {R.id.ucpl_buy_vip, R.id.ucpl_card_exchange, R.id.ucpl_watch_ticket, R.id.ucpl_watch_history, R.id.ucpl_my_collection,
                R.id.ucpl_buy_vip_sport, R.id.ucpl_card_exchange_sport, R.id.ucpl_watch_ticket_sport, R.id.ucpl_order_record, R.id.ucpl_setting};
        View[] plates = new View[ids.length];
        for (int i = 0; i < ids.length; i++) plates[i] = centre.findViewById(ids[i]);
        Screens.waitFor("the entries shown", plates[0]::isShown);
        Screens.assertApart(plates);
        Rect screen = Screens.bounds(centre.getWindow().getDecorView());
        for (View plate : plates) {
            plate.requestFocus();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // scrolled to it and zoomed
            TextView label = plate.findViewById(R.id.tv_user_center_plate);
            Rect area = Screens.bounds(label), seen = Screens.bounds((View) plate.getParent().getParent());
            int cut = 0;
            for (int line = 0; line < label.getLineCount(); line++) cut += label.getLayout().getEllipsisCount(line);
            assertTrue(label.getText() + ": " + label.getTextSize() + " px, " + cut + " cut, " + label.getLayout().getHeight() + " px of lines in "
                            + area + ", on plate " + Screens.bounds(plate) + " seen in " + seen + " on screen " + screen,
                    label.getTextSize() >= 10 && cut == 0 && label.getLayout().getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom()
                            && Screens.bounds(plate).contains(area) && seen.contains(area) && screen.contains(area));
        }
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

    /**
     * The TV box's Wi-Fi adapter address, the host's part: the launcher sends the box's MAC address as its device id
     * (uid, Constants.UID) with the QR sign-in requests, and a host may have no wired or Wi-Fi interface to read one
     * from.
     */
    @Implements(WifiInfo.class)
    public static class BoxWifi extends ShadowWifiInfo {

        @Implementation
        protected String getMacAddress() {
            return "a4:50:46:12:34:56";
        }
    }
}
