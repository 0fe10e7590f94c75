/*
 * Shows the signed-in user's details and wires three buttons once the layout is inflated: two open
 * the VIP purchase and card activities, and the third logs out through UserStatusManager.
 * setUserInfo fills the name, picture, VIP icon and valid date from a UserInfo. buyBtnRequestFocus
 * lets the host put focus on the purchase button.
 */
package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.UserStatusManager;
import com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyActivity;
import com.zalnera.androidxl.tmvp.module.userCard.UserCardActivity;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.ixraren.common.data.passport.UserInfo;

/**
 * The signed-in account: picture, name, VIP validity, and the buy VIP / use card / log out
 * buttons. Logging out posts the logout event, on which the login form takes the page back.
 */
public class AccountLoginedLayout extends LinearLayout {

    @BindView(R.id.account_user_icon)
    RoundedAsyncImageView mUserIconView;

    @BindView(R.id.account_username)
    TextView mUsernameView;

    @BindView(R.id.svip_validdate)
    TextView mSvipValiddate;

    @BindView(R.id.btn_layout)
    LinearLayout mButtonLayout;

    @BindView(R.id.buy_svip_btn)
    AccountSettingBtn mBuyBtn;

    @BindView(R.id.use_card_buy_svip_btn)
    AccountSettingBtn mUseCardBtn;

    @BindView(R.id.account_logout_btn)
    AccountSettingBtn mLogoutBtn;

    @BindView(R.id.account_vip_icon)
    ImageView mVipIconView;

    public AccountLoginedLayout(Context context) {
        this(context, null);
    }

    public AccountLoginedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountLoginedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound before the listeners are set, because the listeners go on the bound
        // buttons; calling setUserInfo or buyBtnRequestFocus before inflation finishes finds null
        // fields.
        ButterKnife.bind(this);

        mBuyBtn.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), AccountSvipBuyActivity.class)));
        mUseCardBtn.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), UserCardActivity.class)));
        mLogoutBtn.setOnClickListener(v -> UserStatusManager.userLogout(false));
    }

    public void setUserInfo(UserInfo userInfo) {
        // A null user leaves whatever the views showed before.
        if (userInfo == null) {
            return;
        }
        // Shows the nickname when it is set, else the account's username.
        mUsernameView.setText(TextUtils.isEmpty(userInfo.nickname) ? userInfo.username : userInfo.nickname);
        // An empty picture address keeps the image shown before rather than clearing it.
        if (!TextUtils.isEmpty(userInfo.userPic)) {
            mUserIconView.setImageUrl(userInfo.userPic);
        }
        // grade 10 is the super VIP (AccountLoginLayout reads its own valid date for it)
        boolean isSvip = userInfo.vipgrade == 10 && userInfo.isVipValid;
        // The VIP icon needs both the grade and the valid-VIP flag.
        mVipIconView.setVisibility(isSvip ? View.VISIBLE : View.GONE);
        if (isSvip && !TextUtils.isEmpty(userInfo.vipValidDate)) {
            // Takes the part before the first space and splits it on dashes; a value shaped
            // YYYY-MM-DD hh:mm:ss gives year, month and day for the account_validdate string, and
            // any other shape is shown as it came.
            String[] date = userInfo.vipValidDate.split(" ")[0].split("-");
            mSvipValiddate.setText(date.length == 3 ? getResources().getString(R.string.account_validdate, date[0], date[1], date[2]) : userInfo.vipValidDate);
            mSvipValiddate.setVisibility(View.VISIBLE);
        } else {
            // Hidden whenever the user is not a valid super VIP or has no valid date.
            mSvipValiddate.setVisibility(View.GONE);
        }
    }

    public void buyBtnRequestFocus() {
        mBuyBtn.requestFocus();
    }
}
