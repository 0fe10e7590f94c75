/*
 * Finds each of DetailMasterView's bound views by resource id under a source view and stores it in
 * the matching field of the target, then clears those fields again on unbind. A binding is made
 * once the target's layout has been inflated, since every lookup is required and stops at the
 * first id it cannot find. The target field is the only state: the constructor sets it, and unbind
 * uses it and then drops it. Unbind therefore works once per binding instance, and any later call
 * throws. Nothing outside the target's fields is changed.
 */
package com.zalnera.androidxl.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

/**
 * Binds DetailMasterView's @BindView fields (video view, border, middle info view, pause ad,
 * progress bar, similar-content stub and the operation buttons) from its inflated children, as
 * ButterKnife.bind(this) does; none was checked in.
 */
public class DetailMasterView_ViewBinding<T extends DetailMasterView> implements Unbinder {
  /**
   * The view whose fields are filled; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Searches the target's own children, so the target must already hold its inflated layout when
   * this runs.
   */
  @UiThread
  public DetailMasterView_ViewBinding(T target) {
    this(target, target);
  }

  /**
   * Source is the root the ids are looked up under; it may differ from the target when the layout
   * belongs to another view.
   */
  @UiThread
  public DetailMasterView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws an
    // IllegalStateException whose message names the field given here, so a layout change that
    // drops or retypes one of these ids fails at bind time.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.detail_video_view, "field 'mVideoView'", DetailMainVideoView.class);
    target.ivBorderView = Utils.findRequiredViewAsType(source, R.id.detail_video_border, "field 'ivBorderView'", ImageView.class);
    target.ivHideCorner = Utils.findRequiredViewAsType(source, R.id.detail_hide_corner, "field 'ivHideCorner'", ImageView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.detail_main, "field 'mMainView'", DetailMidView.class);
    target.mImgPauseAd = Utils.findRequiredViewAsType(source, R.id.iv_pause_ad, "field 'mImgPauseAd'", ImageView.class);
    target.mBgTanslucent = Utils.findRequiredViewAsType(source, R.id.bg_full_screen_translucent, "field 'mBgTanslucent'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.launcher_progressbar, "field 'mProgressBar'", ProgressBar.class);
    // Looked up without a type check, so any view class under this id is accepted.
    target.mVideoFlagView = Utils.findRequiredView(source, R.id.detail_videoflag_layout, "field 'mVideoFlagView'");
    // The stub is bound while it is still in the layout; after it is inflated it leaves the
    // hierarchy, and this field keeps pointing at the stub object.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.detail_similar_view, "field 'mViewStub'", ViewStub.class);
    target.mOPerationLayout = Utils.findRequiredViewAsType(source, R.id.detail_operation_button, "field 'mOPerationLayout'", LinearLayout.class);
    target.mOperationFullScreen = Utils.findRequiredViewAsType(source, R.id.ll_full_screen, "field 'mOperationFullScreen'", LinearLayout.class);
    target.mOperationFullScreenImage = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'mOperationFullScreenImage'", ImageView.class);
    target.mOperationFullScreenText = Utils.findRequiredViewAsType(source, R.id.tv_fullscreen, "field 'mOperationFullScreenText'", TextView.class);
    target.mOperationSellectionOrPurchase = Utils.findRequiredViewAsType(source, R.id.ll_selections_or_purchase, "field 'mOperationSellectionOrPurchase'", LinearLayout.class);
    target.mOperationselectionImage = Utils.findRequiredViewAsType(source, R.id.iv_selections_or_purchase, "field 'mOperationselectionImage'", ImageView.class);
    target.mOperationSelectionsText = Utils.findRequiredViewAsType(source, R.id.tv_selections_or_purchase, "field 'mOperationSelectionsText'", TextView.class);
    target.mOperationPurchase = Utils.findRequiredViewAsType(source, R.id.ll_purchase, "field 'mOperationPurchase'", LinearLayout.class);
    target.mOperationPurchaseImage = Utils.findRequiredViewAsType(source, R.id.iv_purchase, "field 'mOperationPurchaseImage'", ImageView.class);
    target.mOperationPurchaseText = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'mOperationPurchaseText'", TextView.class);
    target.mOperationCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'mOperationCollection'", LinearLayout.class);
    target.mOperationCollectionImage = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mOperationCollectionImage'", ImageView.class);
    target.mOperationCollectionText = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mOperationCollectionText'", TextView.class);
    target.mRlPauseAdWrapper = Utils.findRequiredViewAsType(source, R.id.rl_pause_ad_wrapper, "field 'mRlPauseAdWrapper'", RelativeLayout.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_pause_ad_tips_press, "field 'tvPress'", TextView.class);
    target.tvCloseAd = Utils.findRequiredViewAsType(source, R.id.tv_pause_ad_tips_close_ad, "field 'tvCloseAd'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super, or the fields set here stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding ends here rather than nulling fields that may have been
    // bound again since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's references to its child views; the views themselves
    // are not touched.
    target.mVideoView = null;
    target.ivBorderView = null;
    target.ivHideCorner = null;
    target.mMainView = null;
    target.mImgPauseAd = null;
    target.mBgTanslucent = null;
    target.mProgressBar = null;
    target.mVideoFlagView = null;
    target.mViewStub = null;
    target.mOPerationLayout = null;
    target.mOperationFullScreen = null;
    target.mOperationFullScreenImage = null;
    target.mOperationFullScreenText = null;
    target.mOperationSellectionOrPurchase = null;
    target.mOperationselectionImage = null;
    target.mOperationSelectionsText = null;
    target.mOperationPurchase = null;
    target.mOperationPurchaseImage = null;
    target.mOperationPurchaseText = null;
    target.mOperationCollection = null;
    target.mOperationCollectionImage = null;
    target.mOperationCollectionText = null;
    target.mRlPauseAdWrapper = null;
    target.tvPress = null;
    target.tvCloseAd = null;

    // Marks this binding as spent; only the guard above reads it.
    this.target = null;
  }
}
