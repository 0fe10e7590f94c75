/*
 * Binds nineteen views of a BuySvipMasterLayout to its fields, looking each one up by id under the
 * source view, and releases them in unbind. The lookups fall into three groups by id prefix. The
 * first is the scan layout and its texts, the second the four selectable BuySvipMetroView items
 * with their layout, and the third the success layout with its icon, texts and confirm button.
 * Once unbind has run, the target's fields are null and this binding no longer holds the target,
 * so it can't be reused.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.setting.AccountSettingBtn;

public class BuySvipMasterLayout_ViewBinding<T extends BuySvipMasterLayout> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  protected T target;

  @UiThread
  public BuySvipMasterLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing under source or the found view can't be
    // cast to the class given, and the quoted field name goes into that error message.
    target.mIv_Scan_ErWeiMa = Utils.findRequiredViewAsType(source, R.id.tvsvip_scan_iv_erweima, "field 'mIv_Scan_ErWeiMa'", AsyncQLImageView.class);
    target.mTv_Scan_Message_Month = Utils.findRequiredViewAsType(source, R.id.tvsvip_scan_tv_month, "field 'mTv_Scan_Message_Month'", PriceItemTextView.class);
    target.mTv_Scan_message_Price = Utils.findRequiredViewAsType(source, R.id.tvsvip_scan_tv_money, "field 'mTv_Scan_message_Price'", PriceItemTextView.class);
    target.Layout_Describe = Utils.findRequiredViewAsType(source, R.id.tvsvip_scan_describe_layout, "field 'Layout_Describe'", LinearLayout.class);
    target.mTv_Scan_PayKind = Utils.findRequiredViewAsType(source, R.id.tvsvip_scan_tv_paykind, "field 'mTv_Scan_PayKind'", PriceItemTextView.class);
    target.Layout_Scan = Utils.findRequiredViewAsType(source, R.id.tvsvip_scan_layout, "field 'Layout_Scan'", RelativeLayout.class);
    // All four items must exist in the layout, so removing one from the layout needs its line here
    // and its line in unbind removed together.
    target.mTv_Select_item_month_defaultsvip1 = Utils.findRequiredViewAsType(source, R.id.tvsvip_select_item_month_defaultsvip1, "field 'mTv_Select_item_month_defaultsvip1'", BuySvipMetroView.class);
    target.mTv_Select_item_month_defaultsvip2 = Utils.findRequiredViewAsType(source, R.id.tvsvip_select_item_month_defaultsvip2, "field 'mTv_Select_item_month_defaultsvip2'", BuySvipMetroView.class);
    target.mTv_Select_item_month_defaultsvip3 = Utils.findRequiredViewAsType(source, R.id.tvsvip_select_item_month_defaultsvip3, "field 'mTv_Select_item_month_defaultsvip3'", BuySvipMetroView.class);
    target.mTv_Select_item_month_defaultsvip4 = Utils.findRequiredViewAsType(source, R.id.tvsvip_select_item_monthdefaultsvip4, "field 'mTv_Select_item_month_defaultsvip4'", BuySvipMetroView.class);
    target.Layout_Select = Utils.findRequiredViewAsType(source, R.id.tvsvip_select_layout, "field 'Layout_Select'", RelativeLayout.class);
    target.buySuccessImage = Utils.findRequiredViewAsType(source, R.id.tvvip_succes_iv_icon, "field 'buySuccessImage'", ImageView.class);
    target.buySuccessTitle = Utils.findRequiredViewAsType(source, R.id.tvvip_succes_tv_title, "field 'buySuccessTitle'", TextView.class);
    target.Layout_Success_Icon = Utils.findRequiredViewAsType(source, R.id.tvvip_success_ll_icon, "field 'Layout_Success_Icon'", LinearLayout.class);
    target.mTv_Success_Time_Message = Utils.findRequiredViewAsType(source, R.id.tvvip_succes_tv_time_message, "field 'mTv_Success_Time_Message'", TextView.class);
    target.mTv_Success_Time_validate = Utils.findRequiredViewAsType(source, R.id.tvvip_succes_tv_validity, "field 'mTv_Success_Time_validate'", TextView.class);
    target.mLl_Success_Confirm_Layout = Utils.findRequiredViewAsType(source, R.id.tvvip_success_confirm, "field 'mLl_Success_Confirm_Layout'", AccountSettingBtn.class);
    target.Layout_Success_Confirm = Utils.findRequiredViewAsType(source, R.id.tvvip_success_confirm_layout, "field 'Layout_Success_Confirm'", LinearLayout.class);
    target.Layout_Success = Utils.findRequiredViewAsType(source, R.id.tvvip_success_layout, "field 'Layout_Success'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The check makes a second unbind throw rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets these views, and the tree that holds them, be garbage collected
    // while the target itself lives on; each line mirrors one lookup in the constructor.
    target.mIv_Scan_ErWeiMa = null;
    target.mTv_Scan_Message_Month = null;
    target.mTv_Scan_message_Price = null;
    target.Layout_Describe = null;
    target.mTv_Scan_PayKind = null;
    target.Layout_Scan = null;
    target.mTv_Select_item_month_defaultsvip1 = null;
    target.mTv_Select_item_month_defaultsvip2 = null;
    target.mTv_Select_item_month_defaultsvip3 = null;
    target.mTv_Select_item_month_defaultsvip4 = null;
    target.Layout_Select = null;
    target.buySuccessImage = null;
    target.buySuccessTitle = null;
    target.Layout_Success_Icon = null;
    target.mTv_Success_Time_Message = null;
    target.mTv_Success_Time_validate = null;
    target.mLl_Success_Confirm_Layout = null;
    target.Layout_Success_Confirm = null;
    target.Layout_Success = null;

    // Dropping the target reference last is what arms the check above for any later call.
    this.target = null;
  }
}
