/*
 * Binds the five ad-overlay views of WallpaperActivity by id from a source view, here the inflated
 * video view passed to ButterKnife.bind. The constructor assigns each view to its field, failing
 * when a view is missing or of the wrong type. unbind nulls the same fields and may be called only
 * once.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;

public class WallpaperActivity_ViewBinding<T extends WallpaperActivity> implements Unbinder {

    protected T target;

    @UiThread
    public WallpaperActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is absent or the view has
        // another type.
        target.mIvPauseAd = Utils.findRequiredViewAsType(source, R.id.iv_pause_ad, "field 'mIvPauseAd'", ImageView.class);
        target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_pause_ad_tips_press, "field 'tvPress'", TextViewDip.class);
        target.tvCloseAd = Utils.findRequiredViewAsType(source, R.id.tv_pause_ad_tips_close_ad, "field 'tvCloseAd'", TextViewDip.class);
        target.mLlTipsWrapper = Utils.findRequiredViewAsType(source, R.id.ll_tips_wrapper, "field 'mLlTipsWrapper'", LinearLayout.class);
        target.mRlPauseAdWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pause_ad_wrapper, "field 'mRlPauseAdWrapper'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvPauseAd = null;
        target.tvPress = null;
        target.tvCloseAd = null;
        target.mLlTipsWrapper = null;
        target.mRlPauseAdWrapper = null;

        // Clearing the target makes later unbind calls fail at the check above.
        this.target = null;
    }
}
