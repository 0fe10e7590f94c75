/*
 * Builds the home screen, checks that the wired indicator starts hidden, then makes the shadowed
 * ConnectivityManager report a connected Ethernet network and broadcasts CONNECTIVITY_ACTION. It
 * then waits until the wired indicator shows and the Wi-Fi combo is gone. The network state is set
 * before the broadcast, so whatever handles the broadcast reads Ethernet.
 */
package com.ixraren.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.R;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The launcher's status bar: the home screen's bar follows the network (wired shown instead of
 * Wi-Fi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LauncherServicesJobTest {

    @Test
    public void statusBarShowsTheWiredNetwork() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        LauncherNew home = Robolectric.buildActivity(LauncherNew.class,
                new Intent(app, LauncherNew.class)).setup().get();
        View wifi = home.findViewById(R.id.wifi_combo);
        View lan = home.findViewById(R.id.ethernet_signal);
        // Checking this first shows that the later VISIBLE comes from the broadcast and not from
        // the initial layout.
        assertEquals(View.GONE, lan.getVisibility());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        // Ethernet is both the typed entry and the active network, so a lookup by type and a
        // lookup of the active network both find it.
        shadowOf(connectivity).setActiveNetworkInfo(ethernet);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polled, since the bar may update after the broadcast returns rather than during it.
        Screens.waitFor("the wired network shown instead of Wi-Fi",
                () -> lan.getVisibility() == View.VISIBLE && wifi.getVisibility() == View.GONE);
    }
}
