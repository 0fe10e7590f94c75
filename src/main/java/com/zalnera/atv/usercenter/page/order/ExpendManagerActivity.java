/*
 * Shows a consumption-management menu whose layout is picked once in onCreate from four variants
 * by ChannelUtils2 checks, then wires each entry of that layout to its own screen. The four setup
 * methods share one pattern: inflate the layout, look up the entry views by id, and attach click
 * listeners that mostly record an analytics click through SAPageExpandAction before starting an
 * activity or a route. Page visibility events are sent from onPause and onResume. No state is kept
 * in fields; all wiring lives inside whichever setup method runs.
 */
package com.zalnera.atv.usercenter.page.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.analytics.action.SAPageExpandAction;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.page.history.HistoryActivity;
import com.zalnera.atv.usercenter.page.svip.VipInfoManagerActivity;

/**
 * 消费管理
 */
@Route(path = "/order/expend")
public class ExpendManagerActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The outer check picks the layouts that carry the 包月管理 entry, and the inner
        // isOutsideGroupTwo check picks the ones that add 体育会员. For example, isChannel150143 true
        // and isOutsideGroupTwo false leads to setupSignOrderLayout, while all three checks false
        // leads to setupNewOrderLayout.
        if (ChannelUtils2.isChannel150143() || ChannelUtils2.isOutsideGroupThree()) {
            if (ChannelUtils2.isOutsideGroupTwo()) {
                setupSignSportsOrderLayout();
            } else {
                setupSignOrderLayout();
            }
        } else {
            if (ChannelUtils2.isOutsideGroupTwo()) {
                setupSportsOrderLayout();
            } else {
                setupNewOrderLayout();
            }
        }
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    @Override
    protected void onPause() {
        SAPageExpandAction.trackShow(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAPageExpandAction.trackHide(this);
    }

    /**
     * Base variant with three entries and neither 包月管理 nor 体育会员; every id looked up here must
     * exist in usercenter_activity_new_order, since findViewById returns null for a missing id and
     * the following setOnClickListener would then throw.
     */
    private void setupNewOrderLayout() {
        setContentView(LayoutRes2.usercenter_activity_new_order);
        View myOrderListView = findViewById(UserCenterIds.my_order_list_view);
        View memberRightsView = findViewById(UserCenterIds.member_rights_view);
        View boughtSingleView = findViewById(UserCenterIds.bought_single_view);
        //订购记录
        myOrderListView.setOnClickListener(v -> {
            // The label string is sent to analytics as-is, so rewording it changes the reported
            // button name.
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "订购记录");
            Intent intent2 = new Intent(ExpendManagerActivity.this,
                    OrderHistoryActivity.class);
            startActivity(intent2);
        });
        //已购单片
        boughtSingleView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "已购单片");
            // The argument 3 is passed to HistoryActivity.start unchanged, and every layout
            // variant uses the same value for 已购单片.
            HistoryActivity.start(ExpendManagerActivity.this, 3);
        });
        //权益管理
        memberRightsView.setOnClickListener(v -> {
            // Unlike the other entries, 权益管理 records no analytics click, here and in every other
            // variant.
            Intent intent1 = new Intent(ExpendManagerActivity.this, VipInfoManagerActivity.class);
            startActivity(intent1);
        });
    }

    /**
     * The base three entries plus 包月管理, which opens MonthManagerActivity; chosen when either outer
     * channel check holds and isOutsideGroupTwo does not.
     */
    private void setupSignOrderLayout() {
        setContentView(LayoutRes2.usercenter_activity_order_sign_order);
        View svipMemberView = findViewById(UserCenterIds.svip_4k_member_view);
        View myOrderListView = findViewById(UserCenterIds.my_order_list_view);
        View memberRightsView = findViewById(UserCenterIds.member_rights_view);
        View boughtSingleView = findViewById(UserCenterIds.bought_single_view);
        //包月管理
        svipMemberView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "包月管理");
            Intent intent = new Intent(ExpendManagerActivity.this, MonthManagerActivity.class);
            startActivity(intent);
        });

        //订购记录
        myOrderListView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "订购记录");
            Intent intent2 = new Intent(ExpendManagerActivity.this,
                    OrderHistoryActivity.class);
            startActivity(intent2);
        });

        //已购单片
        boughtSingleView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "已购单片");
            HistoryActivity.start(ExpendManagerActivity.this, 3);
        });

        //权益管理
        memberRightsView.setOnClickListener(v -> {
            Intent intent1 = new Intent(ExpendManagerActivity.this, VipInfoManagerActivity.class);
            startActivity(intent1);
        });
    }

    /**
     * Superset variant with all five entries, chosen when an outer channel check and
     * isOutsideGroupTwo both hold.
     */
    private void setupSignSportsOrderLayout() {
        setContentView(LayoutRes2.usercenter_activity_order_sign_sports_order);
        View svipMemberView = findViewById(UserCenterIds.svip_4k_member_view);
        View sportsMemberView = findViewById(UserCenterIds.sports_member_view);
        View myOrderListView = findViewById(UserCenterIds.my_order_list_view);
        View memberRightsView = findViewById(UserCenterIds.member_rights_view);
        View boughtSingleView = findViewById(UserCenterIds.bought_single_view);
        //包月管理
        svipMemberView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "包月管理");
            Intent intent = new Intent(ExpendManagerActivity.this, MonthManagerActivity.class);
            startActivity(intent);
        });
        //体育会员
        sportsMemberView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "体育会员");
            // 体育会员 is opened through ARouter by the path "/sports/monthly" rather than by an
            // Intent, so the target is resolved at run time from the route path; inside the
            // lambda, this is the activity, which serves as the navigation context.
            ARouter
                    .getInstance()
                    .build("/sports/monthly")
                    .navigation(this);
        });
        //订购记录
        myOrderListView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "订购记录");
            Intent intent2 = new Intent(ExpendManagerActivity.this,
                    OrderHistoryActivity.class);
            startActivity(intent2);
        });
        //已购单片
        boughtSingleView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "已购单片");
            HistoryActivity.start(ExpendManagerActivity.this, 3);
        });
        //权益管理
        memberRightsView.setOnClickListener(v -> {
            Intent intent1 = new Intent(ExpendManagerActivity.this, VipInfoManagerActivity.class);
            startActivity(intent1);
        });
    }

    /**
     * Four entries where 体育会员 takes the place of 包月管理; chosen when neither outer check holds but
     * isOutsideGroupTwo does.
     */
    private void setupSportsOrderLayout() {
        setContentView(LayoutRes2.usercenter_activity_order_sports_order);
        View sportsMemberView = findViewById(UserCenterIds.sports_member_view);
        View myOrderListView = findViewById(UserCenterIds.my_order_list_view);
        View memberRightsView = findViewById(UserCenterIds.member_rights_view);
        View boughtSingleView = findViewById(UserCenterIds.bought_single_view);
        //体育会员
        sportsMemberView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "体育会员");
            ARouter
                    .getInstance()
                    .build("/sports/monthly")
                    .navigation(this);
        });
        //订购记录
        myOrderListView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "订购记录");
            Intent intent2 = new Intent(ExpendManagerActivity.this,
                    OrderHistoryActivity.class);
            startActivity(intent2);
        });
        //已购单片
        boughtSingleView.setOnClickListener(v -> {
            SAPageExpandAction.trackButtonClick(ExpendManagerActivity.this, "已购单片");
            HistoryActivity.start(ExpendManagerActivity.this, 3);
        });
        //权益管理
        memberRightsView.setOnClickListener(v -> {
            Intent intent1 = new Intent(ExpendManagerActivity.this, VipInfoManagerActivity.class);
            startActivity(intent1);
        });
    }
}
