/*
 * Screen for redeeming a membership card code, reached through its ARouter path. On creation it
 * hides the soft keyboard, keeps the submit button in view when the keyboard opens, shows the
 * user's name, avatar and VIP expiry labels, subscribes to user-info changes, and shows a pay QR
 * code built by CardExchangePresenter. Submitting sends the trimmed code to the presenter, whose
 * callback shows a toast for success or for the error message. The presenter shares the activity's
 * disposables field, and destroying the screen triggers a VIP info refresh.
 */
package com.zalnera.atv.usercenter.page.card;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.sync.VipInfoHelper;

@Route(path = "/usercenter/card_exchange_activity")
public class CardExchangeActivity extends CommonBaseActivity {

    private CardExchangePresenter presenter;

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    private void initViews() {

        hideKeyboard();
        adjustScrollForInput(findViewById(UserCenterIds.layout_content), findViewById(UserCenterIds.bt_submit));

        showUserInfo(UserInfoManager.getInstance().getUserInfo());
        // Registering showUserInfo as a listener makes later user-info updates redraw the name,
        // avatar and VIP labels.
        UserInfoManager.getInstance().addListener(this::showUserInfo);
        // Takes the activity's disposables, so every subscription the presenter starts is
        // collected in that container.
        presenter = new CardExchangePresenter(disposables);
        findViewById(UserCenterIds.bt_submit).setOnClickListener(v -> submitCard());
        presenter.showPayQrCode(bitmap -> {
            ImageView qrCodeView = findViewById(UserCenterIds.iv_qr);
            qrCodeView.setImageBitmap(bitmap);
        });
    }

    private void submitCard() {
        final EditText etPwd = findViewById(UserCenterIds.et_pwd);
        // Only emptiness is checked here. A field of only spaces passes and is trimmed to an empty
        // code before it is sent.
        if(TextUtils.isEmpty(etPwd.getText())){
            ToastManager.getInstance().show3("请输入卡密");
            return;
        }
        String pwd = etPwd.getText().toString().trim();

        presenter.exchange(pwd, new CardExchangePresenter.ExchangeCallback() {
            @Override
            public void onSuccess() {
                ToastManager.getInstance().show3("兑换成功");
            }

            @Override
            public void onError(String msg) {
                ToastManager.getInstance().show3(msg);
            }
        });
    }

    protected void hideKeyboard() {
        // The keyboard is hidden only if the window's soft input mode is not already state-hidden
        // and some view has focus, because the window token comes from that focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_card);
        initViews();

    }

    @Override
    protected void onDestroy() {
        UserInfoManager.getInstance().removeListener(this::showUserInfo);
        VipInfoHelper.refreshVipInfo();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The result is set to RESULT_OK on every resume, so the caller gets OK whether or not a
        // card was redeemed.
        setResult(RESULT_OK);
        super.onResume();
    }

    private void showUserInfo(UserInfoBean userInfoBean) {
        TextView tvName = findViewById(UserCenterIds.tv_user_name);
        tvName.setText(userInfoBean.nickname);
        AsyncImageView ivIcon = findViewById(UserCenterIds.iv_icon);
        ivIcon.setImageUrl(userInfoBean.userPic);

        TextView tvSvip = findViewById(UserCenterIds.tv_svip_date);
        TextView tvSportVip = findViewById(UserCenterIds.tv_sports_date);

        // Labels are shown for a true flag and hidden for a false one.
        if(userInfoBean.isSVip){
            tvSvip.setText(userInfoBean.dateSVIP);
            tvSvip.setVisibility(View.VISIBLE);
            findViewById(UserCenterIds.tv_svip).setVisibility(View.VISIBLE);
        } else {
            tvSvip.setVisibility(View.GONE);
            findViewById(UserCenterIds.tv_svip).setVisibility(View.GONE);
        }
        if(userInfoBean.isSportsVip){
            tvSportVip.setText(userInfoBean.dateSportsVIP);
            tvSportVip.setVisibility(View.VISIBLE);
            findViewById(UserCenterIds.tv_sport).setVisibility(View.VISIBLE);
        } else {
            tvSportVip.setVisibility(View.GONE);
            findViewById(UserCenterIds.tv_sport).setVisibility(View.GONE);
        }

    }

    /**
     * scrollView is the view that scrolls and scrollU is the view kept above the keyboard. The
     * listener runs on every global layout pass of scrollView.
     */
    public void adjustScrollForInput(final View scrollView, final View scrollU) {
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> {

            /**
             * 判断窗口可见区域大小
             * 被遮挡的高度超过根视图高度的1/4则表示键盘弹出，滚动使scrollU完整可见
             * 反之，则表示键盘隐藏，滚动回原位
             */
            Rect r = new Rect();
            scrollView.getWindowVisibleDisplayFrame(r);
            int screenHeight = scrollView.getRootView().getHeight();
            int h = screenHeight - r.bottom;
            // Example: root height 1080 and a visible frame bottom of 600 give h = 480, which is
            // above 270, so the keyboard counts as open. A button at window y 700 with height 80
            // scrolls the view to 700 + 80 - 600 = 180, which puts the button's bottom on the
            // frame's bottom.
            if (h > screenHeight / 4) {
                int[] location = new int[2];
                scrollU.getLocationInWindow(location);
                scrollView.scrollTo(0, location[1] + scrollU.getHeight() - r.bottom);
            } else {
                scrollView.scrollTo(0, 0);
            }

        });
    }
}
