/*
 * Shows the menu list of one competition or section on top of BaseListActivity. setupPager chooses
 * the source from the intent. Two modes fetch the menu over the network by id, one builds a
 * HomeBean from extras, and any other mode reads a serialized HomeBean. Each source ends by
 * handing items, logo and title to the base class and then refreshing the adapters. The intent's
 * action and extras are saved and restored so a recreated activity takes the same path. A
 * page-type event is logged from the title, except when the page is opened from a detail page.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipPageKeyLog;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.HomeBeanBuilder;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.CompetitionMenuInfo;
import com.ixraren.tvsports.model.home.HomeBean;
import com.ixraren.tvsports.model.itemlist.BaseItem;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class CompetitionActivity extends BaseListActivity {

    private HomeBean homeBean;
    /**
     * Set only on the from_detail path; while non-empty it stops the network callback from logging
     * the page type.
     */
    private String transmitMode;
    /**
     * Filled only on the COMPETITION_PPTV_OUTIN path.
     */
    String pptvSportsId;
    public static void start(Context context, String pptvSportsId, String fromInternal) {
        // An id that fails the check shows the content-offline toast and nothing is launched.
        if (!ErrorCodeLogUtil.checkPositiveInt(pptvSportsId)) {
            TVSportsUtils.showErrorToast(context, context.getString(R.string.content_offline),
                    0);
        } else {
            Intent intent = new Intent(context, CompetitionActivity.class);
            intent.putExtra("TRANSMIT_MODE", "android.intent.action.COMPETITION_PPTV_OUTIN");
            intent.putExtra("pptv_sports_id", pptvSportsId);
            intent.putExtra("from_internal", fromInternal);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike start, this puts no from_internal extra on the intent.
     */
    public static void startFromDetail(Context context, String pptvSportsId) {
        if (!ErrorCodeLogUtil.checkPositiveInt(pptvSportsId)) {
            TVSportsUtils.showErrorToast(context, context.getString(R.string.content_offline),
                    0);
        } else {
            Intent intent = new Intent(context, CompetitionActivity.class);
            intent.putExtra("TRANSMIT_MODE", "from_detail");
            intent.putExtra("pptv_sports_id", pptvSportsId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore the intent saved in onSaveInstanceState
        if (savedInstanceState != null) {
            Intent intent = new Intent();
            intent.setAction(savedInstanceState.getString("action"));
            Bundle data = savedInstanceState.getBundle("data");
            if (data != null) {
                intent.putExtras(data);
            }
            setIntent(intent);
        }
        setupPager();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TLog.i("onSaveInstanceState");
        Intent intent = getIntent();
        if (intent != null) {
            outState.putString("action", intent.getAction());
            // getExtras can return null; onCreate copies the bundle back only when it is present.
            outState.putBundle("data", intent.getExtras());
        }
    }


    private void setupPager() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // Intents from start and startFromDetail carry no action, so the mode comes from the
            // TRANSMIT_MODE extra. A non-empty action wins over it.
            if (TextUtils.isEmpty(action)) {
                action = intent.getStringExtra("TRANSMIT_MODE");
            }
            if ("android.intent.action.COMPETITION_PPTV_OUTIN".equals(action)) {
                pptvSportsId = intent.getStringExtra("pptv_sports_id");
                // With an empty id nothing is requested and the method returns without refreshing
                // the adapters.
                if (!TextUtils.isEmpty(pptvSportsId)) {
                    loadCompetitionMenu(pptvSportsId);
                }
                return;
            }

            //从详情页进入赛事详情列表
            if ("from_detail".equals(action)) {
                transmitMode="from_detail";
                String pptvSportsId1 = intent.getStringExtra("pptv_sports_id");
                if (!TextUtils.isEmpty(pptvSportsId1)) {
                    loadCompetitionMenu(pptvSportsId1);
                }
                return;
            }

            if ("android.intent.action.COMPETITION_PPTV".equals(action)) {
                // Builds the bean from three extras and logs the page type at once, since no
                // network call follows.
                homeBean = HomeBeanBuilder.build(intent.getStringExtra("list_coverimg"),
                        intent.getStringExtra("competition_name"),
                        intent.getStringExtra("competitionid"));
                logPageType(homeBean.title);
            } else {
                // If this extra is absent, homeBean stays null and only the adapter refresh runs.
                homeBean = (HomeBean) intent.getSerializableExtra("data");
            }
            if (homeBean != null) {
                List<BaseItem> menuList = buildMenuItemsFromBean(homeBean);
                setItems(menuList);
                setLogoUrl(homeBean.list_logo);
                setItemTitle(homeBean.title);
            }
            refreshAdapters();
        }
    }
    @Override
    protected void checkSourceCallPathWhenBackPressed() {
        Intent intent = getIntent();
        // Acts only for launches marked where_from_outer. It returns to a running home screen,
        // starts HomeActivity with true when launched from the launcher, and otherwise starts it
        // with a plain intent.
        if ("where_from_outer".equals(intent.getStringExtra("where_from"))) {
            if (DeviceUtil.isHomeActivityRunning(this)) {
                super.onBackPressed();
            } else if (DeviceUtil.isLaunchedFromLauncher(this)) {
                HomeActivity.start(this, true);
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
    }



    private void loadCompetitionMenu(String pptvSportsId) {
        RequestSender.getInstance().getCompetitionMenu(new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                CompetitionMenuInfo data = (CompetitionMenuInfo) result;
                // The response can arrive after the activity is destroyed; in that case it is
                // ignored.
                if (!isDestroyed) {
                    // The menu is applied only when both code and jump_type equal 1. Other
                    // replies, like failures (onFail is empty), leave the list as it was.
                    if (data != null && data.getCode() == 1 && data.getData().getJump_type()==1) {
                        setItems(buildMenuItemsFromInfo(data));
                        setLogoUrl(data.getData().getList_logo());
                        setItemTitle(data.getData().getTitle());
                        refreshAdapters();
                        if (TextUtils.isEmpty(transmitMode))
                        logPageType(data.getData().getTitle());
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
            }

        }, pptvSportsId, ApiConstants.getPlatform(),
                ApiConstants.appVersion, ApiConstants.channel);
    }

    private void logPageType(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Only a title equal to this exact literal logs a section page; any other non-empty
            // title logs a competition page.
            if ("栏目".equals(title)) {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_SECTION);
            } else {
                BipPageKeyLog.logPage(BipPageKeyLog.PAGE_TYPE.PAGE_COMPETITION);
            }
        }
    }


    private List<BaseItem> buildMenuItemsFromBean(HomeBean bean) {
        List<BaseItem> list = new ArrayList<>();
        // Produces one BaseItem per menu entry, in the bean's order, built from nav_type, nav_name
        // and content_type.
        for (HomeBean.MenuBean menuBean : bean.competitionMenuList) {
            list.add(new BaseItem(menuBean.nav_type, menuBean.nav_name, menuBean.content_type));
        }
        return list;
    }

    private List<BaseItem> buildMenuItemsFromInfo(CompetitionMenuInfo info) {
        List<BaseItem> list = new ArrayList<>();
        // Same mapping as buildMenuItemsFromBean, but it reads the server reply and logs each
        // entry.
        for (CompetitionMenuInfo.DataBean.MenuBean menuBean : info.getData().getMenu()) {
            TLog.d("nav_type = " + menuBean.getNav_type() + "; nav_name = " + menuBean.getNav_name() + "; content_type = " + menuBean.getContent_type());
            list.add(new BaseItem(menuBean.getNav_type(), menuBean.getNav_name(), menuBean.getContent_type()));
        }
        return list;
    }
}
