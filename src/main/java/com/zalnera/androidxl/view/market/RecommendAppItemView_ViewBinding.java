/*
 * Connects RecommendAppItemView's annotated fields to the views of its inflated layout through
 * ButterKnife. The constructor looks up each id in source, checks the expected type and assigns
 * the result to the target's package-private field. unbind sets those fields and the stored target
 * to null. Calling it a second time throws.
 */
package com.zalnera.androidxl.view.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.view.AsyncRoundedImageView;

public class RecommendAppItemView_ViewBinding<T extends RecommendAppItemView> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared.
     */
    protected T target;

    @UiThread
    public RecommendAppItemView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup must find its id, and the quoted description names the field in the error
        // raised when the view is absent.
        target.poster_layout = Utils.findRequiredViewAsType(source, R.id.rec_app_item_poster_layout, "field 'poster_layout'", RelativeLayout.class);
        target.appIconImageView = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'appIconImageView'", AsyncRoundedImageView.class);
        target.appTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_app_title, "field 'appTitleTextView'", TextView.class);
        target.appDownTimesTextView = Utils.findRequiredViewAsType(source, R.id.txt_app_download_times, "field 'appDownTimesTextView'", TextView.class);
        target.appInstalledTagImageView = Utils.findRequiredViewAsType(source, R.id.img_app_tag_installed, "field 'appInstalledTagImageView'", ImageView.class);
        target.appDownloadProgressbar = Utils.findRequiredViewAsType(source, R.id.app_download_progressbar, "field 'appDownloadProgressbar'", ProgressBar.class);

        target.appIntroLayout = Utils.findRequiredViewAsType(source, R.id.layout_app_intro, "field 'appIntroLayout'", RelativeLayout.class);
        target.appIntroTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_app_intro_title, "field 'appIntroTitleTextView'", TextView.class);
        target.appIntroContentTextView = Utils.findRequiredViewAsType(source, R.id.txt_app_intro_content, "field 'appIntroContentTextView'", TextView.class);
        target.appIntroBottomTextView = Utils.findRequiredViewAsType(source, R.id.txt_app_intro_bottom, "field 'appIntroBottomTextView'", TextView.class);
        // Uses the untyped lookup because the field is declared as a plain View, so no cast is
        // checked.
        target.appBgBottomView = Utils.findRequiredView(source, R.id.view_app_bg_bottom, "field 'appBgBottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise dereference a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.poster_layout = null;
        target.appIconImageView = null;
        target.appTitleTextView = null;
        target.appDownTimesTextView = null;
        target.appInstalledTagImageView = null;
        target.appDownloadProgressbar = null;
        target.appIntroLayout = null;
        target.appIntroTitleTextView = null;
        target.appIntroContentTextView = null;
        target.appIntroBottomTextView = null;
        target.appBgBottomView = null;

        // Clearing the reference drops this binding's hold on the view and arms the guard above.
        this.target = null;
    }
}
