/*
 * Fills the base list screen with a competition's menu, logo and title. The source is chosen by
 * the intent action, or by the TRANSMIT_MODE extra when the action is empty. The id-based entries
 * (from_detail and COMPETITION_PPTV_OUTIN) fetch the menu from the network and refresh in the
 * callback. COMPETITION_PPTV builds the data from extras, and any other action reads a serialized
 * HomeBean. The intent's action and extras are saved on state save and restored in onCreate, so
 * the same branch runs again after the activity is recreated.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.bip.BipPageKeyLog;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.UriUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.CompetitionMenuInfo;
import com.zalnera.atv.sports.model.home.HomeBean;
import com.zalnera.atv.sports.model.itemlist.BaseItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.ArrayList;
import java.util.List;

public class CompetitionActivity extends BaseListActivity {

    private String transmitMode;
    String sportsId;
    private HomeBean homeBean;

    /**
     * The network branches return early, before the refreshList at the end, because their callback
     * refreshes once the data arrives. In the other branches refreshList always runs, even when
     * homeBean is null, which leaves an empty list.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action))//action为空时，从TRANSMIT_MODE取
            action = intent.getStringExtra("TRANSMIT_MODE");
        if ("android.intent.action.COMPETITION_PPTV_OUTIN".equals(action)) {
            sportsId = intent.getStringExtra("pptv_sports_id");
            if (!TextUtils.isEmpty(sportsId)) {
                loadCompetitionMenu(sportsId);//请求数据，加载栏目
            }
            return;
        } else if ("from_detail".equals(action)) {
            // A non-empty transmitMode stops the load callback from logging the page type.
            transmitMode = action;
            String sports_id = intent.getStringExtra("pptv_sports_id");
            if (!TextUtils.isEmpty(sports_id)) {
                loadCompetitionMenu(sports_id);//请求数据，加载栏目
            }
            return;
        } else if ("android.intent.action.COMPETITION_PPTV".equals(action)) {
            homeBean = UriUtils.buildHomeBean(intent.getStringExtra("list_coverimg")
                    , intent.getStringExtra("competition_name")
                    , intent.getStringExtra("competitionid"));
            logPageType(homeBean.title);
        } else {
            homeBean = (HomeBean) intent.getSerializableExtra("data");
        }


        if (homeBean != null) {
            setItems(buildItemsFromHome(homeBean));
            setLogo(homeBean.list_logo);
            setTitle(homeBean.title);
        }

        refreshList();
    }

    /**
     * Results are dropped once the activity is destroyed. The screen is only filled when the
     * response code is 1 and jump_type is 1. Any other result, and any failure, leaves the screen
     * as it was.
     */
    private void loadCompetitionMenu(String sports_id) {
        SenderProvider.getSender().getCompetitionMenu(new DefaultCallback<CompetitionMenuInfo>() {
            @Override
            public void onSuccess(CompetitionMenuInfo home) {
                if(isDestroyed) {
                    return;
                }
                if (home != null && home.getCode() == 1) {
                    if (home.getData().getJump_type() == 1) {
                        setItems(buildItemsFromMenu(home));
                        setLogo(home.getData().getList_logo());
                        setTitle(home.getData().getTitle());
                        refreshList();
                        if (TextUtils.isEmpty(transmitMode)) {
                            logPageType(home.getData().getTitle());
                        }
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
            }

        }, sports_id, AppKeys.getSignPassword(), AppKeys.appId, AppKeys.channelId);
    }

    /**
     * An empty title logs nothing. The literal 栏目 title is logged as a section page, and any other
     * title as a competition home page.
     */
    private void logPageType(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if ("栏目".equals(title)) {//进入赛事栏目的类型
            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SECTION);//栏目页
        } else {
            BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_COMPETITION);//赛事首页
        }
    }

    /**
     * Ids rejected by ErrorMessages.isPositiveInt only show the offline toast and launch nothing.
     * The mode goes in the TRANSMIT_MODE extra because the intent has no action.
     */
    public static void start(Context context, String sports_id) {
        if (!ErrorMessages.isPositiveInt(sports_id)) {
            SportsUtils.showToast(context, context.getString(TextResourceIds.content_offline),0);
            return;
        }
        Intent intent = new Intent(context, CompetitionActivity.class);
        intent.putExtra("TRANSMIT_MODE", "from_detail");
        intent.putExtra("pptv_sports_id", sports_id);
        context.startActivity(intent);

    }

    /**
     * Acts only when where_from is where_from_outer. On the second platform it goes back. On the
     * first platform it opens Home with the exit tip. Otherwise it starts Home plainly.
     */
    @Override
    protected void handleWhereFrom() {
        Intent intent = getIntent();
        String whereFrom = intent.getStringExtra("where_from");
        if ("where_from_outer".equals(whereFrom)) {
            if (SportIds.isSecondPlatform(this)) {
                super.onBackPressed();
            } else if (SportIds.isFirstPlatform(this)) {
                HomeActivity.startWithExitTip(this, true);
            } else {
                Intent intent2 = new Intent(this, HomeActivity.class);
                this.startActivity(intent2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the views before handleIntent fills them. On recreation, a launch
        // from start() restores a null action, but its TRANSMIT_MODE extra comes back with the
        // extras, so the from_detail branch is chosen again.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Intent intent = new Intent();
            intent.setAction(savedInstanceState.getString(ACTION));
            Bundle data = savedInstanceState.getBundle(DATA);
            if (data != null) {
                intent.putExtras(data);
            }
            setIntent(intent);
        }
        handleIntent();
    }

    private final static String ACTION = "action";
    private final static String DATA = "data";

    /**
     * Saves the action and extras under ACTION and DATA, which onCreate reads back to rebuild the
     * intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils2.logWarn("onSaveInstanceState");
        Intent cIntent = getIntent();
        if (cIntent != null) {
            outState.putString(ACTION, cIntent.getAction());
            outState.putBundle(DATA, cIntent.getExtras());
        }
    }

    /**
     * Uses the same validation as start, then launches the OUTIN mode, whose page type is logged
     * after the menu loads.
     */
    public static void startCompetitionOutIn(Context context, String sports_id, String fromInternal) {

        if (!ErrorMessages.isPositiveInt(sports_id)) {
            SportsUtils.showToast(context, context.getString(TextResourceIds.content_offline),0);
            return;
        }
        Intent intent = new Intent(context, CompetitionActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
        intent.putExtra("pptv_sports_id", sports_id);
        intent.putExtra("from_internal", fromInternal);
        context.startActivity(intent);
    }

    /**
     * One item per menu entry, in menu order, built from each entry's nav_type, nav_name and
     * content_type.
     */
    private List<BaseItem> buildItemsFromHome(HomeBean homeBean) {
        List<BaseItem> items = new ArrayList<>();
        for (HomeBean.MenuBean menuBean : homeBean.competitionMenuList) {
            items.add(new BaseItem(menuBean.nav_type, menuBean.nav_name, menuBean.content_type));
        }
        return items;
    }

    /**
     * Same mapping as buildItemsFromHome, applied to the fetched menu, with each entry logged.
     */
    private List<BaseItem> buildItemsFromMenu(CompetitionMenuInfo homeMenuInfo) {
        List<BaseItem> items = new ArrayList<BaseItem>();
        for (CompetitionMenuInfo.DataBean.MenuBean menuBeanBean : homeMenuInfo.getData().getMenu()) {
            LogUtils2.logDebug("nav_type = " + menuBeanBean.getNav_type() + "; nav_name = " + menuBeanBean.getNav_name() +
                    "; content_type = " + menuBeanBean.getContent_type());
            items.add(new BaseItem(menuBeanBean.getNav_type(), menuBeanBean.getNav_name(), menuBeanBean.getContent_type()));
        }
        return items;
    }
}
