package com.ixraren.launcher.view.tvvip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.launcher.R;
import com.ixraren.launcher.TvVipActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.usercenter.PlatformTls;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * VIP by card: the card exchange page (TvVipActivity, as the user centre's card exchange entry opens it for a
 * signed-in user) shows the account and its QR code; a card number typed into its four fields and submitted goes to
 * the VIP server (ppcard/exchange), which knows no card here: the page says the card is not valid and the account
 * gets no VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = PlatformTls.class)
public class LauncherCardExchangeJobTest {

    @Test
    public void unknownCardIsRefused() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the application's start-up thread hands the (empty) user store to the sports module first
        Screens.waitFor("the application's player and sports set-up", () -> CommonApplication.mContext != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getClassName().equals(TvApplication.class.getName())
                                && f.getMethodName().equals("initOTTPlayer"))));
        UserInfo user = new UserInfo();
        user.username = "cardholder";
        user.nickname = "cardholder";
        user.token = "t-card";
        new UserInfoFactory(app).saveLoginedUserInfo(app, user);

        TvVipActivity page = Robolectric.buildActivity(TvVipActivity.class, new Intent(app, TvVipActivity.class)).setup().get();
        Screens.waitFor("the page's QR code", () -> ((ImageView) page.findViewById(R.id.tvvip_login_right_qrd_img)).getDrawable() != null);
        // at its design sizes: the texts 12 px or more, the four fields apart on screen and each wide enough for four digits, Submit a focusable button
        View root = page.getWindow().getDecorView();
        Rect screen = Screens.bounds(root);
        for (TextView text : Screens.shownTexts(root, new ArrayList<>())) assertTrue(text.getText() + ": " + text.getTextSize() + " px", text.getTextSize() >= 12);
        EditText[] fields = new EditText[4];
        int[] ids = {R.id.tvvip_first_input_number, R.id.tvvip_second_input_number, R.id.tvvip_third_input_number, R.id.tvvip_fourth_input_number};
        for (int i = 0; i < 4; i++) {
            EditText field = fields[i] = page.findViewById(ids[i]);
            int room = field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight();
            assertTrue("field " + (i + 1) + " at " + Screens.bounds(field) + ", " + room + " px for \"0000\" of " + field.getPaint().measureText("0000") + " px at "
                    + field.getTextSize() + " px, screen " + screen, screen.contains(Screens.bounds(field)) && room >= field.getPaint().measureText("0000") && field.getTextSize() >= 12);
        }
        Screens.assertApart(fields);
        View submit = page.findViewById(R.id.tvvip_submit_layout);
        assertTrue("Submit at " + Screens.bounds(submit) + " focusable " + submit.isFocusable(), submit.isFocusable() && screen.contains(Screens.bounds(submit)));
        ((EditText) page.findViewById(R.id.tvvip_first_input_number)).setText("abcd");
        ((EditText) page.findViewById(R.id.tvvip_second_input_number)).setText("efgh");
        ((EditText) page.findViewById(R.id.tvvip_third_input_number)).setText("1234");
        ((EditText) page.findViewById(R.id.tvvip_fourth_input_number)).setText("5678");
        page.findViewById(R.id.tvvip_submit_layout).performClick();

        TextView refusal = page.findViewById(R.id.tvvip_number_not_correct);
        Screens.waitFor("the card refused", () -> refusal.getVisibility() == View.VISIBLE
                && refusal.getText().toString().equals(page.getString(R.string.tvvip_vip_get_failed_invalid_code)));
        assertFalse(new UserInfoFactory(app).getLoginedUserInfo().isVipValid);
    }
}
