/*
 * A list item with two entries, a user agreement and a privacy policy. Each click logs a label
 * through UserCenterAction and then opens a page. The constructor binds the views with
 * ButterKnife, which must happen before any click can reach the handlers.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.usercenter.page.main.UserCenterActivity;
import com.zalnera.atv.usercenter.page.svip.UserAgreementActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineItemEntryAgreementHolder extends RecyclerView.ViewHolder{
    /**
     * Used both for analytics and for opening pages. onUserAgreement opens its page only when this
     * is a UserCenterActivity.
     */
    private Context context;

    public MineItemEntryAgreementHolder(Context context, View v){
        super(v);
        this.context = context;
        ButterKnife.bind(this, v);
    }

    @BindView(R.id.rl_user_agreement)
    RelativeLayout rl_user_agreement;
    @BindView(R.id.rl_privacy_policy)
    RelativeLayout rl_privacy_policy;

    @OnClick(2131427704)
    public void onUserAgreement(){
        UserCenterAction.clickButton(context,"用户协议");
        // When the context is any other type, the click is still logged but no page opens.
        if(context instanceof UserCenterActivity){
            Activity activity = (UserCenterActivity)context;
            Intent intent = new Intent(activity,UserAgreementActivity.class);
            activity.startActivity(intent);
        }
    }

    @OnClick(2131427694)
    public void onPrivacyPolicy() {
        UserCenterAction.clickButton(context, "隐私政策");
        // Navigates through ARouter to a route path, passing the page address as the "h5_url"
        // string extra.
        ARouter.getInstance().build("/h5/h5_activity")
                .withString("h5_url", "http://privacy.ott.example/plug_in/pg_ottprivate").navigation();
    }
}
