/*
 * Connects the activity's view fields to views in the given layout and clears them again on
 * unbind. The constructor looks up each of the fourteen bound fields by id with a type check, and
 * unbind sets the same fields back to null. mPlayerView is not among them; the activity finds it
 * itself.
 */
package com.ixraren.tvsports.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.FocusAnimButton;

public class StreamCheckActivity_ViewBinding implements Unbinder {
  private StreamCheckActivity activity;

  /**
   * Each required lookup throws when the id is missing or has another view type, naming the quoted
   * field in the message, so the layout must already be inflated when this runs.
   */
  public StreamCheckActivity_ViewBinding(StreamCheckActivity crimson, View source) {
    this.activity = crimson;

    crimson.mCheckTitleLayout = Utils.findRequiredViewAsType(source, R.id.check_title_layout, "field 'mCheckTitleLayout'", FrameLayout.class);
    crimson.mCheckTitle = Utils.findRequiredViewAsType(source, R.id.check_title, "field 'mCheckTitle'", TextView.class);
    crimson.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", LinearLayout.class);
    crimson.mCountDownS = Utils.findRequiredViewAsType(source, R.id.count_down_s, "field 'mCountDownS'", TextView.class);
    crimson.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'mResultLayout'", RelativeLayout.class);
    crimson.mResultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'mResultContent'", TextView.class);
    crimson.mResultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'mResultTitle'", TextView.class);
    crimson.mUserChooseLayout = Utils.findRequiredViewAsType(source, R.id.user_choose_layout, "field 'mUserChooseLayout'", LinearLayout.class);
    crimson.mYesLayout = Utils.findRequiredViewAsType(source, R.id.tv_dialog_yes_layout, "field 'mYesLayout'", FrameLayout.class);
    crimson.mYesButton = Utils.findRequiredViewAsType(source, R.id.tv_dialog_yes, "field 'mYesButton'", FocusAnimButton.class);
    // The focus border fields are plain View, so no type check is made for them.
    crimson.mYesFoucesBorder = Utils.findRequiredView(source, R.id.tv_dialog_yes_focus_border, "field 'mYesFoucesBorder'");
    crimson.mNoLayout = Utils.findRequiredViewAsType(source, R.id.tv_dialog_no_layout, "field 'mNoLayout'", FrameLayout.class);
    crimson.mNoButton = Utils.findRequiredViewAsType(source, R.id.tv_dialog_no, "field 'mNoButton'", FocusAnimButton.class);
    crimson.mNoFoucesBorder = Utils.findRequiredView(source, R.id.tv_dialog_no_focus_border, "field 'mNoFoucesBorder'");
  }

  @Override
  public void unbind() {
    StreamCheckActivity crimson = this.activity;
    // A second unbind throws, since the first one cleared the stored activity.
    if (crimson == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    crimson.mCheckTitleLayout = null;
    crimson.mCheckTitle = null;
    crimson.mCountDown = null;
    crimson.mCountDownS = null;
    crimson.mResultLayout = null;
    crimson.mResultContent = null;
    crimson.mResultTitle = null;
    crimson.mUserChooseLayout = null;
    crimson.mYesLayout = null;
    crimson.mYesButton = null;
    crimson.mYesFoucesBorder = null;
    crimson.mNoLayout = null;
    crimson.mNoButton = null;
    crimson.mNoFoucesBorder = null;
  }
}
