/*
 * Shows the current account's avatar, name, membership validity and ticket counts on a user card,
 * and reacts to clicks and to a quick double press of left. The user center service is fetched in
 * each constructor. On attach the views are bound, the card is filled from the service and the
 * layout registers for user-info changes; on detach the flag is cleared, the listener is removed
 * and the views are unbound. Each change notice is moved onto the main thread before the card is
 * redrawn, and refreshes are skipped while detached, when the bound fields are null.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.event.IndexValue;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.MainResourceIds;
import com.zalnera.atv.main.R2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class VIPUserLayout extends LinearLayout implements View.OnFocusChangeListener, UserInfoChangeListener {

    /**
     * Set just after binding and cleared before unbinding, so refreshUserInfo touches views only
     * while the fields below are bound.
     */
    private boolean attached = false;
    /**
     * Filled by ButterKnife.bind in onAttachedToWindow and reset to null by unbind on detach; they
     * are null before the first attach.
     */
    @BindView(R2.id.img_avatar_default)
    ImageView defaultAvatar;
    @BindView(R2.id.container_userinfo)
    FrameLayout userinfoContainer;
    @BindView(R2.id.container_login)
    FrameLayout loginContainer;
    @BindView(R2.id.container_logout)
    FrameLayout logoutContainer;
    @BindView(R2.id.img_avatar)
    AsyncImageView imgAvatar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_svip)
    TextView tvSvip;
    @BindView(R2.id.tv_sportsvip)
    TextView tvSportsvip;
    @BindView(R2.id.tv_number_cinema)
    TextView cinemaNumber;
    @BindView(R2.id.tv_number_watch)
    TextView watchNumber;
    @BindView(R2.id.tv_buy_sports_vip)
    TextView tvBuySportsVIP;
    @BindView(R2.id.img_watch_ticket_icon)
    ImageView watchNumberIcon;
    @BindView(R2.id.tv_buy_svip)
    TextView tvBuySVIP;
    @BindView(R2.id.btn_svip)
    HomeDecorFrameLayout btnSVIP;
    @BindView(R2.id.btn_sportsvip)
    HomeDecorFrameLayout btnSportsVIP;
    @BindView(R2.id.icon_svip)
    ImageView svipIcon;
    @BindView(R2.id.icon_sports_vip)
    ImageView sportsVipIcon;
    private UserInfoBean userInfo;
    private IUserCenterService userCenterService;
    private Unbinder unbinder;

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    /**
     * Fetching the service here means userCenterService is set before onAttachedToWindow first
     * uses it.
     */
    public VIPUserLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initServices();
    }

    private void refreshUserInfo() {
        if (!attached) {
            return;
        }
        // The fetched user is cached in userInfo on each refresh; missing info is shown the same
        // way as logged out.
        userInfo = userCenterService.getUserInfo();
        if (userInfo == null || !userInfo.isLogined) {
            defaultAvatar.setVisibility(VISIBLE);
            userinfoContainer.setVisibility(GONE);
            loginContainer.setVisibility(GONE);
            logoutContainer.setVisibility(VISIBLE);
            tvBuySVIP.setText(MainResourceIds.main_buy_svip);
            tvBuySportsVIP.setText(MainResourceIds.main_buy_sport_vip);
        } else {
            defaultAvatar.setVisibility(GONE);
            userinfoContainer.setVisibility(VISIBLE);
            loginContainer.setVisibility(VISIBLE);
            logoutContainer.setVisibility(GONE);

            imgAvatar.setImageUrlWithPlaceholder(userInfo.userPic, DrawableResourceIds.user_default);
            tvName.setText(userInfo.nickname);
            tvSvip.setText("影视会员有效期:" + formatValidity(userInfo.dateSVIP));
            tvSportsvip.setText("体育会员有效期:" + formatValidity(userInfo.dateSportsVIP));
            // The format pattern comes from a string resource and receives each ticket count as a
            // string.
            cinemaNumber.setText(String.format(getContext().getString(MainResourceIds.main_number_cinema), "" + userInfo.ticketNum));
            watchNumber.setText(String.format(getContext().getString(MainResourceIds.main_number_watch), "" + userInfo.sportTicketNum));

            // Four cases on the two membership flags choose between renew and buy texts and show
            // only the matching icon and validity line.
            if (userInfo.isSVip && userInfo.isSportsVip) {
                tvBuySVIP.setText(MainResourceIds.main_renew_svip);
                tvBuySportsVIP.setText(MainResourceIds.main_renew_sports_vip);

                svipIcon.setVisibility(VISIBLE);
                sportsVipIcon.setVisibility(VISIBLE);
                tvSvip.setVisibility(VISIBLE);
                tvSportsvip.setVisibility(VISIBLE);

            } else if (userInfo.isSVip) {
                tvBuySVIP.setText(MainResourceIds.main_renew_svip);
                tvBuySportsVIP.setText(MainResourceIds.main_buy_sports_vip);

                svipIcon.setVisibility(VISIBLE);
                sportsVipIcon.setVisibility(GONE);
                tvSvip.setVisibility(VISIBLE);
                tvSportsvip.setVisibility(GONE);
            } else if (userInfo.isSportsVip) {
                tvBuySVIP.setText(MainResourceIds.main_buy_svip);
                tvBuySportsVIP.setText(MainResourceIds.main_renew_sports_vip);

                svipIcon.setVisibility(GONE);
                sportsVipIcon.setVisibility(VISIBLE);
                tvSvip.setVisibility(GONE);
                tvSportsvip.setVisibility(VISIBLE);
            } else {
                tvBuySVIP.setText(MainResourceIds.main_buy_svip);
                tvBuySportsVIP.setText(MainResourceIds.main_buy_sport_vip);

                tvSvip.setVisibility(GONE);
                tvSportsvip.setVisibility(GONE);
                svipIcon.setVisibility(GONE);
                sportsVipIcon.setVisibility(GONE);
            }
        }
        //移除体育vip购买按钮
        tvBuySportsVIP.setVisibility(GONE);
        // These run after whichever branch ran, so the sports validity line, sports icon, sports
        // count, its icon and the sports button always end up hidden, overriding the visibility
        // set above.
        tvSportsvip.setVisibility(GONE);
        sportsVipIcon.setVisibility(GONE);
        watchNumber.setVisibility(GONE);
        btnSportsVIP.setVisibility(GONE);
        watchNumberIcon.setVisibility(GONE);
    }

    @OnClick(R2.id.btn_svip)
    void buySVIP() {
        // Opens the page at the given route with the fromLocation tag in the extras; the click
        // arrives through the debounced listener in the view binding.
        Bundle bundle = new Bundle();
        bundle.putString("fromLocation", "common_atv_huiyuanye_kaitongSVIP");
        userCenterService.openPageWithExtras("/usercenter/svip_activity", bundle);
    }

    @OnClick(R2.id.btn_sportsvip)
    void buySportsVIP() {
        // Stops here when VipRightsUtils.checkRightsAndNotify returns true, before any bundle is
        // built.
        if (VipRightsUtils.checkRightsAndNotify()) return;
        Bundle bundle = new Bundle();
        bundle.putString("fromLocation", "common_atv_shouye_viptab_sport");
        userCenterService.openBuyVip(getContext(), bundle);
    }

    /**
     * State for handleLeftKey: the current press count and the time the counting window opened.
     */
    private int leftKeyCount = 0;
    private long lastLeftKeyTime = 0l;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down presses of left are examined; a press consumed by handleLeftKey never
        // reaches the children.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = this.getFocusedChild();
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (handleLeftKey(event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick(R2.id.frame_head)
    void gotoUGS() {
        // Reads the user info from the service again rather than the cached field. An empty snid
        // shows a toast and skips navigation, as does missing user info.
        UserInfoBean currentUser = userCenterService.getUserInfo();
        if (currentUser == null || TextUtils.isEmpty(currentUser.snid)) {
            ToastManager.getInstance().show3("当前账号无法享受用户成长权益，请尝试其它方式登录 ~");
            return;
        }

        ARouter.getInstance().build("/usercenter/ppugs_activity").navigation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes first, and attached is set before the refresh because refreshUserInfo
        // returns early while it is false. The listener is registered last, after the card already
        // shows current data.
        unbinder = ButterKnife.bind(this);
        attached = true;
        refreshUserInfo();
        userCenterService.addUserInfoChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before unbind so that a refresh still queued on the main thread returns early
        // instead of writing to nulled fields.
        attached = false;
        userCenterService.removeUserInfoChangeListener(this);
        unbinder.unbind();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initServices() {
        // inject runs before the service lookup; both constructors call this.
        ARouter.getInstance().inject(this);
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
    }

    private String formatValidity(String validity) {
        // Null or empty input gives an empty string, leaving only the label's prefix. Otherwise
        // the leading validity phrase and the day marker are removed, and the year and month
        // markers become dots.
        if (TextUtils.isEmpty(validity)) {
            return "";
        }
        return validity.replace("有效期至", "").replace("年", ".").replace("月", ".").replace("日", "");
    }

    public VIPUserLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initServices();
    }

    private boolean handleLeftKey(KeyEvent event) {
        // Counting happens only while one of the two VIP buttons holds focus; otherwise the press
        // goes on to the default dispatch.
        boolean focused = btnSVIP.hasFocus() || btnSportsVIP.hasFocus();
        if (!focused) {
            return false;
        }

        // Trace: a press at 0 ms opens a window and returns false. One at 500 ms makes the count
        // 2, posts the event and is consumed. One at 700 ms counts 2 again and posts again, since
        // only an opening press resets the window time. One at 900 ms opens a new window. The
        // initial time of 0 makes the first press always open a window.
        if (System.currentTimeMillis() - lastLeftKeyTime > 800) {
            //计时超过800ms从1重新记数
            leftKeyCount = 1;
            lastLeftKeyTime = System.currentTimeMillis();
        } else {
            leftKeyCount++;
            if (leftKeyCount == 2) {
                LogUtil.log("VIPUserLayout", "handleLeftEvent turn left");

                leftKeyCount = 1;
                EventBus.getDefault().post(new IndexValue(17));
                return true;
            } else if (leftKeyCount > 2) {
                leftKeyCount = 1;
            }
        }
        return false;
    }

    @Override
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        LogUtil.log("VIPUserLayout", "onUserInfoChange");
        // The single emitted value is ignored and only carries the refresh onto the main thread,
        // so the listener can be called from any thread without views being touched off it.
        io.reactivex.Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                refreshUserInfo();
            }
        });
    }
}
