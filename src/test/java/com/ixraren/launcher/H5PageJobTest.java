package com.ixraren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.home.HomeUtils;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

/**
 * Web pages: a home item of content type H5 (900) whose link package names H5Activity with an
 * h5_url opens that page in cordova's web view (Robolectric renders nothing: the loaded address is the check). BACK on the
 * shown page asks, in a toast readable on its own backing, for BACK again to exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class H5PageJobTest {

    @Test
    public void homeH5ItemOpensItsPage() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        String page = "http://h5.tvapp.example/activity/index.html";
        HomeItemCms item = new Gson().fromJson("{content_type:'900', element_title:'Spring event', block_name:'events',"
                + " link_package:{package_name:'com.ixraren.launcher', class_name:'com.ixraren.launcher.H5Activity',"
                + " params:{h5_url:'" + page + "'}}}", HomeItemCms.class);
        HomeUtils.getInstance().enterActivity(item);

        Intent web = shadowOf(app).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, web).setup().get();
        Screens.waitFor("the page loaded", () -> {
            WebView view = find(activity.getWindow().getDecorView(), WebView.class);
            return view != null && page.equals(shadowOf(view).getLastLoadedUrl());
        });

        WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page); // the engine's word that the page is shown
        ShadowSettings.setCanDrawOverlays(true); // the launcher may draw over other apps, as its toasts need
        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        Screens.waitFor("the exit hint shown", () -> Screens.visibleText().contains("Press BACK again to exit"));
        shadowOf(Looper.getMainLooper()).idle(); // the toast's window laid out
        TextView hint = Screens.textView("Press BACK again to exit");
        Screens.screenshot(new File("target/screens/launcher-h5-exit-hint.png"));
        com.zalnera.atv.sports.SportsHomeJobTest.readableOnItsBacking("exit hint", hint);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
