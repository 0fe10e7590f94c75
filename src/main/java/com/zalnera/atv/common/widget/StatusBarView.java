/*
 * Builds a TV status bar of focusable buttons for search, history, user, update check, sign-in,
 * messages and a VIP ad. It keeps their visibility, the user avatar and the left/right D-pad focus
 * links in step with login state, a stored sign switch, global ad data and an update check. On
 * attach, views are bound, user, ad and focus state is applied, an EventBus subscription and a
 * user-info listener are registered, and an update check starts; detach reverses these steps.
 * refreshFocusOrder rebuilds two index-aligned lists of button ids and views in left-to-right
 * order. setNextFocus and findNextFocusIndex walk those lists to link each visible button to its
 * nearest visible neighbour, so any change in visibility is followed by a refreshFocusOrder call.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.zalnera.atv.common.ColorResIds;
import com.zalnera.atv.common.DrawableIds;
import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.R2;
import com.zalnera.atv.common.StringIds;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.usercenter.VIPADBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.analytics.action.StatusBarAction;
import com.zalnera.atv.common.event.ResultHolder;
import com.zalnera.atv.common.event.TokenHolder;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.ToastManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements UserInfoChangeListener so the user center service can push login changes, which are
 * re-applied on the view's thread through post.
 */
public class StatusBarView extends FrameLayout implements UserInfoChangeListener {

