package com.zalnera.androidxl.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.userPay.UserPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 3 of the older androidxl program, detail and purchase: the home, asked for a title's detail
 * (activity_name detail_activity, as other apps and the home's cells ask), opens ChannelDetailActivity,
 * whose DetailMasterView shows the title from the EPG (backend stand-in detail.api); for a paid title the
 * purchase check (buyed/isvalid, the pay stand-in: not bought) shows the purchase button, which opens the
 * single-title payment screen (UserPayActivity) for the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class DetailPurchaseJobTest {

    @Test
    public void paidTitleOffersPurchaseWhichOpensPayment() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        UserLoginInfo login = new UserLoginInfo();
        login.userInfo = new UserInfo();
        login.userInfo.username = "viewer1";
        login.userInfo.nickname = "Viewer";
        login.userInfo.token = "token-viewer1";
        new UserInfoFactory(app).saveLoginedUserInfo(login);

        Intent ask = new Intent(app, HomeActivity.class)
                .putExtra("activity_name", "detail_activity")
                .putExtra("content_id_extra", "102");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, ask).setup();
        Intent toDetail = Screens.nextStarted(home.get());
        assertNotNull("home opened no detail: " + Screens.visibleText(), toDetail);
        assertEquals(ChannelDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        ActivityController<ChannelDetailActivity> detail = Robolectric.buildActivity(ChannelDetailActivity.class, toDetail).setup();
        Screens.waitFor("title shown", () -> Screens.visibleText().contains("Iron Valley"));
        View purchase = detail.get().findViewById(R.id.ll_purchase);
        Screens.waitFor("purchase offered", purchase::isShown);

        purchase.performClick();
        Intent toPay = Screens.nextStarted(detail.get());
        assertNotNull("purchase opened nothing: " + Screens.visibleText(), toPay);
        assertEquals(UserPayActivity.class.getName(), toPay.getComponent().getClassName());

        detail.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
