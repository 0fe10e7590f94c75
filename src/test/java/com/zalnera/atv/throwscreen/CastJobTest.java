package com.zalnera.atv.throwscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.init.LazyInitRunnable;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.throwscreen.view.ThrowScreenActivity;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.avtransport.impl.AVTransportService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Receiving a cast: the lazy start registers this box as a MediaRenderer; a control point's
 * SetAVTransportURI and Play open the cast screen with the URI. The UPnP stack here is the Cling
 * stand-in (no network transport), so the control point's actions are handed to the registered
 * device's AVTransport service directly, as Cling's SOAP layer would.
 */
@RunWith(RobolectricTestRunner.class)
public class CastJobTest {

    @Test
    public void castUriOpensTheCastScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system binds the UPnP service the app asks for
        Intent bind = new Intent(app, AndroidUpnpServiceImpl.class);
        AndroidUpnpService upnp = (AndroidUpnpService) Robolectric.buildService(AndroidUpnpServiceImpl.class, bind)
                .create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AndroidUpnpServiceImpl.class), (android.os.IBinder) upnp);

        new LazyInitRunnable().startThrowScreen(app); // as the lazy start does, 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LocalDevice renderer = upnp.getRegistry().getLocalDevice(new UDN(SharedPrefsUtil.getThrowScreenInstance().getUuid()), true);
        assertNotNull("no MediaRenderer registered", renderer);
        assertEquals("urn:schemas-upnp-org:device:MediaRenderer:1", renderer.getType().toString());

        String uri = "http://media.example/cast/harbor-lights.mp4";
        String metadata = "<DIDL-Lite><item><dc:title>Harbor Lights</dc:title></item></DIDL-Lite>";
        AVTransportService transport = (AVTransportService) renderer.getServices()[0].getManager().getImplementation();
        transport.setAVTransportURI(uri, metadata);
        transport.play("1");

        Intent[] opened = new Intent[1];
        Screens.waitFor("cast screen opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ThrowScreenActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(uri, String.valueOf(opened[0].getCharSequenceExtra("uri")));
        assertEquals("Harbor Lights", String.valueOf(opened[0].getCharSequenceExtra("title")));

        ThrowScreenActivity screen = Robolectric.buildActivity(ThrowScreenActivity.class, opened[0]).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(uri, ThrowPlayManager.getInstance().mediaId);

        // a later cast whose play parameter holds a percent sign that starts no escape opens it too
        String next = "http://media.example/cast/tide-table.mp4";
        transport.setAVTransportURI(next, "<DIDL-Lite><item><dc:title>Tide Table</dc:title>"
                + "<playparameter>rate=50%&amp;appId=5</playparameter></item></DIDL-Lite>");
        Screens.waitFor("cast screen opened again", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(next, String.valueOf(opened[0].getCharSequenceExtra("uri")));
        assertEquals("Tide Table", String.valueOf(opened[0].getCharSequenceExtra("title")));
    }
}
