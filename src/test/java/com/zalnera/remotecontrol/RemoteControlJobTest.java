package com.zalnera.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ixraren.common.atv.sp.UserInfoFactory;
import com.zalnera.androidxl.AccountSettingActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone remote control of the older program: RemoteControl.remoteConnect starts the
 * remote-control server with this device's id; a phone connects and sends the login command (event 10
 * with token and user name): the program answers it and broadcasts ACTION_LOGIN to its own package with the
 * token and user name, and the account screen (AccountSettingActivity, which listens for it) logs that user in with the
 * token. An empty command is answered with error 5 and broadcasts nothing. Nothing in the tree starts
 * the remote control (AccountSettingActivity stops it on back: its page AccountMasterLayout should hold
 * it), so the test starts it for the open account screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class RemoteControlJobTest {

    @Test
    public void phoneLoginReachesTheProgram() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        System.setProperty("rcserver.host", "127.0.0.1");
        System.setProperty("rcserver.port", Integer.toString(port));
        ActivityController<AccountSettingActivity> account = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        try (Socket phone = new Socket("127.0.0.1", port)) {
            phone.setSoTimeout(30000);
            OutputStream out = phone.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream(), StandardCharsets.UTF_8));

            out.write("\n".getBytes(StandardCharsets.UTF_8));
            JSONObject refused = new JSONObject(URLDecoder.decode(in.readLine(), "UTF-8"));
            assertEquals("5", refused.getString("response_code"));
            assertEquals(0, logins(app).size());

            out.write("{\"event\":10,\"token\":\"xl-token-viewer\",\"username\":\"viewer\"}\n".getBytes(StandardCharsets.UTF_8));
            assertEquals("{}", URLDecoder.decode(in.readLine(), "UTF-8"));
        }
        assertEquals(1, logins(app).size());
        Intent login = logins(app).get(0);
        assertEquals("xl-token-viewer", login.getStringExtra(RemoteControl.EXTRA_LOGIN_TOKEN));
        assertEquals("viewer", login.getStringExtra(RemoteControl.EXTRA_LOGIN_USERNAME));
        assertEquals(app.getPackageName(), login.getPackage());

        // the account screen logs in with it
        Screens.waitFor("signed in from the phone", () -> account.get().findViewById(R.id.account_username).isShown());
        assertEquals("viewer", new UserInfoFactory(app).getLoginedUserInfo().userInfo.username);
        account.pause().stop().destroy();
        System.clearProperty("rcserver.port");
    }

    private static List<Intent> logins(Application app) {
        List<Intent> logins = new ArrayList<Intent>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (RemoteControl.ACTION_LOGIN.equals(sent.getAction())) logins.add(sent);
        }
        return logins;
    }
}
