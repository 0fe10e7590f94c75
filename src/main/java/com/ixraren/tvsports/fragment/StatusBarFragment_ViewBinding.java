/*
 * Attaches the fragment's bound fields, listener methods and color array to the inflated layout,
 * and undoes this in unbind. Each view is looked up with a required-view helper, which throws when
 * an id is missing from the layout. Both layouts get a debouncing click listener that forwards to
 * OnClick and a focus listener that forwards to onFocusChanged, and are kept in fields so unbind
 * can detach them. mFocusViews is built avatar first, purchase second, which the fragment's
 * index-based getters depend on.
 */
package com.ixraren.tvsports.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class StatusBarFragment_ViewBinding implements Unbinder {
  private StatusBarFragment target;

  private View avatarLayoutView;

  private View vipBuyLayoutView;

  /**
   * Must run after the layout is inflated, since every id is looked up in source.
   */
  public StatusBarFragment_ViewBinding(final StatusBarFragment target, View source) {
    this.target = target;

    View view;
    target.mBuyView = Utils.findRequiredView(source, R.id.stb_user_vip, "field 'mBuyView'");
    target.mBuyFocusView = Utils.findRequiredView(source, R.id.stb_vip_buy_focus, "field 'mBuyFocusView'");
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.stb_user_avatar, "field 'mAvatarView'", ImageView.class);
    target.mAvatarFocusView = Utils.findRequiredViewAsType(source, R.id.stb_user_avatar_focus, "field 'mAvatarFocusView'", ImageView.class);
    target.mAvatarUnfocusView = Utils.findRequiredViewAsType(source, R.id.stb_user_bg_unfocus, "field 'mAvatarUnfocusView'", ImageView.class);
    target.mLine = Utils.findRequiredView(source, R.id.stb_line, "field 'mLine'");
    target.mStbLogoView = Utils.findRequiredViewAsType(source, R.id.stb_logo, "field 'mStbLogoView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stb_user_avatar_layout, "method 'OnClick' and method 'onFocusChanged'");
    avatarLayoutView = view;
    // The debouncing listener drops rapid repeated clicks, so one press does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.stb_vip_buy_layout, "method 'OnClick' and method 'onFocusChanged'");
    vipBuyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(v, hasFocus);
      }
    });
    // Order here defines index 0 as the avatar layout and index 1 as the purchase layout.
    target.mFocusViews = Utils.listOf(Utils.findRequiredView(source, R.id.stb_user_avatar_layout, "field 'mFocusViews'"), Utils.findRequiredView(source, R.id.stb_vip_buy_layout, "field 'mFocusViews'"));
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the resources of the source view's context, the same values the fragment's
    // array binding names.
    target.mLineColors = res.getIntArray(R.array.home_smooth_progressbar_colors);
  }

  @Override
  public void unbind() {
    StatusBarFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyView = null;
    target.mBuyFocusView = null;
    target.mAvatarView = null;
    target.mAvatarFocusView = null;
    target.mAvatarUnfocusView = null;
    target.mLine = null;
    target.mStbLogoView = null;
    target.mFocusViews = null;

    // Clearing the listeners stops the views from calling back into the fragment after its fields
    // are nulled.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView.setOnFocusChangeListener(null);
    avatarLayoutView = null;
    vipBuyLayoutView.setOnClickListener(null);
    vipBuyLayoutView.setOnFocusChangeListener(null);
    vipBuyLayoutView = null;
  }
}
