/*
 * Shows the user's membership state and a button that opens a membership purchase screen. Members
 * see text built from the stored membership value through formatExpireDate, and other users see a
 * prompt to join. The button's target activity is chosen by comparing BaseApplication.sChannel. It
 * is opened with startActivity, so no result comes back, and the texts reflect the user info as
 * read when the screen was created.
 */
package com.zalnera.atv.usercenter.page.svip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.focus.widget.DecorLinearLayout;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.svip.def.SvipVideoActivity;
import com.zalnera.atv.usercenter.page.svip.obrilor.SvipObriLorActivity;
import com.zalnera.atv.usercenter.page.svip.hisense.SvipHisenseActivity;
import com.zalnera.atv.usercenter.page.svip.selnolix.SvipSelnolixActivity;
import com.zalnera.atv.usercenter.page.svip.skyworth.SvipSkyworthActivity;
import com.zalnera.atv.usercenter.page.svip.tcl.SvipTclActivity;

/**
 * VIP信息管理
 */

public class VipInfoManagerActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; nothing in this class refreshes the texts after a purchase.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            setContentView(LayoutRes2.usercenter_vip_info_manager_layout);
        TextView vip_info = (TextView) findViewById(UserCenterIds.vip_info);
        TextView vip_info_status = (TextView)findViewById(UserCenterIds.vip_info_status);
        DecorLinearLayout vip_info_button_layout = (DecorLinearLayout)findViewById(UserCenterIds.vip_info_button_layout);
        TextView vip_info_button = (TextView)findViewById(UserCenterIds.vip_info_button);

        // Only the member flag chooses between the two sets of texts.
        if (userInfoBean.isSVip){
            vip_info.setText(""+formatExpireDate(userInfoBean.dateSVIP));
            vip_info_status.setText("");
            vip_info_button.setText("");
        }else{
            vip_info.setText("开通会员享受精彩内容");
            vip_info_status.setText("");
            vip_info_button.setText("");
        }

        // The listener sits on the whole button layout, so any click on it opens the purchase
        // screen.
        vip_info_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("", BaseApplication.sChannel)) {
                    startActivity(new Intent(VipInfoManagerActivity.this, SvipHisenseActivity.class));
                } else if (!TextUtils.equals("", BaseApplication.sChannel) && !TextUtils.equals("", BaseApplication.sChannel)) {
                    if (TextUtils.equals("", BaseApplication.sChannel)) {
                        startActivity(new Intent(VipInfoManagerActivity.this, SvipObriLorActivity.class));
                    } else if (TextUtils.equals("", BaseApplication.sChannel)) {
                        startActivity(new Intent(VipInfoManagerActivity.this, SvipSkyworthActivity.class));
                    } else if (TextUtils.equals("", BaseApplication.sChannel)) {
                        startActivity(new Intent(VipInfoManagerActivity.this, SvipTclActivity.class));
                    } else {
                        startActivity(new Intent(VipInfoManagerActivity.this, SvipVideoActivity.class));
                    }
                } else {
                    startActivity(new Intent(VipInfoManagerActivity.this, SvipSelnolixActivity.class));
                }
        }
        });
    }

    private String formatExpireDate(String date){
        // A null or empty stored value returns "", leaving only the label text for the member.
        if (TextUtils.isEmpty(date)){
            return "";
        }
        String trimDate = date.replace("",".");
        trimDate = trimDate.replace("",".");
        trimDate = trimDate.replace("","");

        return trimDate;
    }
}
