/*
 * A list item with five entries. Each handler logs a fixed label with UserCenterAction and then
 * opens a page. Four handlers open HistoryActivity with different integer arguments, and onTicket
 * opens ContactUsActivity. The constructor binds views with ButterKnife, which must happen before
 * any click can reach the handlers.
 */
package com.zalnera.atv.usercenter.page.main.holder;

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
import com.zalnera.atv.usercenter.page.history.HistoryActivity;
import com.zalnera.atv.usercenter.page.settings.ContactUsActivity;

public class MineItemEntryHolder extends RecyclerView.ViewHolder{
    /**
     * Used for analytics and for starting activities. Unlike the agreement holder, its type is
     * never checked before it is used.
     */
    private Context context;

    public MineItemEntryHolder(Context context, View v){
        super(v);
        this.context = context;
        ButterKnife.bind(this, v);
    }

    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.rl_favorite)
    RelativeLayout rl_favorite;
    @BindView(R.id.rl_subscribe)
    RelativeLayout rl_subscribe;
    @BindView(R.id.rl_ticket)
    RelativeLayout rl_ticket;
    @BindView(R.id.rl_buyed)
    RelativeLayout rl_buyed;

    @OnClick(2131427693)
    public void onHistory(){
        UserCenterAction.clickButton(context,"观看记录");
        // The HistoryActivity entries differ only in the integer passed: 5 here, then 4, 1 and 3
        // in the handlers below.
        HistoryActivity.start(context, 5);
    }

    @OnClick(2131427692)
    public void onFavorite(){
        UserCenterAction.clickButton(context,"我的收藏");
        HistoryActivity.start(context,4);
    }

    @OnClick(2131427700)
    public void onSubscribe(){
        UserCenterAction.clickButton(context,"我的预约");
        HistoryActivity.start(context,1);
    }

    @OnClick(2131427701)
    public void onTicket(){
        UserCenterAction.clickButton(context,"客服帮助");
        // This entry opens ContactUsActivity with an explicit Intent instead of going through
        // HistoryActivity.
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);

    }

    @OnClick(2131427690)
    public void onBued(){
        UserCenterAction.clickButton(context,"已购内容");
        HistoryActivity.start(context,3);
    }
}
