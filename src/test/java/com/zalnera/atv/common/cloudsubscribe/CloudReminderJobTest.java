/*
 * Drives the reminder flow against the local backend in a fixed order. A subscribe while signed
 * out must start the login screen; then a saved sign-in makes the next subscribe report one
 * success. The list sync must leave the row in subscribe.db. A "remind" message is pushed straight
 * into the long connection's listener, and the dialog's button must mark the row seen. The sign-in
 * has to be saved before the second subscribe, and the connection opened before its listener is
 * read.
 */
package com.zalnera.atv.common.cloudsubscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.u.ChatStatusListener;
import com.zalnera.atv.common.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import backend.BackendServer;

/**
 * Cloud reminders: subscribing asks a signed-out viewer to sign in; for a signed-in one the
 * reminder goes to the reminder service, the list sync stores it in subscribe.db, and when the
 * long connection delivers it the reminder dialog shows over the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudReminderJobTest {

    @Test
    public void reminderIsStoredAndShownWhenDelivered() throws Exception {
        // The server has to be running before any request below is sent.
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // This is written before the app start below, so the start runs as it would after an
        // accepted agreement.
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate(); // the app's full start (screen stack, user)

        SubscribeBean film = new SubscribeBean();
        film.channelid = 1001;
        film.title = "Harbor Lights";
        // 2 * 86,400,000 ms puts the time 48 hours ahead, in the minute format the rows use, so
        // this reminder is still to come.
        film.online_time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(System.currentTimeMillis() + 2 * 86400_000L);
        film.uri = "pptv.atv://com.zalnera.androidtv/atv_detail?vid=1001";
        film.user_name = "viewer01";

        // signed out: the sign-in screen is asked for
        SubscribeManager.getInstance().subscribeFilm(film);
        // The one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so each poll takes a new one.
        Intent[] started = new Intent[1];
        Screens.waitFor("sign-in asked for", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.zalnera.atv.usercenter.page.login.LoginActivity", started[0].getComponent().getClassName());

        // as a sign-in leaves it
        UserInfoBean viewer = new UserInfoBean();
        viewer.isLogined = true;
        viewer.username = "viewer01";
        viewer.token = "token-viewer01";
        ARouter.getInstance().navigation(IUserCenterService.class).saveUserInfo(viewer);

        List<Boolean> results = new ArrayList<>();
        // setResultListener returns the manager, so the call chains. "[true]" means exactly one
        // outcome was reported, and it was a success.
        SubscribeManager.getInstance().setResultListener(results::add).subscribeFilm(film);
        Screens.waitFor("reminder sent", () -> !results.isEmpty());
        assertEquals("[true]", results.toString());

        List<Object> listed = new ArrayList<>();
        // Only the callback firing is checked; the row is then read from the database, not from
        // the rows passed in.
        SubscribeManager.getInstance().fetchSubscribeList(rows -> listed.add(rows));
        Screens.waitFor("list synced", () -> !listed.isEmpty());
        SubscribeBean stored = SubscribeDB.getInstance(app).getSubscribe("1001");
        assertNotNull("not in subscribe.db", stored);
        assertEquals("Harbor Lights", stored.title);

        // the long connection opened for the signed-in viewer delivers the due reminder
        Robolectric.buildActivity(CommonBaseActivity.class).setup().get();
        // The screen built just before gives the dialog a current screen to show over.
        BaseApplication.initLongConnect();
        // The private listener is read by reflection so the message can be handed to it directly,
        // without a server push.
        Field listenerField = BaseApplication.longConnect.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        Gson gson = new Gson();
        Map<String, Object> due = new LinkedHashMap<>();
        due.put("objId", "1001");
        due.put("objType", "1");
        due.put("userName", "viewer01");
        due.put("objTitle", "Harbor Lights");
        // remark carries the whole SubscribeBean as JSON, in the same shape the test built above.
        due.put("remark", gson.toJson(film));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", "remind");
        message.put("value", due);
        ((ChatStatusListener) listenerField.get(BaseApplication.longConnect)).onMessage(gson.toJson(message));
        Screens.waitFor("reminder shown", () -> Screens.visibleText().contains("您预约的影片\"Harbor Lights\"已经上映！"));
        Screens.click("去观看");
        // The wait polls because the status update may land after the click returns.
        Screens.waitFor("marked as seen", () -> SubscribeDB.getInstance(app).getSubscribe("1001").status == 1);

        // a reminder whose time has passed is not listed as upcoming
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SubscribeBean past = new SubscribeBean();
        past.channelid = 1002;
        past.title = "Old Harbor";
        // This time is one day, 86,400,000 ms, before now.
        past.online_time = minutes.format(System.currentTimeMillis() - 86400_000L);
        past.user_name = "viewer01";
        SubscribeDB.getInstance(app).insertWithLimit(past);
        // The cutoff is the current minute in the stored format, and null is expected even though
        // row 1001, already marked seen, still has a future time.
        assertNull(SubscribeDB.getInstance(app).getUpcomingSubscribes(minutes.format(System.currentTimeMillis())));
    }
}
