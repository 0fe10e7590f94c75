/*
 * Shows a user-center account card that switches between a logged-out and a logged-in look, with
 * the user's picture, mobile number, grade, score and membership badges. The constructor inflates
 * the card's content and onFinishInflate looks up and sizes its children, so the public setters
 * only work once onFinishInflate has run. setLogoBg records the login state and sets the main
 * button's text, while setLogin or setLoginOut set the info rows. setTvsportsVip then adds the
 * sports badge, and setDetailUi relabels both buttons. Clicks on either button are passed to the
 * single listener given through setOnClickListener.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.Button430;
import com.ixraren.launcher.view.TextViewDip;

public class UserCenterUserInfoLayout extends RelativeLayout implements View.OnClickListener {
    private AsyncRoundedImageView ivUserCenterUserImage;
    private TextViewDip tvUserCenterUserMobileNumber;
    private TextViewDip tvUserCenterGrade;
    private TextViewDip tvUserCenterScore;
    private TextViewDip tvUserCenterNoLogin;
    private TextViewDip tvUserCenterTimeValid;
    private TextViewDip tvUserCenterTvsportsValid;
    private TextViewDip tvUserCenterMsg;

    private RelativeLayout mRlRoot;
    private Button430 btnLoginOrLogout;
    private Button430 btnAccountUp;
    private AsyncRoundedImageView mAr;
    private RelativeLayout mRR;
    private View line;
    private boolean mHasLogin;


    public UserCenterUserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater li = LayoutInflater.from(context);
        // The content is built against a throwaway parent so its own layout params are read, but
        // it is not attached there; addView then makes it this view's only child.
        final View layout = li.inflate(R.layout.view_user_center_userinfo, new RelativeLayout(context), false);
        addView(layout);
    }

    public UserCenterUserInfoLayout(Context context) {
        this(context, null);
    }

    public UserCenterUserInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LinearLayout mLl = (LinearLayout) findViewById(R.id.ll_userinfo);

    /**
     * Call after setLogoBg, since isVipValid is unboxed and must not be null. The grade and score
     * are put into the format_level and format_score templates.
     */
    public void setLogin(String userImage, String userMobile, String grade, String score, String date,
                         Boolean isVipValid) {
        ivUserCenterUserImage.setImageUrl(userImage);
        tvUserCenterUserMobileNumber.setText(userMobile);
        tvUserCenterGrade.setText(String.format(getContext().getString(R.string.format_level), grade));
        tvUserCenterScore.setText(String.format(getContext().getString(R.string.format_score), score));
        // The visibility resets must come before the VIP check: setLoginedView makes the validity
        // row visible and hides the sports badge, so the branch below can only then hide the row
        // or give it an icon.
        setNoLoginView(false);
        setLoginedView(true);
        if (isVipValid) {
            Drawable drawable = getResources().getDrawable(R.drawable.detail_item_vip_common);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or nothing would show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUserCenterTimeValid.setCompoundDrawables(drawable, null, null, null);
        } else
            tvUserCenterTimeValid.setVisibility(GONE);
    }

    /**
     * Does nothing unless setLogoBg(true) has run. Call it after setLogin, because setLogin hides
     * this badge again.
     */
    public void setTvsportsVip(boolean isVip, String setMeal_Id) {
        if (mHasLogin) {
            if (isVip) {
                Drawable drawable = getResources().getDrawable(R.drawable.i_senior_sports_member);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvUserCenterTvsportsValid.setCompoundDrawables(drawable, null, null, null);
                tvUserCenterTvsportsValid.setVisibility(VISIBLE);
            } else
                tvUserCenterTvsportsValid.setVisibility(GONE);
        }
    }

    private void setLoginedView(boolean isVisible) {
        if (isVisible) {
            tvUserCenterUserMobileNumber.setVisibility(VISIBLE);
            tvUserCenterGrade.setVisibility(VISIBLE);
            tvUserCenterScore.setVisibility(VISIBLE);
            tvUserCenterTimeValid.setVisibility(VISIBLE);
            tvUserCenterTvsportsValid.setVisibility(GONE);
        } else {
            tvUserCenterUserMobileNumber.setVisibility(GONE);
            tvUserCenterGrade.setVisibility(GONE);
            tvUserCenterScore.setVisibility(GONE);
            tvUserCenterTimeValid.setVisibility(GONE);
            tvUserCenterTvsportsValid.setVisibility(GONE);
        }
    }

    public void setLoginOut() {
        ivUserCenterUserImage.setImageResource(R.drawable.user_icon_default3);
        setLoginedView(false);
        setNoLoginView(true);
    }

    private void setNoLoginView(boolean isVisible) {
        if (isVisible) {
            tvUserCenterNoLogin.setVisibility(VISIBLE);
            tvUserCenterMsg.setVisibility(VISIBLE);
        } else {
            tvUserCenterNoLogin.setVisibility(GONE);
            tvUserCenterMsg.setVisibility(GONE);
        }
    }

    /**
     * Hides the account button on every call, so setDetailUi must come after this to show it. The
     * flag stored here gates setTvsportsVip.
     */
    public void setLogoBg(boolean hasLogin){
        btnAccountUp.setVisibility(GONE);
        mHasLogin = hasLogin;
        if (hasLogin) {
            btnLoginOrLogout.setText("详细信息");
            line.setVisibility(VISIBLE);

        } else {
            btnLoginOrLogout.setText("登录");
            line.setVisibility(INVISIBLE);

        }
        // The text change alters the button's content width, so a new layout pass is asked for.
        btnLoginOrLogout.requestLayout();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each cast below must match the type of that child's parent in the layout file, or the
        // lookup throws ClassCastException. Widths and heights are given in DisplayUtil's units
        // and turned into pixels by widthOf and heightOf.
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mRlRoot.getLayoutParams().width = DisplayUtil.widthOf(480);
        mRlRoot.getLayoutParams().height = DisplayUtil.heightOf(684);

        btnLoginOrLogout = (Button430) findViewById(R.id.btn_login_or_logout);
        RelativeLayout.LayoutParams params = (LayoutParams) btnLoginOrLogout.getLayoutParams();
        params.width = DisplayUtil.widthOf(340);
        params.height = DisplayUtil.heightOf(200);
        // Both buttons report to this view's onClick, which forwards them to the outside listener.
        btnLoginOrLogout.setOnClickListener(this);

        btnAccountUp = (Button430) findViewById(R.id.btn_account_up);
        RelativeLayout.LayoutParams params1 = (LayoutParams) btnAccountUp.getLayoutParams();
        params1.width = DisplayUtil.widthOf(340);
        params1.height = DisplayUtil.heightOf(200);
        ViewUtils.inst(btnAccountUp).setMargins(0, -70, 0, 0);
        btnAccountUp.setOnClickListener(this);

        mLl = (LinearLayout) findViewById(R.id.ll_userinfo);
        RelativeLayout.LayoutParams params2 = (LayoutParams) mLl.getLayoutParams();
        params2.topMargin = DisplayUtil.heightOf(80);

        mAr = (AsyncRoundedImageView) findViewById(R.id.ar_userinfo);
        // The frame and the picture inside it are sized together: a 150 by 150 picture at a left
        // offset of 15 sits centred in the 180 by 180 frame.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mAr.getLayoutParams();
        frameLayoutParams.width = DisplayUtil.widthOf(180);
        frameLayoutParams.height = DisplayUtil.heightOf(180);

        ivUserCenterUserImage = (AsyncRoundedImageView) findViewById(R.id.iv_user_center_user_image);
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) ivUserCenterUserImage.getLayoutParams();
        imageLayoutParams.width = DisplayUtil.widthOf(150);
        imageLayoutParams.height = DisplayUtil.heightOf(150);
        imageLayoutParams.leftMargin = DisplayUtil.widthOf(15);
        imageLayoutParams.topMargin = DisplayUtil.heightOf(4);

        tvUserCenterNoLogin = (TextViewDip) findViewById(R.id.tv_user_center_no_login);

        tvUserCenterUserMobileNumber = (TextViewDip) findViewById(R.id.tv_user_center_user_mobile_number);
        FrameLayout.LayoutParams frameLayoutParams1 = (FrameLayout.LayoutParams) tvUserCenterUserMobileNumber.getLayoutParams();
        frameLayoutParams1.width = DisplayUtil.widthOf(280);

        mRR = (RelativeLayout) findViewById(R.id.rr_userinfo);
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mRR.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.heightOf(10);

        tvUserCenterMsg = (TextViewDip) findViewById(R.id.tv_user_center_msg);

        tvUserCenterGrade = (TextViewDip) findViewById(R.id.tv_user_center_grade);

        tvUserCenterScore = (TextViewDip) findViewById(R.id.tv_user_center_score);
        LayoutParams lParams1 = (LayoutParams) tvUserCenterScore.getLayoutParams();
        lParams1.topMargin =  DisplayUtil.heightOf(5);

        tvUserCenterTimeValid = (TextViewDip) findViewById(R.id.tv_user_center_time_valid);
        android.widget.LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams) tvUserCenterTimeValid.getLayoutParams();
        layoutParams1.topMargin = DisplayUtil.heightOf(20);

        tvUserCenterTvsportsValid = (TextViewDip) findViewById(R.id.tv_user_center_tvsports_valid);
        android.widget.LinearLayout.LayoutParams layoutParams2 = (android.widget.LinearLayout.LayoutParams) tvUserCenterTvsportsValid.getLayoutParams();
        layoutParams2.topMargin = DisplayUtil.heightOf(20);


        line = findViewById(R.id.line);
    }

    /**
     * Needs onFinishInflate to have set mRlRoot. It stretches the root from 684 to 1080 height
     * units and gives it a solid background.
     */
    public void setRootHight() {
        mRlRoot.getLayoutParams().height = DisplayUtil.heightOf(1080);
        mRlRoot.setBackgroundColor(getResources().getColor(R.color.black_usercenter));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mOnClickListener = l;
        super.setOnClickListener(l);
    }

    private OnClickListener mOnClickListener;

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    public void showAccountUpdateBtn(boolean isShow) {
        btnAccountUp.setVisibility(isShow ? VISIBLE : GONE);
        btnAccountUp.setVisibility(GONE);
    }

    /**
     * Turns the card into a detail menu: the main button shows user terms and the second button
     * becomes logout.
     */
    public void setDetailUi(){
        btnLoginOrLogout.setText("用户与协议");
        btnAccountUp.setText("退出登录");
        btnAccountUp.setVisibility(VISIBLE);
    }
}
