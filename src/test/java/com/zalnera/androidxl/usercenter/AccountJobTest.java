/*
 * A single Robolectric test walks one path: it builds HomeActivity, clicks its user icon, and
 * builds NavSettingActivity from the very Intent that click started, so the account page gets
 * exactly the extras the home sent. It then waits for the login form, checks where the form and QR
 * code sit by rectangle arithmetic, submits the form empty and waits for the empty-account
 * message. Both controllers are torn down at the end, the account page first.
 */
package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, the user centre: the home's user icon opens the account page
 * (NavSettingActivity, tab 0) with the login form (account, password, QR code); submitting it without an
 * account is refused with the form's own message, before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class AccountJobTest {

    @Test
    public void userIconOpensLoginFormWhichAsksForTheAccount() throws Exception {
        // The returned Application builds the home Intent and later reads the expected message
        // string.
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.img_user).performClick();
        // Robolectric only records a started activity, so the account page is built by hand from
        // this Intent below.
        Intent toAccount = Screens.nextStarted(home.get());
        assertNotNull("the user icon opened nothing: " + Screens.visibleText(), toAccount);
        assertEquals(NavSettingActivity.class.getName(), toAccount.getComponent().getClassName());

        ActivityController<NavSettingActivity> account = Robolectric.buildActivity(NavSettingActivity.class, toAccount).setup();
        // The null check comes first so isShown is never called on a button that does not exist
        // yet.
        Screens.waitFor("login form shown", () -> account.get().findViewById(R.id.account_input_submit_btn) != null
                && account.get().findViewById(R.id.account_input_submit_btn).isShown());

        // the login form in the middle of the page, its QR code to the right of the form
        Rect page = Screens.bounds(account.get().findViewById(R.id.setting_account_view)), form = Screens.bounds(account.get().findViewById(R.id.account_login_layout));
        Rect qr = Screens.bounds(account.get().findViewById(R.id.account_qrcode_image)), submit = Screens.bounds(account.get().findViewById(R.id.account_input_submit_btn));
        // The two side gaps may differ by at most a tenth of the page: on a page 1000 wide, gaps
        // of 300 and 380 pass, 300 and 420 fail.
        assertTrue("form " + form + " not in the middle of " + page, Math.abs((form.left - page.left) - (page.right - form.right)) <= page.width() / 10
                && Math.abs((form.top - page.top) - (page.bottom - form.bottom)) <= page.height() / 10);
        // isEmpty keeps a zero-size image from passing the position check.
        assertTrue("QR code " + qr + " not beside the form's button " + submit, !qr.isEmpty() && qr.left >= submit.right);
        account.get().findViewById(R.id.account_input_submit_btn).performClick();
        // The text comes from the app's own resources, so the check follows the shipped wording.
        Screens.waitFor("empty account refused", () -> Screens.visibleText().contains(
                app.getString(R.string.account_username_empty)));

        account.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
