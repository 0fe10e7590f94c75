package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.PlayerActivity;
import com.zalnera.atv.sports.activity.RedirectActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.goods.GoodsPayActivity;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.manager.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Paid live match without rights: a tvsports_play_live link to the paid final (section 7002) goes
 * through the redirect to the player, whose validity check gets the play service's "no rights"
 * answer (pay stand-in: nothing bought) and sends the signed-in user to the goods pay page for that
 * match, which lists the match's goods and shows the pay QR code of the first, one a phone reads at
 * the size the page draws it.
 * The play request goes unsigned, as in the player's job test (no native streaming engine here).
 */
@RunWith(RobolectricTestRunner.class)
public class PaidLiveJobTest {

    private static Intent next(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Intent started = Screens.nextStarted(Robolectric.buildActivity(type, intent).setup().get());
        if (started == null) throw new AssertionError(type.getSimpleName() + " started nothing: " + Screens.visibleText());
        return started;
    }

    static String call(String method, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** A phone confirms a QR sign-in for the user on the account stand-in; the app signs in with that token. */
    static void signIn(Application app, String username) throws Exception {
        String qrid = JsonParser.parseString(call("GET", "http://passport.example/getQrid.do")).getAsJsonObject().get("result").getAsString();
        call("POST", "http://127.0.0.1:80/backend/confirm-login?qrid=" + qrid + "&username=" + username);
        JsonObject status = JsonParser.parseString(call("POST", "http://passport.example/getAuthorizedQrcodeInfo.do?qrid=" + qrid)).getAsJsonObject();
        LoginManager.getInstance(app).loginByToken(username, status.getAsJsonObject("result").get("token").getAsString());
        Screens.waitFor("signed in", () -> UserInfoManager.getInstance().getUserInfo().isLogined);
    }

    @Test
    public void paidLiveMatchSendsUserToPay() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // a TV is driven by its remote: no touch mode, so views take focus as the DPAD moves it
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        signIn(app, "fan09");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        Uri link = Uri.parse("pptv_tvsports://tvsports_play_live?play_id=402&section_id=7002&is_pay=1"
                + "&start_time=" + Uri.encode(format.format(new Date(now - 3600_000)))
                + "&end_time=" + Uri.encode(format.format(new Date(now + 3600_000))));

        Intent redirect = next(SchameFilterActivity.class, new Intent(Intent.ACTION_VIEW, link));
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        Intent player = next(RedirectActivity.class, redirect);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());

        Intent pay = next(PlayerActivity.class, player);
        assertEquals(GoodsPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("402", pay.getStringExtra("channel_id"));
        assertEquals("7002", pay.getStringExtra("section_id"));

        // the pay page: the match's goods (the match at its video's price, the package holding
        // the video), the first focused and its pay QR code shown at the size of its view
        GoodsPayActivity page = Robolectric.buildActivity(GoodsPayActivity.class, pay).setup().get();
        RecyclerView goods = page.findViewById(ViewIdConstants.goods_recycler_view);
        Screens.waitFor("goods listed", () -> goods.getChildCount() == 2);
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().containsAll(Arrays.asList("Hawks vs Bears", "Premium pack")));
        ImageView qr = page.findViewById(ViewIdConstants.qrcode_login_qrcode);
        int codeSide = qr.getWidth() - qr.getPaddingLeft() - qr.getPaddingRight();
        Screens.waitFor("pay QR code shown", () -> qr.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) qr.getDrawable()).getSourceBitmap().getWidth() == codeSide);
        assertTrue(codeSide >= 150);
        // a phone reads the code as the page draws it
        Bitmap drawn = ((RoundedDrawable) qr.getDrawable()).getSourceBitmap();
        int[] pixels = new int[codeSide * codeSide];
        drawn.getPixels(pixels, 0, codeSide, 0, 0, codeSide, codeSide);
        String order = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(codeSide, codeSide, pixels)))).getText();
        assertTrue(order, order.contains("qrCodeNo="));
        TextView price = page.findViewById(ViewIdConstants.qr_price_number);
        assertEquals("2.00", price.getText().toString());
    }
}
