package com.ixraren.launcher.view.usercenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixraren.launcher.LauncherTargetSdk;
import com.ixraren.launcher.LauncherTestApplication;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 6, QR login: the user centre opened for a login (as the pay page opens it for a user who is
 * not signed in) shows the sign-in QR code that LoginUtils fetches from the passport stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTestApplication.class, shadows = {LauncherTargetSdk.class, PlatformTls.class})
public class LauncherQrLoginJobTest {

    @Test
    public void loginPageShowsTheSignInQrCode() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, UserCenterActivity.class);
        intent.putExtra("fragment_class", LoginFragment.class);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        Screens.waitFor("the sign-in QR code shown", () -> {
            ImageView qr = activity.findViewById(R.id.iv_user_center_login_qrcode);
            return qr != null && qr.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0;
        });
    }
}
