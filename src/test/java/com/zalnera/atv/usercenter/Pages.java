package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.usercenter.manager.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helpers for the user-centre jobs: the app's full start, sign-in, and screens opened as the app opens them. */
final class Pages {

    private Pages() {
    }

    /** The backend stand-in and the app's full start, as after the agreement was accepted. */
    static Application start() throws java.io.IOException {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        // a TV is driven by its remote: no touch mode, so views take focus as the DPAD moves it
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // the app's own sign-out: no user is left over from an earlier test in this JVM
        if (UserInfoManager.getInstance().getUserInfo().isLogined) UserInfoManager.getInstance().logout(app);
        return app;
    }

    private static String call(String method, String url) throws Exception {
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
    static void signIn(String username) throws Exception {
        String qrid = JsonParser.parseString(call("GET", "http://passport.example/getQrid.do")).getAsJsonObject().get("result").getAsString();
        call("POST", "http://127.0.0.1:80/backend/confirm-login?qrid=" + qrid + "&username=" + username);
        JsonObject status = JsonParser.parseString(call("POST", "http://passport.example/getAuthorizedQrcodeInfo.do?qrid=" + qrid)).getAsJsonObject();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).loginByToken(username, status.getAsJsonObject("result").get("token").getAsString());
        Screens.waitFor("signed in", () -> UserInfoManager.getInstance().getUserInfo().isLogined);
    }

    /** Builds (create, start, resume) the activity the intent names. */
    static Activity show(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Forgets every screen started so far (both of Robolectric's started-activity queues). */
    static void drain() {
        // the queues belong to the app's one instrumentation: any activity's shadow reads them
        Activity any = Robolectric.buildActivity(Activity.class).get();
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // earlier screens
        }
        while (shadowOf(any).getNextStartedActivity() != null) {
            // earlier screens
        }
    }

    /** Navigates to an ARouter path from the application and shows the screen it starts. */
    static Activity route(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        drain();
        ARouter.getInstance().build(path).with(extras).navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor(path + " started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return show(started[0]);
    }

    /** The next screen started from the application (ARouter without a context), shown. */
    static Activity follow(Application app) throws Exception {
        Intent[] started = new Intent[1];
        Screens.waitFor("screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return show(started[0]);
    }

    /** The next screen the activity started, shown. */
    static Activity follow(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        Screens.waitFor("screen started from " + from, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return show(started[0]);
    }

    /**
     * A key press (down and up) delivered as input to the screen's window, which has the window
     * focus, the way the remote's keys arrive: unhandled DPAD keys move the focus.
     */
    static void press(Activity screen, int keyCode) {
        android.view.ViewRootImpl root = screen.getWindow().getDecorView().getViewRootImpl();
        if (!screen.hasWindowFocus()) {
            root.windowFocusChanged(true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        root.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Moves focus to the focusable view holding the shown text (as the remote's DPAD does). */
    static void focus(String text) {
        for (View root : Screens.windows()) {
            View found = find(root, text);
            if (found != null) {
                View view = found;
                while (!view.isFocusable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.requestFocus();
                return;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\": " + Screens.visibleText());
    }

    /** Waits as Screens.waitFor; on failure the message also lists the screen's views (class, id, shown, text). */
    static void await(String what, Activity screen, java.util.function.BooleanSupplier done) throws InterruptedException {
        try {
            Screens.waitFor(what, done);
        } catch (AssertionError e) {
            StringBuilder tree = new StringBuilder();
            dump(screen.getWindow().getDecorView(), "", tree);
            throw new AssertionError(e.getMessage() + "\n" + screen + " finishing=" + screen.isFinishing() + "\n" + tree, e);
        }
    }

    private static void dump(View view, String indent, StringBuilder into) {
        into.append(indent).append(view.getClass().getSimpleName())
                .append(view.getId() > 0 ? " #" + Integer.toHexString(view.getId()) : "")
                .append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE")
                .append(" ").append(view.getWidth()).append("x").append(view.getHeight())
                .append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && into.length() < 20000; i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", into);
            }
        }
    }

    /** The text of the screen's own shown TextViews (not of the screens under it). */
    static java.util.List<String> textOf(Activity screen) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            into.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The shown view showing the text. */
    static View shown(String text) {
        for (View root : Screens.windows()) {
            View found = find(root, text);
            if (found != null) return found;
        }
        throw new AssertionError("no view shows \"" + text + "\": " + Screens.visibleText());
    }

    /** Clicks the item (the nearest view with a click listener) that shows the text. */
    static void clickItem(String text) {
        for (View root : Screens.windows()) {
            View view = find(root, text);
            while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no item shows \"" + text + "\": " + Screens.visibleText());
    }

    /** What a phone reads from the QR code the view draws on screen, at the view's size. */
    static String scan(View view) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.WHITE);
        view.draw(new android.graphics.Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Each view is shown, has a size, and covers none of the others. */
    static void assertApart(View... views) {
        for (View view : views) {
            if (!view.isShown() || Screens.bounds(view).isEmpty()) throw new AssertionError(view + " not shown at " + Screens.bounds(view));
        }
        Screens.assertApart(views);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
