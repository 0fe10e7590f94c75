/*
 * Connects UserRightsActivity's annotated fields to views in a given layout and later clears them.
 * The constructor finds each view by id and fails, naming the field, if a view is missing or of
 * the wrong type. unbind nulls every field and the target.
 */
package com.ixraren.tvsports.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class UserRightsActivity_ViewBinding implements Unbinder {
    private UserRightsActivity target;

    public UserRightsActivity_ViewBinding(UserRightsActivity target, View source) {
        this.target = target;

        target.mUserRights = Utils.findRequiredViewAsType(source, R.id.user_rights_tab, "field 'mUserRights'", TextView.class);
        target.mGrayBg1 = Utils.findRequiredView(source, R.id.bg_gray1, "field 'mGrayBg1'");
        target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement_tab, "field 'mUserAgreement'", TextView.class);
        target.mGrayBg2 = Utils.findRequiredView(source, R.id.bg_gray2, "field 'mGrayBg2'");
        target.mUserTitle = Utils.findRequiredViewAsType(source, R.id.user_rights_title, "field 'mUserTitle'", TextView.class);
        target.mWebViewContent = Utils.findRequiredViewAsType(source, R.id.user_rights_text, "field 'mWebViewContent'", WebView.class);
    }

    @Override
    public void unbind() {
        UserRightsActivity target = this.target;
        // Clearing target marks the binding as released, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserRights = null;
        target.mGrayBg1 = null;
        target.mUserAgreement = null;
        target.mGrayBg2 = null;
        target.mUserTitle = null;
        target.mWebViewContent = null;
    }
}
