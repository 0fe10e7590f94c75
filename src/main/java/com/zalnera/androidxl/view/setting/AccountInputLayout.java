/*
 * Scales the account username and password form to the screen once its XML children are inflated.
 * Child views are bound with ButterKnife, and margins, sizes and padding are then set in pixels as
 * fractions of TvApplication's screen width and height. Text sizes come from dpiHeight and are
 * applied in DIP units. The username row, the password row and the submit button share one set of
 * width and height values. Each inflation also logs a "SettingPassport" analytics event through
 * UMengUtils.
 */
package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.TextViewDip;

public class AccountInputLayout extends LinearLayout {
    private static final String TAG = "AccountInputLayout";
    /**
     * Kept from the constructor because the analytics call in onFinishInflate needs a Context.
     */
    private Context mContext;
    /**
     * These fields are package-private so that AccountInputLayout_ViewBinding can assign them;
     * they stay null until onFinishInflate binds them.
     */
    @BindView(R.id.account_username_title)
    TextViewDip mUsernameTitleView;
    @BindView(R.id.login_user_name_layout)
    RelativeLayout mUserNameLayout;
    @BindView(R.id.login_img_user)
    ImageView mUsernameImageView;
    @BindView(R.id.login_txt_user)
    TextView mUserNameTextView;
    @BindView(R.id.account_username_input)
    EditText mUsernameInputView;
    @BindView(R.id.login_password_layout)
    RelativeLayout mPasswordLayout;
    @BindView(R.id.login_img_password)
    ImageView mPasswordImageView;
    @BindView(R.id.login_txt_password)
    TextView mPasswordTextView;
    @BindView(R.id.account_password_input)
    EditText mPasswordInputView;
    @BindView(R.id.account_login_tips)
    TextViewDip mLoginTipsView;
    @BindView(R.id.account_input_submit_btn)
    Button mSubmitBtn;

    public AccountInputLayout(Context context) {
        this(context, null, 0);
    }

    public AccountInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * All sizes are computed first; view fields are touched only after binding, which comes after
     * super.onFinishInflate().
     */
    @Override
    protected void onFinishInflate() {
        // For example, with a pixelWidth of 1920 the left margin is 1920 / 32 = 60 px.
        int usernameTitleViewLeftMargin = (int) (TvApplication.pixelWidth / 32f);
        int usernameTitleViewTextSize = (int) (TvApplication.dpiHeight / 36f);

        int userNameLayoutTopMargin = (int) (TvApplication.pixelHeight / 36f);
        // With a pixelWidth of 1920 this is 800 px; the value is reused as the width of the
        // password row and the submit button.
        int userNameLayoutWidth = (int) (TvApplication.pixelWidth / 2.4);
        // With a pixelHeight of 1080 this is 90 px, which is also reused as the height of the
        // password row and the submit button.
        int userNameLayoutHeight = (int) (TvApplication.pixelHeight / 12f);
        int userNameImageViewLeftMargin = (int) (TvApplication.pixelWidth / 22.6);
        int userNameImageViewWidth = (int) (TvApplication.pixelWidth / 48f);
        int userNameTextViewLeftMargin = (int) (TvApplication.pixelWidth / 96f);
        int userNameTextViewTextSize = (int) (TvApplication.dpiHeight / 30f);
        // With a pixelWidth of 1920 this is 1920 / 7.6 ≈ 252 px of left padding, so typed text
        // starts to the right of the row's icon and label.
        int userNameInputViewPaddingLeft = (int) (TvApplication.pixelWidth / 7.6);
        int userNameInputViewTextSize = (int) (TvApplication.dpiHeight / 36f);

        // With a pixelHeight of 1080 this is 50 px, a larger gap than the username row's 30 px top
        // margin.
        int passwordLayoutTopMargin = (int) (TvApplication.pixelHeight / 21.6);

        int loginTipsViewLeftMargin = (int) (TvApplication.pixelWidth / 32f);
        int loginTipsViewWidth = (int) (TvApplication.pixelWidth / 2.74);
        int loginTipsViewHeight = (int) (TvApplication.pixelHeight / 21.6);
        int loginTipsViewTextSize = (int) (TvApplication.dpiHeight / 36f);

        int submitBtnTextSize = (int) (TvApplication.dpiHeight / 27f);

        super.onFinishInflate();
        // Binding must come before any field use below; otherwise every bound field would still be
        // null.
        ButterKnife.bind(this);

        // The casts that follow assume each view's parent type: LinearLayout for the rows, tips
        // and button, and RelativeLayout for the icons and labels inside the rows. A different
        // parent in the XML would throw ClassCastException. The params are changed in place and
        // read at the next measure.
        mUsernameTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, usernameTitleViewTextSize);
        ((LinearLayout.LayoutParams) mUsernameTitleView.getLayoutParams()).leftMargin = usernameTitleViewLeftMargin;

