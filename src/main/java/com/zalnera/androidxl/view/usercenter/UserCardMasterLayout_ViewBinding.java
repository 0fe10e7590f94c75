/*
 * Connects a UserCardMasterLayout to the views of its hierarchy. The constructor looks up 21 ids
 * in the source view, checks each view's type and stores it in the matching field of the target.
 * unbind reverses this by setting those same fields to null. The target reference, held from
 * construction until unbind, is the only state shared between the two. The binding must be built
 * after the target's views exist, and unbind may be called only once.
 */
package com.zalnera.androidxl.view.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;

public class UserCardMasterLayout_ViewBinding<T extends UserCardMasterLayout> implements Unbinder {
    /**
     * Holds the bound instance. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Must run on the main thread. source is the view whose subtree is searched. Each lookup
     * throws if the id is missing or the view has another type, and the message names the field
     * given as the third argument. A layout that drops or retypes one of these views therefore
     * fails here at bind time.
     */
    @UiThread
    public UserCardMasterLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Fields are assigned directly, so each one must be visible to this class in the same
        // package and must have a type the looked-up class can be assigned to.
        target.grid_detail_title = Utils.findRequiredViewAsType(source, R.id.grid_detail_title, "field 'grid_detail_title'", TextViewDip.class);
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.tvvip_user_icon, "field 'mUserIconView'", RoundedAsyncImageView.class);
        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.tvvip_user_name, "field 'mUsernameView'", TextViewDip.class);
        target.mVipIconView = Utils.findRequiredViewAsType(source, R.id.account_tvvip_icon, "field 'mVipIconView'", ImageView.class);
        target.mUserGradeView = Utils.findRequiredViewAsType(source, R.id.tvvip_user_grade, "field 'mUserGradeView'", TextViewDip.class);
        target.mFirstNumber = Utils.findRequiredViewAsType(source, R.id.tvvip_first_input_number, "field 'mFirstNumber'", EditText.class);
        target.mSecondNumber = Utils.findRequiredViewAsType(source, R.id.tvvip_second_input_number, "field 'mSecondNumber'", EditText.class);
        target.mThirdNumber = Utils.findRequiredViewAsType(source, R.id.tvvip_third_input_number, "field 'mThirdNumber'", EditText.class);
        target.mFourthNumber = Utils.findRequiredViewAsType(source, R.id.tvvip_fourth_input_number, "field 'mFourthNumber'", EditText.class);
        target.mInputInCorrectTextView = Utils.findRequiredViewAsType(source, R.id.tvvip_number_not_correct, "field 'mInputInCorrectTextView'", TextViewDip.class);
        target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.code_submit_button, "field 'mSubmitButton'", TextViewDip.class);
        target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.tvvip_submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
        target.mCardNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.tvvip_cardnumber_input_layout, "field 'mCardNumberInputLayout'", RelativeLayout.class);
        // This is the only lookup without a type check, so mViewLine receives the found view as a
        // plain View.
        target.mViewLine = Utils.findRequiredView(source, R.id.tvvip_line_view, "field 'mViewLine'");
        target.mQRImageView = Utils.findRequiredViewAsType(source, R.id.tvvip_login_right_qrd_img, "field 'mQRImageView'", ImageView.class);
        target.mARDLayout = Utils.findRequiredViewAsType(source, R.id.tvvip_ard_layout, "field 'mARDLayout'", RelativeLayout.class);
        target.mSuccessTitle = Utils.findRequiredViewAsType(source, R.id.code_succes_tv_title, "field 'mSuccessTitle'", TextViewDip.class);
        target.mSuccessTimeMessage = Utils.findRequiredViewAsType(source, R.id.code_succes_tv_time_message, "field 'mSuccessTimeMessage'", TextViewDip.class);
        target.mSuccessTimeValidate = Utils.findRequiredViewAsType(source, R.id.code_succes_tv_validity, "field 'mSuccessTimeValidate'", TextViewDip.class);
        target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.code_success_confirm_layout, "field 'mConfirmLayout'", LinearLayout.class);
        target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.code_success_layout, "field 'mSuccessLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds null here and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.grid_detail_title = null;
        target.mUserIconView = null;
        target.mUsernameView = null;
        target.mVipIconView = null;
        target.mUserGradeView = null;
        target.mFirstNumber = null;
        target.mSecondNumber = null;
        target.mThirdNumber = null;
        target.mFourthNumber = null;
        target.mInputInCorrectTextView = null;
        target.mSubmitButton = null;
        target.mSubmitLayout = null;
        target.mCardNumberInputLayout = null;
        target.mViewLine = null;
        target.mQRImageView = null;
        target.mARDLayout = null;
        target.mSuccessTitle = null;
        target.mSuccessTimeMessage = null;
        target.mSuccessTimeValidate = null;
        target.mConfirmLayout = null;
        target.mSuccessLayout = null;

        // The reference is cleared last, after the fields above are nulled through it. This also
        // stops the binding from keeping the target alive.
        this.target = null;
    }
}
