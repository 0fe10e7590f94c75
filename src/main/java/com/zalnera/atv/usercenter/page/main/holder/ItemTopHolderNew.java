/*
 * Header of the user-center page. It shows either a login prompt or the logged-in user's name,
 * avatar, ticket counts and up to four VIP badges with expiry text, plus shortcut entries and an
 * update status line. The constructor binds views, fetches the user-center and update services
 * through ARouter, and starts an update check whose result fills newVersion and reveals the update
 * marker. attachContext must run before refreshUserInfo or any click handler, because they use the
 * stored context. handleUpdateBroadcast and resetUpdateText then change the update line during and
 * after a download.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.focus.widget.DecorTextView;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.settings.SettingActivity;
import com.zalnera.atv.usercenter.page.ticket.TicketActivity;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UsercenterStrings;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ItemTopHolderNew extends RecyclerView.ViewHolder {
    @BindView(R2.id.cl_notLogin)
    ConstraintLayout cl_notLogin;

    @BindView(R2.id.cl_login)
    ConstraintLayout cl_login;

    @BindView(R2.id.iv_icon)
    AsyncImageView iv_icon;
    @BindView(R2.id.tv_userName)
    TextView tv_userName;
    @BindView(R2.id.tv_noVipPrompt)
    TextView tv_noVipPrompt;

    @BindView(R2.id.iv_svip)
    ImageView iv_svip;
    @BindView(R2.id.tv_svipValidate)
    TextView tv_svipValidate;
    @BindView(R2.id.tv_svipValidateTime)
    TextView tv_svipValidateTime;

    @BindView(R2.id.iv_sport)
    ImageView iv_sport;
    @BindView(R2.id.tv_sportSvipValidate)
    TextView tv_sportSvipValidate;
    @BindView(R2.id.tv_sportSvipValidateTime)
    TextView tv_sportSvipValidateTime;

    @BindView(R2.id.iv_4k)
    ImageView iv_4k;
    @BindView(R2.id.tv_4kValidate)
    TextView tv_4kValidate;
    @BindView(R2.id.tv_4kValidateTime)
    TextView tv_4kValidateTime;

    @BindView(R2.id.iv_children)
    ImageView iv_children;
    @BindView(R2.id.tv_childrenVip)
    TextView tv_childrenVip;
    @BindView(R2.id.tv_childrenVipValidateTime)
    TextView tv_childrenVipValidateTime;

    @BindView(R2.id.tv_movieTickets)
    TextView tv_movieTickets;
    @BindView(R2.id.tv_gameTickets)
    TextView tv_gameTickets;
    @BindView(R2.id.tv_gameTicketsTitle)
    TextView tv_gameTicketsTitle;

    @BindView(R2.id.tv_ugs)
    DecorTextView tv_ugs;

    @BindView(R2.id.rl_card)
    DecorRelativeLayout rl_card;
    @BindView(R2.id.rl_record)
    DecorRelativeLayout rl_record;

    @BindView(R2.id.tv_update)
    TextView tv_update;
    @BindView(R2.id.tv_updateIcon)
    TextView tv_updateIcon;

    @BindView(R2.id.bt_login)
    Button bt_login;
    @BindView(R2.id.ll_ticket)
    LinearLayout ll_ticket;

    /**
     * Set by the card, record and ticket handlers just before they open another page. The next
     * refreshUserInfo(false) moves focus back to it and then clears it.
     */
    private View lastFocusedView;

    /**
     * Null until attachContext. The card, record and login handlers cast it to Activity, so it
     * must be the hosting Activity.
     */
    Context context;
    IUserCenterService userCenterService;
    IUpdateService updateService;
    /**
     * Stays empty until the update check finds a version. While it is empty, refreshUserInfo
     * writes the installed version name into tv_update. onSetting passes it to SettingActivity
     * either way.
     */
    String newVersion = "";

    public ItemTopHolderNew(View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);

        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        updateService = ARouter.getInstance().navigation(IUpdateService.class);
        // Without the update service no check starts, newVersion stays empty, and the update
        // marker stays as laid out.
        if (updateService == null) {
            return;
        }
        // This flag chooses between two checks with different response types. Both branches log
        // failures, ignore answers without a code, and act only when hasNewVersion is true.
        if (BaseApplication.updateSwitch) {
            // A failed request is logged and replaced by a freshly constructed response, so the
            // stream delivers that value to the consumer instead of an error.
            updateService.forceCheckNewUpdate().onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewUpdateSummaryInfo>>() {
                @Override
                public ObservableSource<? extends NewUpdateSummaryInfo> apply(Throwable throwable) throws Exception {
                    LogUtil.e(getClass().getSimpleName(), "requestUpdateInfo", throwable);
                    return Observable.just(new NewUpdateSummaryInfo());
                }
            }).subscribe(new Consumer<NewUpdateSummaryInfo>() {
                @Override
                public void accept(NewUpdateSummaryInfo updateSummaryInfo) throws Exception {
                    // A response with an empty code counts as no answer and leaves the views
                    // unchanged.
                    if (TextUtils.isEmpty(updateSummaryInfo.getCode())) {
                        return;
                    }
                    if (updateService.hasNewVersion()) {
                        NewUpdateSummaryInfo.DataBean dataBean = updateSummaryInfo.getData();
                        // Missing data or status 0 means there is nothing to offer, even though
                        // hasNewVersion reported true.
                        if (dataBean == null || dataBean.getStatus() == 0) {
                            return;
                        }
                        // Once newVersion holds a non-empty value, refreshUserInfo stops
                        // overwriting tv_update with the installed version name, so the
                        // new-version text set below survives later refreshes.
                        newVersion = dataBean.getPackversion();
                        tv_updateIcon.setVisibility(View.VISIBLE);
                        if (updateService.hasNewVersion()) {
                            tv_update.setText("发现新版本");
                        }
                    }
                }
            });
        } else {
            updateService.forceCheckUpdate().onErrorResumeNext(new Function<Throwable, ObservableSource<? extends UpdateSummaryInfo>>() {
                @Override
                public ObservableSource<? extends UpdateSummaryInfo> apply(Throwable throwable) throws Exception {
                    LogUtil.e(getClass().getSimpleName(), "requestUpdateInfo", throwable);
                    return Observable.just(new UpdateSummaryInfo());
                }
            }).subscribe(new Consumer<UpdateSummaryInfo>() {
                @Override
                public void accept(UpdateSummaryInfo updateSummaryInfo) throws Exception {
                    if (TextUtils.isEmpty(updateSummaryInfo.getCode())) {
                        return;
                    }
                    if (updateService.hasNewVersion()) {
                        UpdateSummaryInfo.DataBean dataBean = updateSummaryInfo.getData();
                        if (dataBean == null) {
                            return;
                        }
                        // The older response nests the version under app_update. If that is
                        // absent, nothing changes.
                        VersionInfo mVersionInfo = dataBean.getApp_update();
                        if (mVersionInfo != null) {
                            newVersion = mVersionInfo.getVersion_name();
                            tv_updateIcon.setVisibility(View.VISIBLE);
                            if (updateService.hasNewVersion()) {
                                tv_update.setText("发现新版本");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the context and redraws with flag true. Initial focus then lands on tv_ugs when
     * logged in, or on bt_login otherwise.
     */
    public void attachContext(Context context) {
        this.context = context;
        refreshUserInfo(true);
    }

    @OnClick(R2.id.tv_ugs)
    public void gotoUGS() {
        // An empty snid shows a toast and stops. Only otherwise is the click reported and the
        // ppugs route opened.
        String snid = UserInfoManager.getInstance().getUserInfo().snid;
        if (TextUtils.isEmpty(snid)) {
            ToastManager.getInstance().show3("当前账号无法享受用户成长权益，请尝试其它方式登录 ~");
            return;
        }
        UserCenterAction.clickButton(itemView.getContext(), tv_ugs.getText().toString());
        ARouter.getInstance().build("/usercenter/ppugs_activity").navigation();
    }

    @OnClick(R2.id.rl_card)
    public void onCard() {
        UserCenterAction.clickTextView(context, rl_card);
        lastFocusedView = rl_card;
        // Opened through the user-center service with request code 103 on the hosting Activity.
        // onRecord uses 108 for its page.
        userCenterService.openPage("/usercenter/card_exchange_activity", (Activity) context, null, 103);
    }

    @OnClick(R2.id.rl_record)
    public void onRecord() {
        UserCenterAction.clickTextView(context, rl_record);
        lastFocusedView = rl_record;
        userCenterService.openPage("/order/expend", (Activity) context, null, 108);
    }

    @OnClick(R2.id.bt_update)
    public void onCheckAppUpdate() {
        // The click is reported even when updateService is null and nothing else happens.
        UserCenterAction.clickButton(context, "检查更新");
        if (updateService == null) {
            return;
        }
        updateService.showUpdate(context);
    }

    @OnClick(R2.id.ll_ticket)
    public void onTickets() {
        UserCenterAction.clickButton(context, "观影券");
        // The ticket page starts without a request code, but its entry is still remembered, so the
        // next non-initial refresh returns focus to it.
        lastFocusedView = ll_ticket;
        Intent intent = new Intent();
        intent.setClass(context, TicketActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R2.id.bt_login)
    public void onLogin() {
        Intent intent = new Intent();
        // Login starts for a result with request code 100, so context must be an Activity here.
        intent.setClass(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @OnClick(R2.id.bt_setting)
    public void onSetting() {
        UserCenterAction.clickButton(context, "设置");
        // newVersion is empty when no update has been found.
        SettingActivity.start(context, newVersion);
    }


    /**
     * Redraws from UserInfoManager's current user. A null user or one not logged in gets the login
     * prompt. When flag is true, focus goes to the main control of the visible section. When
     * false, focus returns to lastFocusedView if one was recorded.
     */
    public void refreshUserInfo(boolean flag) {
        Log.e("ItemTopHolder","refreshUserSvipInfo: flag=" + flag);
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined) {
            cl_notLogin.setVisibility(View.GONE);
            cl_login.setVisibility(View.VISIBLE);
            String nickName = UserCenterUtil.ellipsizeName(userInfo.nickname);
            // The name's width is reset to wrap content on every refresh, so it follows the
            // ellipsized name's length.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_userName.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_userName.setLayoutParams(params);
            tv_userName.setText(nickName);
            // Counts get a fixed suffix. For example, ticketNum 3 is shown as "3张".
            tv_movieTickets.setText(userInfo.ticketNum + "张");
            tv_gameTickets.setText(userInfo.sportTicketNum + "张");

            // Outside the isOutsideGroupOne channels, the game-ticket count and title are hidden.
            // No branch in this method sets them visible.
            if (!ChannelUtils2.isOutsideGroupOne()) {
                tv_gameTickets.setVisibility(View.GONE);
                tv_gameTicketsTitle.setVisibility(View.GONE);
            }

            // vip counts how many badge groups are shown. For example, SVIP plus children VIP
            // gives 2, which hides tv_noVipPrompt. With 0, the prompt is shown.
            int vip = 0;
            if (userInfo.isSVip) {
                vip++;
                iv_svip.setVisibility(View.VISIBLE);
                tv_svipValidate.setVisibility(View.VISIBLE);
                tv_svipValidateTime.setVisibility(View.VISIBLE);
                tv_svipValidateTime
                        .setText(String.format(this.context.getString(UsercenterStrings.usercenter_svip_validate_time), userInfo.dateSVIP));
            } else {
                iv_svip.setVisibility(View.GONE);
                tv_svipValidateTime.setVisibility(View.GONE);
                tv_svipValidate.setVisibility(View.GONE);
            }

            // The sports badge needs both the user flag and the channel check. A sports VIP on
            // another channel gets no badge and adds nothing to vip.
            if (userInfo.isSportsVip && ChannelUtils2.isOutsideGroupOne()) {
                vip++;
                iv_sport.setVisibility(View.VISIBLE);
                tv_sportSvipValidate.setVisibility(View.VISIBLE);
                tv_sportSvipValidateTime.setVisibility(View.VISIBLE);
                tv_sportSvipValidateTime.setText(
                        String.format(this.context.getString(UsercenterStrings.usercenter_sportvip_validate_time), userInfo.dateSportsVIP));
            } else {
                iv_sport.setVisibility(View.GONE);
                tv_sportSvipValidateTime.setVisibility(View.GONE);
                tv_sportSvipValidate.setVisibility(View.GONE);
            }


            if (userInfo.is4KSVIP && ChannelUtils2.isChannel150143()) {
                vip++;
                iv_4k.setVisibility(View.VISIBLE);
                tv_4kValidate.setVisibility(View.VISIBLE);
                tv_4kValidateTime.setVisibility(View.VISIBLE);
                // The 4K and children dates are shown as they are, while the SVIP and sports dates
                // are formatted through string resources.
                tv_4kValidateTime.setText(userInfo.date4kSVIP);
            } else {
                iv_4k.setVisibility(View.GONE);
                tv_4kValidate.setVisibility(View.GONE);
                tv_4kValidateTime.setVisibility(View.GONE);
            }

            if (userInfo.isChildrenVip) {
                vip++;
                iv_children.setVisibility(View.VISIBLE);
                tv_childrenVip.setVisibility(View.VISIBLE);
                tv_childrenVipValidateTime.setVisibility(View.VISIBLE);
                tv_childrenVipValidateTime
                        .setText(userInfo.dateChildrenVip);
            } else {
                iv_children.setVisibility(View.GONE);
                tv_childrenVip.setVisibility(View.GONE);
                tv_childrenVipValidateTime.setVisibility(View.GONE);
            }

            tv_noVipPrompt.setVisibility(vip > 0 ? View.GONE : View.VISIBLE);
            iv_icon.setImageUrlWithPlaceholder(userInfo.userPic, UserCenterDrawableIds.user_default);
            // Left focus from the card and record entries points at a control in whichever section
            // is visible: the movie-ticket count here, or bt_login when logged out.
            rl_card.setNextFocusLeftId(UserCenterIds.tv_movieTickets);
            rl_record.setNextFocusLeftId(UserCenterIds.tv_movieTickets);

            if (flag) {
                tv_ugs.requestFocus();
            }
        } else {
            rl_card.setNextFocusLeftId(UserCenterIds.bt_login);
            rl_record.setNextFocusLeftId(UserCenterIds.bt_login);
            cl_notLogin.setVisibility(View.VISIBLE);
            cl_login.setVisibility(View.GONE);
            // The avatar goes back to the default image, so a previous user's picture does not
            // stay after logout.
            iv_icon.setImageResource(UserCenterDrawableIds.user_default);
            if (flag) {
                bt_login.requestFocus();
            }
        }

        Log.e("ItemTopHolder", "mLastFocuseView=" + lastFocusedView);
        // Focus is restored only on a non-initial refresh. Clearing the reference makes it happen
        // once per click.
        if (lastFocusedView != null && !flag) {
            lastFocusedView.requestFocus();
            lastFocusedView = null;
        }
        // Only while no new version is known does this show the installed version name. After
        // that, the new-version text or download status stays in place.
        if (TextUtils.isEmpty(newVersion)) {
            String versionName = UserCenterUtil.getAppVersionName();
            tv_update.setText(versionName);
        }
    }


    // 处理升级提示信息
    public void handleUpdateBroadcast(Context context, Intent intent) {
        // A missing updateMode extra counts as 1. Broadcasts with another mode, or with an empty
        // UPDATE_STATUS, leave the text alone, as do unknown actions.
        String action = intent.getStringExtra("UPDATE_STATUS");
        int updateMode = intent.getIntExtra("updateMode", 1);
        if (TextUtils.isEmpty(action) || 1 != updateMode) {
            return;
        }
        switch (action) {
            case "UPDATE_START":
                tv_update.setText("软件开始更新");
                break;
            case "UPDATE_PROGRESS":
                // The integer progress, which defaults to 0, is the format argument of the
                // downloading-version string.
                int progress = intent.getIntExtra("UPDATE_PROGRESS", 0);
                tv_update.setText(context.getString(UsercenterStrings.usercenter_downloading_new_version, progress));
                break;
            case "UPDATE_DONE":
                tv_update.setText("下载完成");
                break;
            case "UPDATE_ERROR":
                tv_update.setText("软件更新失败");
                break;
        }
    }

    /**
     * If tv_update still shows the download-complete text but the update service reports no
     * downloaded APK, the text reverts to the new-version prompt. Any other text is left
     * unchanged.
     */
    public void resetUpdateText() {
        if (updateService == null) return;
        if ("下载完成".equals(tv_update.getText().toString())) {
            if (!updateService.isApkDownloaded()) {
                tv_update.setText("发现新版本");
            }
        }
    }
}