        ((LinearLayout.LayoutParams) mUserNameLayout.getLayoutParams()).topMargin = userNameLayoutTopMargin;
        ((LinearLayout.LayoutParams) mUserNameLayout.getLayoutParams()).width = userNameLayoutWidth;
        ((LinearLayout.LayoutParams) mUserNameLayout.getLayoutParams()).height = userNameLayoutHeight;
        ((RelativeLayout.LayoutParams) mUsernameImageView.getLayoutParams()).leftMargin = userNameImageViewLeftMargin;
        ((RelativeLayout.LayoutParams) mUsernameImageView.getLayoutParams()).width = userNameImageViewWidth;
        ((RelativeLayout.LayoutParams) mUserNameTextView.getLayoutParams()).leftMargin = userNameTextViewLeftMargin;
        // The password row below repeats the username row's margins, sizes and padding so that
        // both rows line up.
        mUserNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, userNameTextViewTextSize);
        mUsernameInputView.setPadding(userNameInputViewPaddingLeft, 0, 0, 0);
        mUsernameInputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, userNameInputViewTextSize);

        ((LinearLayout.LayoutParams) mPasswordLayout.getLayoutParams()).topMargin = passwordLayoutTopMargin;
        ((LinearLayout.LayoutParams) mPasswordLayout.getLayoutParams()).width = userNameLayoutWidth;
        ((LinearLayout.LayoutParams) mPasswordLayout.getLayoutParams()).height = userNameLayoutHeight;
        ((RelativeLayout.LayoutParams) mPasswordImageView.getLayoutParams()).leftMargin = userNameImageViewLeftMargin;
        ((RelativeLayout.LayoutParams) mPasswordImageView.getLayoutParams()).width = userNameImageViewWidth;
        ((RelativeLayout.LayoutParams) mPasswordTextView.getLayoutParams()).leftMargin = userNameTextViewLeftMargin;
        mPasswordTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, userNameTextViewTextSize);
        mPasswordInputView.setPadding(userNameInputViewPaddingLeft, 0, 0, 0);
        mPasswordInputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, userNameInputViewTextSize);

        ((LinearLayout.LayoutParams) mLoginTipsView.getLayoutParams()).leftMargin = loginTipsViewLeftMargin;
        ((LinearLayout.LayoutParams) mLoginTipsView.getLayoutParams()).width = loginTipsViewWidth;
        ((LinearLayout.LayoutParams) mLoginTipsView.getLayoutParams()).height = loginTipsViewHeight;
        mLoginTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, loginTipsViewTextSize);

        ((LinearLayout.LayoutParams) mSubmitBtn.getLayoutParams()).width = userNameLayoutWidth;
        ((LinearLayout.LayoutParams) mSubmitBtn.getLayoutParams()).height = userNameLayoutHeight;
        mSubmitBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, submitBtnTextSize);

        // This fires on every inflation of the layout, not on user input.
        UMengUtils.onEvent(mContext, "SettingPassport");
    }
}
