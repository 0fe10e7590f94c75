/*
 * ConstraintLayout showing the signed-in user's avatar, kids VIP expiry and a buy or renew button.
 * The user-center service comes from ARouter in the constructor; ButterKnife binds the views on
 * attach, after which refreshView fills them and the layout listens for user-info changes until
 * detach, when the listener, pending refreshes and bindings are released in that order. A second
 * D-pad Left press on the VIP button within 800 ms posts IndexValue(17) on EventBus instead of
 * moving focus.
 */
package com.zalnera.atv.main.widget;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.event.IndexValue;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 儿童tab用户信息
 */
public class KidsUserLayout extends ConstraintLayout implements View.OnFocusChangeListener, UserInfoChangeListener {

    @BindView(ViewIds.img_avatar)
    AsyncImageView imgAvatar;

    @BindView(ViewIds.bt_vip)
    DecorButton vipButton;

    @BindView(ViewIds.tv_date)
    TextView tvDate;

    @BindView(ViewIds.icon_vip)
    ImageView vipIcon;


    /**
     * Press counter and timestamp for the double-Left detection in handleVipKey; both start at 0,
     * so the first press always opens a new window.
     */
    private int vipClickCount = 0;
    private long lastVipClickTime = 0;

    private Unbinder unbinder;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private UserInfoBean userInfo;

    private IUserCenterService userCenterService;

    public KidsUserLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KidsUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initService();
    }

    private void initService() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
    }


    @OnClick(ViewIds.bt_vip)
    void buyVIP() {
        // The kid package id arrives asynchronously; the purchase page is opened with it under
        // "package_id" once it is emitted.
        AppConfigInfo.getKidPackageId()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String packageId) {
                        Bundle bundle = new Bundle();
                        bundle.putString("package_id", packageId);
                        userCenterService.openPageWithExtras("/usercenter/video_package_activity", bundle);
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only D-pad Left presses are offered to handleVipKey; the event is consumed only when
        // that reports a double press.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT &&
                handleVipKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound here and not in the constructor, and refreshView must follow the bind
        // because it writes to the bound fields.
        unbinder = ButterKnife.bind(this);
        refreshView();
        userCenterService.addUserInfoChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        userCenterService.removeUserInfoChangeListener(this);
        // Pending refreshes are dropped before unbinding, so none reaches the nulled view fields.
        disposables.clear();
        unbinder.unbind();
    }

    private void refreshView() {
        userInfo = userCenterService.getUserInfo();
        // Three states: signed-in VIP shows the date, the renew label and the icon; signed-in
        // non-VIP and signed-out show the buy label, hide the date with INVISIBLE so its space
        // stays, and remove the icon with GONE.
        if (userInfo != null && userInfo.isLogined) {
            imgAvatar.setImageUrlWithPlaceholder(userInfo.userPic,
                    DrawableResourceIds.main_kids_default_avatar);
            if (userInfo.isChildrenVip) {
                //会员
                tvDate.setText("" + userInfo.dateChildrenVip);
                tvDate.setVisibility(View.VISIBLE);
                vipButton.setText("续购少儿会员");
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                //非会员
                tvDate.setVisibility(View.INVISIBLE);
                vipButton.setText("购买少儿会员");
                vipIcon.setVisibility(View.GONE);
            }
        } else {
            //未登录状态
            tvDate.setVisibility(View.INVISIBLE);
            vipIcon.setVisibility(View.GONE);
            vipButton.setText("购买少儿会员");
            imgAvatar.setImageResource(DrawableResourceIds.main_kids_default_avatar);
        }
    }

    /**
     * 刷新用户信息
     */
    @Override
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        // The passed bean is ignored and refreshView re-reads the service; the hop through the io
        // scheduler to the main thread makes the refresh run on the UI thread whatever thread the
        // callback comes from.
        disposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        refreshView();
                    }
                }));
    }

    private boolean handleVipKey(KeyEvent event) {
        if (vipButton.hasFocus()) {
            // Trace: press at t=0 sets count 1 and lets focus move; press at t=500 makes count 2,
            // posts the event and consumes the key. The timestamp is not updated on that second
            // press, so another press at t=700 fires again, while one at t=900 starts a new
            // window.
            if (System.currentTimeMillis() - lastVipClickTime > 800) {
                vipClickCount = 1;
                lastVipClickTime = System.currentTimeMillis();
                return false;
            }
            vipClickCount++;
            if (vipClickCount == 2) {
                vipClickCount = 1;
                EventBus.getDefault().post(new IndexValue(17));
                return true;
            } else if (vipClickCount > 2) {
                vipClickCount = 1;
            }
        }
        // Key presses while the VIP button is unfocused are never consumed.
        return false;
    }

}
