package com.ixraren.launcher.view.usercenter.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Buying VIP: the pay screen opened to buy a VIP set meal (as the user centre's VIP row
 * opens it) by a user who is not signed in sends them to the QR login first, and closes when
 * the login is given up, as buying needs a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class BuyVipJobTest {

    @Test
    public void buyingWithoutSignInAsksForTheLoginAndGivingUpClosesThePayScreen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, UserPayActivity.class);
        intent.putExtra("is_buy_set_meal", true);
        UserPayActivity pay = Robolectric.buildActivity(UserPayActivity.class, intent).setup().get();

        ShadowActivity.IntentForResult login = shadowOf(pay).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(UserCenterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginFragment.class, login.intent.getSerializableExtra("fragment_class"));

        shadowOf(pay).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
    }
}
