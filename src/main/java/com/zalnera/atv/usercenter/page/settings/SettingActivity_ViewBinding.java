/*
 * Wires the settings screen's views into SettingActivity and routes their clicks to the activity's
 * handler methods, then undoes that wiring on demand. The constructor looks up each view under the
 * given root and stores typed references in the activity's fields. It also keeps its own untyped
 * reference to every clickable view so that unbind can later detach the listeners. unbind must be
 * called at most once, after construction: it clears the activity's fields first and then the
 * listeners, and a second call throws.
 */
package com.zalnera.atv.usercenter.page.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SettingActivity target;

  /**
   * Untyped copies of each clickable view are kept only so unbind can remove the click listeners.
   * Each listener captures target, so while it stays attached the view keeps the activity
   * reachable.
   */
  private View viewTvName;

  private View viewTvLogoff;

  private View viewTvUpdate;

  private View viewTvFilter4k;

  private View viewTvFilterYourlike;

  private View viewTvUpload;

  private View viewTvClearCache;

  private View viewTvPrivacy;

  private View viewTvContactUs;

  private View viewTvReport;

  private View viewTvFilterMessageCenter;

  /**
   * Must run on the UI thread. findRequiredView throws, naming the description string, when an id
   * is absent from source, and castView throws when the view is not a TextView. A layout missing
   * any of these ids therefore stops construction before later views are bound.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, UserCenterIds.tv_name, "field 'tv_name' and method 'onClickName'");
    target.tv_name = Utils.castView(view, UserCenterIds.tv_name, "field 'tv_name'", TextView.class);
    viewTvName = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so one burst of presses
    // does not run onClickName more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_logoff, "field 'tv_logoff' and method 'onLogOff'");
    target.tv_logoff = Utils.castView(view, UserCenterIds.tv_logoff, "field 'tv_logoff'", TextView.class);
    viewTvLogoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOff();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_update, "field 'tv_update' and method 'onCheckAppUpdate'");
    target.tv_update = Utils.castView(view, UserCenterIds.tv_update, "field 'tv_update'", TextView.class);
    viewTvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAppUpdate();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_filter4k, "field 'tv_filter4k' and method 'onSetFilter4k'");
    target.tv_filter4k = Utils.castView(view, UserCenterIds.tv_filter4k, "field 'tv_filter4k'", TextView.class);
    viewTvFilter4k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetFilter4k();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_filter_yourlike, "field 'tv_filter_yourlike' and method 'onClickFilterYourlike'");
    target.tv_filter_yourlike = Utils.castView(view, UserCenterIds.tv_filter_yourlike, "field 'tv_filter_yourlike'", TextView.class);
    viewTvFilterYourlike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterYourlike();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_upload, "field 'tv_upload' and method 'onUploadLog'");
    target.tv_upload = Utils.castView(view, UserCenterIds.tv_upload, "field 'tv_upload'", TextView.class);
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadLog();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_clearCache, "field 'tv_clearCache' and method 'onClearCache'");
    target.tv_clearCache = Utils.castView(view, UserCenterIds.tv_clearCache, "field 'tv_clearCache'", TextView.class);
    viewTvClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_privacy, "field 'tv_privacy' and method 'onPrivacy'");
    target.tv_privacy = Utils.castView(view, UserCenterIds.tv_privacy, "field 'tv_privacy'", TextView.class);
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_contactUs, "field 'tv_contactUs' and method 'onContackUs'");
    target.tv_contactUs = Utils.castView(view, UserCenterIds.tv_contactUs, "field 'tv_contactUs'", TextView.class);
    viewTvContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContackUs();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.tv_report, "field 'tv_report' and method 'onReport'");
    target.tv_report = Utils.castView(view, UserCenterIds.tv_report, "field 'tv_report'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
    // These three image views are bound only as typed fields and get no click listener, so unbind
    // nulls them without touching listeners.
    target.iv_selectedFilter4k = Utils.findRequiredViewAsType(source, UserCenterIds.iv_selectedFilter4k, "field 'iv_selectedFilter4k'", ImageView.class);
    target.iv_selected_filter_yourlike = Utils.findRequiredViewAsType(source, UserCenterIds.iv_selected_filter_yourlike, "field 'iv_selected_filter_yourlike'", ImageView.class);
    target.iv_selected_filter_message_center = Utils.findRequiredViewAsType(source, UserCenterIds.iv_selected_filter_message_center, "field 'iv_selected_filter_message_center'", ImageView.class);
    // This view is bound for its click only. The activity has no field for it, so the description
    // names just the method, and this class's own reference is the only one unbind can use to
    // detach the listener.
    view = Utils.findRequiredView(source, UserCenterIds.tv_filter_message_center, "method 'onClickFilterMessageCenter'");
    viewTvFilterMessageCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterMessageCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Target is read and nulled before any cleanup, so a second call fails fast instead of
    // dereferencing the view references already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means it no longer holds these views after unbinding.
    target.tv_name = null;
    target.tv_logoff = null;
    target.tv_update = null;
    target.tv_filter4k = null;
    target.tv_filter_yourlike = null;
    target.tv_upload = null;
    target.tv_clearCache = null;
    target.tv_privacy = null;
    target.tv_contactUs = null;
    target.tv_report = null;
    target.iv_selectedFilter4k = null;
    target.iv_selected_filter_yourlike = null;
    target.iv_selected_filter_message_center = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous class, and the
    // local copy is then dropped as well.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvLogoff.setOnClickListener(null);
    viewTvLogoff = null;
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvFilter4k.setOnClickListener(null);
    viewTvFilter4k = null;
    viewTvFilterYourlike.setOnClickListener(null);
    viewTvFilterYourlike = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
    viewTvClearCache.setOnClickListener(null);
    viewTvClearCache = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvContactUs.setOnClickListener(null);
    viewTvContactUs = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvFilterMessageCenter.setOnClickListener(null);
    viewTvFilterMessageCenter = null;
  }
}
