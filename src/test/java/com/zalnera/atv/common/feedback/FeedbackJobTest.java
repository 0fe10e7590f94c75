package com.zalnera.atv.common.feedback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.usercenter.UserCenterIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Log upload from the settings screen: the app's logs are zipped, the feedback server gives an
 * upload authorization, the zip goes to its file store and the signed feedback comes back with a
 * feedback number, which a dialog shows; a second upload right after is refused as too frequent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void uploadedLogsGiveAFeedbackNumber() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the app's full start (after the agreement): the app log and the screen stack are set up
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        ARouter.getInstance().build("/usercenter/setting_activity").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("settings started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity settings = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                .asSubclass(Activity.class), started[0]).setup().get();

        settings.findViewById(UserCenterIds.tv_upload).performClick(); // upload logs
        assertTrue(Screens.visibleText().contains("开始上传日志")); // the app's own toast window
        Screens.waitFor("feedback number shown", () -> Screens.visibleText().contains("FB-1"));

        settings.findViewById(UserCenterIds.tv_upload).performClick();
        assertTrue(Screens.visibleText().contains("上传操作太频繁"));
    }
}