    @BindView(R2.id.button_search)
    public DecorFrameLayout searchButton;
    @BindView(R2.id.tv_statusbar_search)
    TextView tvStatusbarSearch;
    @BindView(R2.id.button_history)
    public DecorFrameLayout historyButton;
    @BindView(R2.id.tv_statusbar_history)
    TextView tvStatusbarHistory;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.container_avatar)
    FrameLayout avatarContainer;
    @BindView(R2.id.img_avatar)
    public AsyncImageView avatar;
    @BindView(R2.id.icon_vip_bottom)
    ImageView bottomVipIcon;
    @BindView(R2.id.button_user)
    public DecorFrameLayout userButton;
    @BindView(R2.id.button_check_update)
    DecorFrameLayout checkUpdateButton;
    @BindView(R2.id.tv_statusbar_update)
    TextView tvStatusbarUpdate;
    @BindView(R2.id.button_sign)
    DecorFrameLayout signButton;
    @BindView(R2.id.tv_statusbar_sign)
    TextView tvStatusbarSign;
    @BindView(R2.id.btn_msg_container)
    DecorFrameLayout mMsgContainer;
    @BindView(R2.id.button_message)
    MessageViewFlipper mMessageViewFlipper;
    @BindView(R2.id.button_vipad)
    DecorFrameLayout VIPADButton;
    @BindView(R2.id.iv_ad_icon)
    ImageView ADIcon;
    @BindView(R2.id.img_ad)
    AsyncImageView ADImage;
    @BindView(R2.id.tv_ad)
    TextView ADText;
    @BindView(R2.id.img_my)
    ImageView imgMy;
    /**
     * Returned by bind in onAttachedToWindow and released in onDetachedFromWindow.
     */
    private Unbinder unbinder;

    /**
     * The last button that gained focus, recorded in onChildFocusChanged; requestDefaultFocus uses
     * it to restore focus.
     */
    private View lastFocusedView;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; initUser and updateViewLayer
     * return early while it is false, because bound views are not available then.
     */
    private boolean attached = false;
    /**
     * Snapshot taken by the last initUser call; updateViewLayer and updateLoginViews read this
     * cached copy rather than asking the service again.
     */
    private UserInfoBean userInfo;

    /**
     * Parallel lists in which the same index always refers to the same button, in left-to-right
     * order. They are empty until refreshFocusOrder first fills them.
     */
    private List<Integer> buttonIds = new ArrayList<>();
    private List<View> buttonViews = new ArrayList<>();

    /**
     * Looked up through ARouter in initView and then used without a null check.
     */
    private IUserCenterService userCenterService;

    /**
     * Both constructors inflate the layout through initView; the bound fields are set later, on
     * attach.
     */
    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Looked up again on every checkUpdate call; gotoCheckUpdate does nothing while it is still
     * null.
     */
    private IUpdateService updateService;
    /**
     * The subscription of the running update check, disposed on detach so its consumer does not
     * touch views after they are unbound.
     */
    private Disposable updateDisposable;

    /**
     * 升级检测
     */
    private void checkUpdate() {
        // If no update service is registered, the method returns without starting a check and the
        // update button keeps whatever visibility the layout gave it.
        updateService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUpdateService.class);
        if (updateService == null) {
            return;
        }

        // BaseApplication.updateSwitch chooses between the two service calls; both branches then
        // handle the result in the same way.
        if (BaseApplication.updateSwitch) {
            // Errors are logged and replaced by a freshly built summary object, so a failed check
            // reaches the same consumer instead of ending the stream with an error.
            updateDisposable = updateService.forceCheckNewUpdate()
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewUpdateSummaryInfo>>() {
                        @Override
                        public ObservableSource<? extends NewUpdateSummaryInfo> apply(Throwable throwable) {
                            LogUtil.e(getClass().getSimpleName(), "requestUpdateInfo", throwable);
                            return Observable.just(new NewUpdateSummaryInfo());
                        }
                    })
                    .subscribe(new Consumer<NewUpdateSummaryInfo>() {
                        @Override
                        public void accept(NewUpdateSummaryInfo updateSummaryInfo) {
                            // An empty code hides the button; otherwise the service's
                            // hasNewVersion decides. Both paths call refreshFocusOrder so the
                            // focus links skip the button while it is GONE.
                            if (TextUtils.isEmpty(updateSummaryInfo.getCode())) {
                                checkUpdateButton.setVisibility(View.GONE);
                                refreshFocusOrder();
                                return;
                            } else {
                                if (updateService.hasNewVersion()) {
                                    LogUtil.d("StatusBarView", "checkUpdate isNeedAppUpdate: " + true);
                                    checkUpdateButton.setVisibility(View.VISIBLE);
                                } else {
                                    checkUpdateButton.setVisibility(View.GONE);
                                }
                            }
                            refreshFocusOrder();
                        }
                    });
        } else {
            // Same flow as above, using forceCheckUpdate and UpdateSummaryInfo.
            updateDisposable = updateService.forceCheckUpdate()
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends UpdateSummaryInfo>>() {
                        @Override
                        public ObservableSource<? extends UpdateSummaryInfo> apply(Throwable throwable) {
                            LogUtil.e(getClass().getSimpleName(), "requestUpdateInfo", throwable);
                            return Observable.just(new UpdateSummaryInfo());
                        }
                    })
                    .subscribe(new Consumer<UpdateSummaryInfo>() {
                        @Override
                        public void accept(UpdateSummaryInfo updateSummaryInfo) {
                            if (TextUtils.isEmpty(updateSummaryInfo.getCode())) {
                                checkUpdateButton.setVisibility(GONE);
                                refreshFocusOrder();
                                return;
                            } else {
                                if (updateService.hasNewVersion()) {
                                    LogUtil.d("StatusBarView", "checkUpdate isNeedAppUpdate: " + true);
                                    checkUpdateButton.setVisibility(VISIBLE);
                                } else {
                                    checkUpdateButton.setVisibility(GONE);
                                }
                            }
                            refreshFocusOrder();
                        }
                    });
        }


    }

    private void initView() {
        // Old children are cleared before inflating with attachToRoot true, so the status bar
        // layout is this frame's only content.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(LayoutRes2.common_view_statusbar, this, true);
        // inject fills any ARouter-annotated fields; the user center service is then fetched
        // explicitly with navigation.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        SizeUtil.getInstance(getContext()).scaleSize(75);
        // The license text depends on BaseApplication.sChannel. Four channel groups, the last of
        // which matches two codes, each get their own string resource, and every other channel
        // keeps the text from the layout.
        TextView licenseView = (TextView) findViewById(ViewIds.statusbar_license);
        if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
            licenseView.setText(StringIds.common_license_number_tcl);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
            licenseView.setText(StringIds.common_license_number_chuangwei);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            licenseView.setText(StringIds.common_license_number_haixin);
        } else if (TextUtils.equals(BaseApplication.sChannel, "150119")
                || TextUtils.equals(BaseApplication.sChannel, "150103")) {
            licenseView.setText(StringIds.common_license_number_kangjia);
        }

    }

    private void initUser() {
        // Returns before attach because the bound views are still null at that point.
        if (!attached) return;
        userInfo = userCenterService.getUserInfo();
        // The logged-in branch also needs avatar to be bound; otherwise the logged-out layout is
        // applied.
        if (userInfo != null && userInfo.isLogined && avatar!=null) {
            imgMy.setVisibility(GONE);
            Log.e("janedoe","statusBar initUser userInfo:"+userInfo.toString());
            // Each VIP flag sets the bottom icon and later flags overwrite earlier ones, while the
            // count forces the SVIP icon when more than one flag is set. For example, with
            // isSportsVip and isChildrenVip both true, the icon is set to sports, then to
            // children, the count reaches 2, and the final icon is SVIP. A count of 0 hides the
            // icon.
            int vipTagCount = 0;

            avatar.setImageUrlWithPlaceholder(userInfo.userPic, DrawableIds.user_default_pic);
            avatarContainer.setVisibility(View.VISIBLE);
            if (userInfo.isSVip) {
                vipTagCount += 1;
                bottomVipIcon.setImageResource(DrawableIds.common_icon_svip);
            }
            if (userInfo.isSportsVip) {
                vipTagCount += 1;
                bottomVipIcon.setImageResource(DrawableIds.common_icon_sports_vip);
            }
            if (userInfo.is4KSVIP) {
                vipTagCount += 1;
                bottomVipIcon.setImageResource(DrawableIds.common_icon_4k_vip);
            }
            if (userInfo.isChildrenVip) {
                vipTagCount += 1;
                bottomVipIcon.setImageResource(DrawableIds.common_icon_children);
            }
            if (vipTagCount > 1) {
                bottomVipIcon.setImageResource(DrawableIds.common_icon_svip);
            }
            if (vipTagCount > 0) {
                bottomVipIcon.setVisibility(VISIBLE);
            } else {
                bottomVipIcon.setVisibility(GONE);
            }
            // When logged in, the user button is widened to a scaled 154 and the name is shifted
            // by 70 to make room for the avatar. When logged out, the values are 142 and 58, a
            // difference of 12 in both cases.
            userButton.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleSize(154);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) tvName.getLayoutParams()).leftMargin = SizeUtil.getInstance(getContext()).scaleSize(70);
        } else {
            avatarContainer.setVisibility(GONE);
            avatar.setImageResource(DrawableIds.user_default);
            userButton.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleSize(142);
            ((FrameLayout.LayoutParams) tvName.getLayoutParams()).leftMargin = SizeUtil.getInstance(getContext()).scaleSize(58);
            imgMy.setVisibility(VISIBLE);
        }
        // After the user state is applied, updateViewLayer decides whether the VIP ad button is
        // shown, and the message flipper reloads its messages.
        updateViewLayer();
        if (mMessageViewFlipper != null) {
            mMessageViewFlipper.refreshMessages();
        }
    }

    private void initVipAd() {
        // Reads the ad item that is held globally in BaseApplication.VIPADData.
        VIPADBean.ADItemBean itemBean = BaseApplication.VIPADData;
        if (itemBean == null || VipRightsUtils.isCommercialChannel()) {
            resetLayout();
        } else {
            // A thumbnail takes precedence over a title. The unused view is made INVISIBLE, so it
            // keeps its layout space.
            if (!TextUtils.isEmpty(itemBean.getThumb_image())) {
                ADImage.setImageUrl(itemBean.getThumb_image());
                ADImage.setVisibility(VISIBLE);
                ADText.setVisibility(INVISIBLE);
            } else if (!TextUtils.isEmpty(itemBean.getTitle())) {
                ADText.setText(itemBean.getTitle());
                ADText.setVisibility(VISIBLE);
                ADImage.setVisibility(INVISIBLE);
            } else {
                // With neither a thumbnail nor a title, the button is hidden and the method
                // returns before updateViewLayer, so no layer flags are changed.
                VIPADButton.setVisibility(GONE);
                return;
            }
            // updateViewLayer may still hide the button, for example for a logged-in VIP user.
            updateViewLayer();
        }
    }

    private void updateViewLayer() {
        // Returns before attach, when the bound views are not available.
        if (!attached) return;

        // The sign and update buttons get flag value 2 for both the focused and the normal layer
        // on every path.
        signButton.getViewLayer().setFocusedFlags(2);
        signButton.getViewLayer().setNormalFlags(2);

        checkUpdateButton.getViewLayer().setFocusedFlags(2);
        checkUpdateButton.getViewLayer().setNormalFlags(2);
        // The VIP button shows only on non-commercial channels with ad data, for users who are
        // logged out or logged in with no VIP flag. Any VIP flag hides it through resetLayout.
        if (VipRightsUtils.isCommercialChannel() || BaseApplication.VIPADData == null) {
            resetLayout();
        } else {
            if (userInfo != null && userInfo.isLogined) {
                if (userInfo.isSportsVip || userInfo.isSVip || userInfo.is4KSVIP || userInfo.isChildrenVip) {
                    resetLayout();
                } else {
                    // While the ad button is shown, the message container gets flag value 2;
                    // resetLayout gives it 6 instead, so its flags depend on whether the ad button
                    // is visible.
                    VIPADButton.setVisibility(VISIBLE);
                    userButton.getViewLayer().setFocusedFlags(2);
                    userButton.getViewLayer().setNormalFlags(2);
                    mMsgContainer.getViewLayer().setFocusedFlags(2);
                    mMsgContainer.getViewLayer().setNormalFlags(2);
                }
            } else {
                VIPADButton.setVisibility(VISIBLE);
                userButton.getViewLayer().setFocusedFlags(2);
                userButton.getViewLayer().setNormalFlags(2);
                mMsgContainer.getViewLayer().setFocusedFlags(2);
                mMsgContainer.getViewLayer().setNormalFlags(2);
            }
        }
    }


    private void resetLayout() {
        // Applies the commercial-channel name and focus adjustments first, then hides the ad
        // button and sets the message container's flags to 6.
        updateLoginViews();
        VIPADButton.setVisibility(GONE);
        userButton.getViewLayer().setFocusedFlags(2);
        userButton.getViewLayer().setNormalFlags(2);
        mMsgContainer.getViewLayer().setFocusedFlags(6);
        mMsgContainer.getViewLayer().setNormalFlags(6);
    }

    private void updateLoginViews() {
        // Acts only on commercial channels. A logged-out user gets the name hidden and new links
        // for sign (right) and the message container (left); a logged-in user gets the name shown
        // and new links for search (right) and the message container (right).
        if (VipRightsUtils.isCommercialChannel()) {
            LogUtil.d("userInfo == null is " + (userInfo == null) + "userInfo.isLogined is " + (userInfo != null && userInfo.isLogined));
            if (userInfo == null || !userInfo.isLogined) {
                tvName.setVisibility(GONE);
                setNextFocus(signButton, true);
                setNextFocus(mMsgContainer, false);
            } else {
                tvName.setVisibility(VISIBLE);
                setNextFocus(searchButton, true);
                setNextFocus(mMsgContainer, true);
            }
        }
    }

    @OnClick(R2.id.button_vipad)
    public void VIPADButton() {
        // Reports the click, then opens the SVIP page with a fromLocation extra that identifies
        // this entry point.
        StatusBarAction.clickVipPurchase(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("fromLocation", "common_atv_shouye_zhuangtailanSVIP");
        userCenterService.openPageWithExtras("/usercenter/svip_activity", bundle);
    }

    public void requestSearchFocus() {
        // Focus is requested only when the search button is VISIBLE.
        if (searchButton.getVisibility() == VISIBLE) {
            searchButton.requestFocus();
        }
    }

    public void checkSignButton() {
        // Returns while the view is unbound.
        if (signButton == null) {
            return;
        }
        SharedPrefsUtil spUtils = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config");
        String sign_switch = spUtils.getString(ServerConfigUtil.signSwitchKey, "");
        // Compares the stored sign switch with the button's current visibility. Only when they
        // disagree, for example when the switch is "on" but the button is GONE, or the button is
        // INVISIBLE, does refreshFocusOrder run to reset visibility and links.
        if (!"on".equals(sign_switch) && signButton.getVisibility() == View.GONE) {

        } else if ("on".equals(sign_switch) && signButton.getVisibility() == View.VISIBLE) {

        } else {
            refreshFocusOrder();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here. Focus is moved first, and the event is still
        // passed to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left from history is forced to search, because setNextFocus never sets a link to
            // index 0.
            if (historyButton.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                searchButton.requestFocus();
            } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && VIPADButton.getVisibility() == VISIBLE) {
                // 查找VIP按钮左侧最近的可见按钮
                int userButtonIndex = findNextFocusIndex(ViewIds.button_vipad, false, false);
                // For example, with sign hidden and the message container visible, the lookup from
                // the ad button returns 5; a right press while the message container has focus
                // then moves focus to the ad button. A result of 0 or -1 is ignored.
                if (userButtonIndex > 0) {
                    View userView = buttonViews.get(userButtonIndex);
                    if (userView != null && userView.hasFocus()) {
                        VIPADButton.requestFocus();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getMessageCenterCenterX() {
        // Returns the container's left-edge x on screen, taken from index 0 of
        // getLocationOnScreen.
        int[] location = new int[2];
        mMsgContainer.getLocationOnScreen(location);
        return location[0];
    }

    @OnClick(R2.id.button_check_update)
    public void gotoCheckUpdate() {
        // updateService is set only once checkUpdate has run.
        if(updateService==null){
            return;
        }
        updateService.showUpdate(getContext());
    }

    @OnClick(R2.id.button_history)
    public void gotoHistory() {
        StatusBarAction.clickHistory(getContext());
        // Passes sort and type extras to the history page through ARouter.
        Bundle bundle = new Bundle();
        bundle.putInt("sort", 5);
        bundle.putInt("type", 0);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/history_activity").with(bundle).navigation(getContext());
    }

    @OnClick(R2.id.button_search)
    public void gotoSearch() {
        StatusBarAction.clickSearch(getContext());
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/search_activity").navigation(getContext());
    }

    @OnClick(R2.id.button_sign)
    public void gotoSign() {
        // Reads fresh user info instead of the cached field. A logged-in user without an snid gets
        // a toast; a logged-in user with an snid opens the sign page and the click is reported; a
        // logged-out user opens the login page.
        UserInfoBean userInfo = userCenterService.getUserInfo();
        if (userInfo != null && userInfo.isLogined && TextUtils.isEmpty(userInfo.snid)) {
            ToastManager.getInstance().showToast("签到立享大量优惠券！当前账号无法签到，请尝试其它方式登录 ~");
        } else if (userInfo != null && userInfo.isLogined && !TextUtils.isEmpty(userInfo.snid)) {
            userCenterService.openPageByPath("/usercenter/sign_main");
            StatusBarAction.clickSign(getContext());
        } else {
            userCenterService.openPageByPath("/usercenter/login_activity");
        }

    }

    @OnClick(R2.id.button_user)
    public void gotoUsercenter() {
        // Reports the click before opening the user center page.
        StatusBarAction.clickUserCenter(getContext());
        userCenterService.openPageByPath("/usercenter/main_activity");
    }

    @OnClick(R2.id.btn_msg_container)
    public void messageButton() {
        // Opens the message center page; no click report is sent here.
        userCenterService.openPageByPath("/usercenter/message_center_activity");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes first so the fields exist, and attached is set before initUser, which
        // checks it.
        unbinder = ButterKnife.bind(this);
        attached = true;
        initUser();
        initVipAd();
        refreshFocusOrder();
        mMessageViewFlipper.refreshMessages();
        // The isRegistered check stops a second registration if the view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //用户信息变化监听
        userCenterService.addUserInfoChangeListener(this);
        // The update check runs last, after focus links exist; its result relinks them.
        checkUpdate();
    }

    @OnFocusChange(value = {R2.id.button_search, R2.id.button_history, R2.id.button_user, R2.id.button_sign, R2.id.btn_msg_container, R2.id.button_vipad})
    public void onChildFocusChanged(View view, boolean hasFocus) {
        if (view == mMsgContainer) {
            mMessageViewFlipper.setScrollHorizontally(hasFocus);
        }
        if (view == searchButton) {
            tvStatusbarSearch.setTextColor(getResources().getColor(hasFocus ? ColorResIds.common_white : ColorResIds.common_white_80));
        }
        if (view == historyButton) {
            tvStatusbarHistory.setTextColor(getResources().getColor(hasFocus ? ColorResIds.common_white : ColorResIds.common_white_80));
        }
        if (view == userButton) {
            tvName.setTextColor(getResources().getColor(hasFocus ? ColorResIds.common_white : ColorResIds.common_white_80));
        }
        if (view == VIPADButton) {
            ADText.setTextColor(getResources().getColor(hasFocus ? ColorResIds.common_100_420000 : ColorResIds.common_100_F2BD6D));
            ADIcon.setImageResource(hasFocus ? DrawableIds.common_icon_gift_focus : DrawableIds.common_icon_gift_unfocus);
        }
        if (view == signButton) {
            tvStatusbarSign.setTextColor(getResources().getColor(hasFocus ? ColorResIds.common_white : ColorResIds.common_white_80));
        }
        // Only gaining focus records lastFocusedView and sends a StatusBarAction report chosen by
        // which view gained focus; the message container sends no report.
        if (!hasFocus) return;
        lastFocusedView = view;
        if (view == searchButton) {
            StatusBarAction.reportSearch(getContext());
        } else if (view == historyButton) {
            StatusBarAction.reportSearch(getContext());
        } else if (view == userButton) {
            StatusBarAction.reportUserCenter(getContext());
        } else if (view == VIPADButton) {
            StatusBarAction.reportVipPurchase(getContext());
        } else if (view == signButton) {
            StatusBarAction.reportSign(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing attached turns initUser and updateViewLayer into no-ops from this point on.
        attached = false;
        mMessageViewFlipper.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //用户信息变化监听 注销
        userCenterService.removeUserInfoChangeListener(this);
        // Disposing the update subscription before unbind keeps its consumer from touching views
        // that are no longer bound.
        if (updateDisposable != null) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
        // Unbinding last releases the bound views after the cleanup steps above have used them.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangedEvent(ResultHolder event) {
        LogUtil.d("StatusBarView", "onMessageChangedEvent " + event);
        mMessageViewFlipper.refreshMessages();
    }

    public void setChildsFocusable(boolean focusable) {
        // Toggles focusability of the bar and all seven buttons; visibility and focus links are
        // left unchanged.
        setFocusable(focusable);
        searchButton.setFocusable(focusable);
        historyButton.setFocusable(focusable);
        userButton.setFocusable(focusable);
        checkUpdateButton.setFocusable(focusable);
        signButton.setFocusable(focusable);
        mMsgContainer.setFocusable(focusable);
        VIPADButton.setFocusable(focusable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessage(UserNotifyBean userNotifyBean) {
        LogUtil.d("StatusBarView", "setMessage " + userNotifyBean);
        mMessageViewFlipper.refreshMessages();
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setVIPAD(TokenHolder tokenHolder){
        LogUtil.d("StatusBarView","setVIPAD!!!");
        initVipAd();
        EventBus.getDefault().removeStickyEvent(TokenHolder.class);
    }
    public void refreshFocusOrder() {
        //========== 焦点处理 =============
        buttonIds.clear();
        buttonViews.clear();
        buttonIds.add(ViewIds.button_search);
        buttonIds.add(ViewIds.button_history);
        buttonIds.add(ViewIds.button_user);
        buttonIds.add(ViewIds.button_check_update);
        buttonIds.add(ViewIds.button_sign);
        buttonIds.add(ViewIds.btn_msg_container);
        buttonIds.add(ViewIds.button_vipad);
        //这里的添加顺序必须和上面一致
        buttonViews.add(searchButton);
        buttonViews.add(historyButton);
        buttonViews.add(userButton);
        buttonViews.add(checkUpdateButton);
        buttonViews.add(signButton);
        buttonViews.add(mMsgContainer);
        buttonViews.add(VIPADButton);

        //    刷新FocusOrder时，需要根据开关重新获取一次按钮的显示状态
        SharedPrefsUtil spUtils = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config");
        // The sign button is shown only when the stored switch equals "on", and it is always
        // hidden on commercial channels.
        String sign_switch = spUtils.getString(ServerConfigUtil.signSwitchKey, "");
        if (!"on".equals(sign_switch)) {
            signButton.setVisibility(View.GONE);
        } else {
            signButton.setVisibility(View.VISIBLE);
        }
        if (VipRightsUtils.isCommercialChannel()) {
            signButton.setVisibility(View.GONE);
        }
        // Search gets only a right link and the ad button only a left link. Hidden buttons are
        // skipped by setNextFocus, and when no neighbour is found the earlier link is left
        // unchanged.
        setNextFocus(searchButton, true);
        setNextFocus(historyButton, true);
        setNextFocus(historyButton, false);
        setNextFocus(userButton, true);
        setNextFocus(userButton, false);
        setNextFocus(checkUpdateButton, true);
        setNextFocus(checkUpdateButton, false);
        setNextFocus(signButton, true);
        setNextFocus(signButton, false);
        setNextFocus(mMsgContainer, true);
        setNextFocus(mMsgContainer, false);
        // 最右侧VIP按钮
        setNextFocus(VIPADButton, false);

        // 频道版状态栏的UI
        updateLoginViews();
    }

    public void requestDefaultFocus() {
        // Focus goes back to the last focused button if it is still VISIBLE; otherwise it falls
        // back to search.
        if (lastFocusedView != null && lastFocusedView.getVisibility() == View.VISIBLE) {
            lastFocusedView.requestFocus();
        } else {
            searchButton.requestFocus();
        }
    }

    private void setNextFocus(View buttonView, boolean toRight) {
        // Buttons that are not VISIBLE get no new link.
        if (buttonView.getVisibility() != View.VISIBLE) {
            return;
        }

        // 得到按钮在数组中标识符
        int buttonId = -1;
        // Finds the view by identity and reads its id at the same index. The id stays -1 when the
        // view is not in the lists, for example before the first refreshFocusOrder.
        for (int index = 0; index < buttonViews.size(); index++) {
            if (buttonViews.get(index) == buttonView) {
                buttonId = buttonIds.get(index);
                break;
            }
        }
        if (buttonId < 0) {
            return;
        }

        // Example: with full lists and sign hidden, the right link for checkUpdateButton starts at
        // index 3, skips sign at 4 and lands on the message container at 5.
        int nextButtonIndex = findNextFocusIndex(buttonId, toRight, false);
        // Only results above zero are applied, so a link to search at index 0 is never set here.
        if (nextButtonIndex > 0) {
            int nextButtonId = buttonIds.get(nextButtonIndex);
            if (toRight) {
                buttonView.setNextFocusRightId(nextButtonId);
            } else {
                buttonView.setNextFocusLeftId(nextButtonId);
            }
        }
    }

    @Override
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        LogUtil.d("StatusBarView", "onUserInfoChange !!!!!!!");
        // Posting defers the work to the view's message queue. initUser changes the user button
        // width and name, and refreshFocusOrder then relinks focus.
        post(new Runnable() {
            @Override
            public void run() {
                initUser();
                refreshFocusOrder();
            }
        });
    }

    /**
     * 查找此按钮为起始的左右焦点的按钮
     *
     * @param buttonId 起始按钮的id
     * @param toRight  true向右查找，false向左查找
     * @param focused  是否只查找有焦点的按钮
     * @return 负数表示无结果，非负数表示下一个按钮的buttonIds的索引
     */
    private int findNextFocusIndex(int buttonId, boolean toRight, boolean focused) {
        // If the id is not found, the index stays -1: the rightward scan then starts at 0, and the
        // leftward scan returns -1 at once.
        int buttonIdIndex = -1;
        for (int index = 0; index < buttonIds.size(); index++) {
            if (buttonId == buttonIds.get(index)) {
                buttonIdIndex = index;
                break;
            }
        }

        // Returns the first VISIBLE view in the chosen direction; when focused is true the view
        // must also have focus, but every caller here passes false. Example: going left from the
        // ad button at 6 with the message container visible returns 5.
        if (toRight) {
            for (int index = buttonIdIndex + 1; index < buttonViews.size(); index++) {
                View v = buttonViews.get(index);
                if (v.getVisibility() == View.VISIBLE && (!focused || v.hasFocus())) {
                    return index;
                }
            }
            return -1;
        } else {
            for (int index = buttonIdIndex - 1; index >= 0; index--) {
                View v = buttonViews.get(index);
                if (v.getVisibility() == View.VISIBLE && (!focused || v.hasFocus())) {
                    return index;
                }
            }
            return -1;
        }
    }
}
