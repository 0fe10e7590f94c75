package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.QRCodeShowActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.activity.UserRightsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * QR and rights pages: a pptv_tvsports://tvsports_qrcode link (page address Base64-encoded) shows
 * the activity page as a QR code a phone can scan, the address with the TV's common parameters;
 * the VIP rights page (as the goods pay page opens it) shows the rights help, and moving to the
 * user agreement tab loads the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsQrAndRightsJobTest {

    /** What a phone reads from the QR code in the picture. */
    public static String scan(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * The shown QR code as a phone reads it off the screen (a screenshot saved as png): it fails
     * unless the code lies whole on the 960x540 screen, at least the size its bitmap was made.
     */
    public static String scanOnScreen(ImageView code, File png) throws Exception {
        Screens.screenshot(png);
        Rect at = Screens.bounds(code);
        int made = ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth();
        assertTrue("code of " + made + " px at " + at, code.isShown() && new Rect(0, 0, 960, 540).contains(at)
                && at.width() >= made && at.height() >= made);
        return scan(Bitmap.createBitmap(BitmapFactory.decodeFile(png.getPath()), at.left, at.top, at.width(), at.height()));
    }

    @Test
    public void qrLinkShowsScannablePageAndRightsPageSwitchesTabs() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        String page = "http://activity.example/lottery";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_qrcode?url="
                + Uri.encode(Base64.encodeToString(page.getBytes("UTF-8"), Base64.NO_WRAP))));
        Intent toQr = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(QRCodeShowActivity.class.getName(), toQr.getComponent().getClassName());
        assertEquals(page, toQr.getStringExtra("url"));
        ActivityController<QRCodeShowActivity> qr = Robolectric.buildActivity(QRCodeShowActivity.class, toQr).setup();
        ImageView code = qr.get().findViewById(ViewIdConstants.qrcode_image);
        Screens.waitFor("QR code shown", () -> code.isShown() && code.getDrawable() instanceof BitmapDrawable);
        String scanned = scan(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(scanned, scanned.startsWith(page + "?") && scanned.contains("channel="));
        // the code on screen, whole and at the size it was made (174 px at 960x540), reads the same
        assertEquals(scanned, scanOnScreen(code, new File("target/screens/sports-qrcode.png")));
        qr.pause().stop().destroy();

        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<UserRightsActivity> rights = Robolectric.buildActivity(UserRightsActivity.class,
                new Intent(app, UserRightsActivity.class)).setup();
        WebView web = rights.get().findViewById(ViewIdConstants.layout_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("help.3.6.html"));
        rights.get().findViewById(ViewIdConstants.user_agreement_tab).requestFocus();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("help.3.6.1.html"));
        rights.pause().stop().destroy();
    }
}
