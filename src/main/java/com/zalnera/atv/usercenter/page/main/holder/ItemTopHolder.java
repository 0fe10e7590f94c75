/*
 * Shows the account header of the user-center list and launches the pages that can be reached from
 * it. The constructor binds the views through ButterKnife, gets the user-center and update
 * services from ARouter, and starts an update check whose result sets updateVersion and the update
 * badge. setContext must be called before anything else uses context; it stores the host and runs
 * refreshUserInfo, which redraws the logged-in or logged-out panel from UserInfoManager. Click
 * handlers that open another page record the clicked view in mLastFocuseView, and a later
 * refreshUserInfo(false) moves focus back to it.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.cnsa.action.ActionReporter;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.R;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.util.UserCenterUtil;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.function.PPlogUploadManager;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.settings.SettingActivity;
import com.zalnera.atv.usercenter.page.ticket.TicketActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ItemTopHolder extends RecyclerView.ViewHolder {

  /**
   * Each of these is filled by ItemTopHolder_ViewBinding during ButterKnife.bind in the
   * constructor and set back to null by its unbind. Every id has to exist in the item layout, or
   * binding throws.
   */
  @BindView(R2.id.bt_login) Button bt_login;
  @BindView(R2.id.tv_svip) TextView tv_svip;
  @BindView(R2.id.tv_svipSport) TextView tv_svipSport;
  @BindView(R2.id.cl_login) ConstraintLayout cl_login;
  @BindView(R2.id.cl_notLogin) ConstraintLayout cl_notLogin;
  @BindView(R2.id.tv_grade) TextView tv_grade;
  @BindView(R2.id.tv_userName) TextView tv_userName;
  @BindView(R2.id.tv_movieTickets) TextView tv_movieTickets;
  @BindView(R2.id.tv_gameTickets) TextView tv_gameTickets;
  @BindView(R2.id.tv_svipValidate) TextView tv_svipValidate;
  @BindView(R2.id.tv_svipValidateTime) TextView tv_svipValidateTime;
  @BindView(R2.id.tv_sportSvipValidate) TextView tv_sportSvipValidate;
  @BindView(R2.id.tv_sportSvipValidateTime) TextView tv_sportSvipValidateTime;
  @BindView(R2.id.tv_4kValidate) TextView tv_4kValidate;
  @BindView(R2.id.tv_4kValidateTime) TextView tv_4kValidateTime;
  @BindView(R2.id.tv_card) TextView tv_card;
  @BindView(R2.id.tv_record) TextView tv_record;
  @BindView(R2.id.tv_update) TextView tv_update;
  @BindView(R2.id.tv_updateIcon) TextView tv_updateIcon;
  @BindView(R2.id.tv_4k) TextView tv_4k;
  @BindView(R2.id.tv_log) TextView tv_log;
  @BindView(R2.id.iv_icon) AsyncImageView iv_icon;
  @BindView(R2.id.ll_ticket) LinearLayout ll_ticket;
  @BindView(R2.id.iv_svip) ImageView iv_svip;
  @BindView(R2.id.iv_sport) ImageView iv_sport;
  @BindView(R2.id.iv_4k) ImageView iv_4k;
  @BindView(R2.id.cl_setting) ConstraintLayout cl_setting;
  /**
   * Host set by setContext. The handlers below cast it to Activity, so it must be an Activity, and
   * refreshUserInfo reads format strings from it on the logged-in path.
   */
  Context context;

  IUserCenterService userCenterService;
  IUpdateService updateService;

  public ItemTopHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    // Both services come from ARouter lookups. updateService is dereferenced at once below, so the
    // holder can't be built without it.
    userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
    updateService = ARouter.getInstance().navigation(IUpdateService.class);

    // Any error from the forced check is logged and replaced by an empty UpdateSummaryInfo. The
    // chain therefore always ends in the consumer rather than on an error path, and the consumer's
    // checks decide whether anything is shown.
    updateService.forceCheckUpdate().onErrorResumeNext(new Function<Throwable, ObservableSource<? extends UpdateSummaryInfo>>() {
      @Override
      public ObservableSource<? extends UpdateSummaryInfo> apply(Throwable throwable) throws Exception {

        LogUtil.d(getClass().getSimpleName(), "requestUpdateInfo", throwable);

        // fall back to an empty result so the subscriber still runs
        return Observable.just(new UpdateSummaryInfo());
      }
    }).subscribe(new Consumer<UpdateSummaryInfo>() {
      @Override
      public void accept(UpdateSummaryInfo bean) throws Exception {
        // The badge and updateVersion change only when the response has a non-empty code, the
        // service reports a newer version, and both data and app_update are non-null. Otherwise
        // updateVersion keeps its initial value and the badge keeps its layout visibility.
        if (!TextUtils.isEmpty(bean.getCode()) && ItemTopHolder.this.updateService.hasNewVersion()) {
          // 有新版本时显示更新标记
          UpdateSummaryInfo.DataBean data = bean.getData();
          if (data != null) {
            VersionInfo versionInfo = data.getApp_update();
            if (versionInfo != null) {
              updateVersion = versionInfo.getVersion_name();
              tv_updateIcon.setVisibility(View.VISIBLE);
            }
          }
        }
      }

    });
  }

  /**
   * Java runs this initializer right after super(), before the constructor body makes the update
   * subscription, so a version written by the consumer is never overwritten by it.
   * onCheckAppUpdate passes it to SettingActivity; it is empty until a newer version is found.
   */
  String updateVersion = "";

  /**
   * Must come before any click or refresh, because both read context. It also performs the first
   * refresh with focus requested.
   */
  public void setContext(Context context) {
    this.context = context;
    refreshUserInfo(true);
  }


  /**
   * Rebuilds the header from the current UserInfoManager record. A non-null, logged-in record
   * shows cl_login with the name, tickets, grade and one row per membership; anything else shows
   * cl_notLogin and the default avatar. With isFocus true, the visible panel's main control takes
   * focus; with false, focus returns to the view saved by the last page-opening click.
   */
  public void refreshUserInfo(boolean isFocus) {
    Log.e("ItemTopHolder", "refreshUserSvipInfo: flag=" + isFocus);
    UserInfoBean userInfoBean =UserInfoManager.getInstance().getUserInfo();
    if (userInfoBean != null && userInfoBean.isLogined) {

      cl_notLogin.setVisibility(View.GONE);
      cl_login.setVisibility(View.VISIBLE);
      String nickName = UserCenterUtil.ellipsizeName(userInfoBean.nickname);
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_userName.getLayoutParams();
      //动态设置TextView的宽
      params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
      //设置textview生效
      tv_userName.setLayoutParams(params);
      tv_userName.setText(nickName);
      tv_movieTickets.setText(userInfoBean.ticketNum+"张");
      tv_gameTickets.setText(userInfoBean.sportTicketNum + "张");
      tv_grade.setText(String.format(context.getString(R.string.usercenter_grade), userInfoBean.userLevel,
              userInfoBean.userTotalPoint));

      if (userInfoBean.isSVip) {
        iv_svip.setVisibility(View.VISIBLE);
        tv_svipValidate.setVisibility(View.VISIBLE);
        tv_svipValidateTime.setVisibility(View.VISIBLE);
        tv_svipValidateTime.setText(String.format(context.getString(R.string.usercenter_svip_validate_time),
                userInfoBean.dateSVIP));
        tv_svip.setText("续买SVIP");
      } else {
        iv_svip.setVisibility(View.GONE);
        tv_svipValidateTime.setVisibility(View.GONE);
        // The label becomes INVISIBLE, which keeps its space in the layout, while the time becomes
        // GONE. The sports and 4K rows below use GONE for both.
        tv_svipValidate.setVisibility(View.INVISIBLE);
        tv_svip.setText("购买SVIP");
      }

      if (userInfoBean.isSportsVip) {
        iv_sport.setVisibility(View.VISIBLE);
        tv_sportSvipValidate.setVisibility(View.VISIBLE);
        tv_sportSvipValidateTime.setVisibility(View.VISIBLE);
        tv_sportSvipValidateTime.setText(String.format(context.getString(R.string.usercenter_sportvip_validate_time),
                userInfoBean.dateSportsVIP));
      } else {
        iv_sport.setVisibility(View.GONE);
        tv_sportSvipValidateTime.setVisibility(View.GONE);
        tv_sportSvipValidate.setVisibility(View.GONE);
      }

      // The 4K row needs both the flag and DeviceUtils.isSupport4K(), so a 4K member on a device
      // without 4K support sees the row hidden.
      if (userInfoBean.is4KSVIP && DeviceUtils.isSupport4K()) {
        iv_4k.setVisibility(View.VISIBLE);
        tv_4kValidate.setVisibility(View.VISIBLE);
        tv_4kValidateTime.setVisibility(View.VISIBLE);
        tv_4kValidateTime.setText(userInfoBean.date4kSVIP);
      } else {
        iv_4k.setVisibility(View.GONE);
        tv_4kValidate.setVisibility(View.GONE);
        tv_4kValidateTime.setVisibility(View.GONE);
      }
      iv_icon.setImageUrl(userInfoBean.userPic);
      // Left navigation from tv_svip or tv_record goes to the ticket count here and to bt_login in
      // the logged-out branch, matching whichever panel is visible.
      tv_svip.setNextFocusLeftId(R.id.tv_movieTickets);
      tv_record.setNextFocusLeftId(R.id.tv_movieTickets);
      if (isFocus) {
        ll_ticket.requestFocus();
      }
    } else {
      tv_svip.setNextFocusLeftId(R.id.bt_login);
      tv_record.setNextFocusLeftId(R.id.bt_login);
      cl_notLogin.setVisibility(View.VISIBLE);
      cl_login.setVisibility(View.GONE);
      iv_icon.setImageResource(R.drawable.user_default);
      tv_svip.setText("购买SVIP");
      if (isFocus) {
        bt_login.requestFocus();
      }
    }
    Log.e("ItemTopHolder", "mLastFocuseView=" + mLastFocuseView);
    // restore focus to the view that opened another page
    if (mLastFocuseView != null && !isFocus) {
      mLastFocuseView.requestFocus();
      mLastFocuseView = null;
    }
  }

  /**
   * Set by the ticket, SVIP, record, sports, 4K and card handlers. The login, settings and log
   * clicks leave it unchanged.
   */
  private View mLastFocuseView;

  /**
   * Starts LoginActivity for a result with request code 100. Unlike the other page handlers, it
   * saves no view for focus restore.
   */
  @OnClick(R2.id.bt_login)
  public void onLogin() {
    Intent mIntent = new Intent();
    mIntent.setClass(context, LoginActivity.class);
    ((Activity) context).startActivityForResult(mIntent, 100);
  }

  /**
   * Reports the click, then opens TicketActivity without asking for a result.
   */
  @OnClick(R2.id.ll_ticket)
  public void onTickets() {
    ActionReporter.reportClick(context, "观影券");
    mLastFocuseView = ll_ticket;
    Intent mIntent = new Intent();
    mIntent.setClass(context, TicketActivity.class);
    context.startActivity(mIntent);
  }

  @OnClick(R2.id.tv_svip)
  public void onSvip() {
    ActionReporter.reportViewClick(context, tv_svip);
    mLastFocuseView = tv_svip;

    Bundle bundle = new Bundle();
    bundle.putString("fromLocation", "common_atv_centerSVIP");
    // The SVIP and 4K handlers open the same route with the same request code 104. Only the
    // svip_type extra sets the 4K case apart.
    userCenterService.openPage("/usercenter/svip_activity", (Activity) context, bundle, 104);
  }

  @OnClick(R2.id.tv_record)
  public void onRecord() {
    ActionReporter.reportViewClick(context, tv_record);
    mLastFocuseView = tv_record;
    // No extras are passed to the record page; its result comes back under request code 108.
    userCenterService.openPage("/order/expend", (Activity) context, null, 108);
  }

  /**
   * Sports membership opens through UserCenterUtil rather than userCenterService, with request
   * code 109.
   */
  @OnClick(R2.id.tv_svipSport)
  public void onSportVip() {

    ActionReporter.reportViewClick(context, tv_svipSport);
    mLastFocuseView = tv_svipSport;
    Bundle bundle = new Bundle();
    bundle.putString("fromLocation", "common_atv_icenter_sport");
    UserCenterUtil.openSportsPayWithExtras((Activity) context, bundle, 109);
  }

  @OnClick(R2.id.tv_4k)
  public void on4K() {

    ActionReporter.reportViewClick(context, tv_4k);
    mLastFocuseView = tv_4k;
    Bundle bundle = new Bundle();
    bundle.putString("svip_type", "type_4k");
    bundle.putString("fromLocation", "common_atv_icenter_4K");
    userCenterService.openPage("/usercenter/svip_activity", (Activity) context, bundle, 104);
  }

  @OnClick(R2.id.tv_card)
  public void onCard() {
    ActionReporter.reportViewClick(context, tv_card);
    mLastFocuseView = tv_card;
    // Card exchange opens with request code 103 and no extras.
    userCenterService.openPage("/usercenter/card_exchange_activity", (Activity) context, null, 103);

  }

  /**
   * Reports the click and opens SettingActivity with updateVersion, which is empty if the update
   * check found nothing newer. No update request is made here.
   */
  @OnClick(R2.id.cl_setting)
  public void onCheckAppUpdate() {
    ActionReporter.reportClick(context, "设置");
    SettingActivity.start(context, updateVersion);
  }

  @OnClick(R2.id.tv_log)
  public void onLog() {
    // Sends feedback logs through the manager's singleton. No page opens and no focus view is
    // saved.
    PPlogUploadManager.INSTANCE.sendFeedBackLogs(true);
  }
}
