/*
 * Shows the TV VIP screen: it inflates the layout, reads the logged-in user from UserInfoFactory
 * and passes that user to the master layout to fill in its user view.
 */
package com.ixraren.launcher;

import android.os.Bundle;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.view.tvvip.TvVipMasterLayout;

public class TvVipActivity extends BaseActivity {
    private TvVipMasterLayout mMasterLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvvip);
        mMasterLayout = (TvVipMasterLayout) findViewById(R.id.tvvip_layout);
        UserInfoFactory factory = new UserInfoFactory(this);
        UserInfo currentUserInfo = factory.getLoginedUserInfo();
        // Read once at creation, so the view reflects the login state at launch.
        mMasterLayout.initUserInfoView(currentUserInfo);
    }
}
