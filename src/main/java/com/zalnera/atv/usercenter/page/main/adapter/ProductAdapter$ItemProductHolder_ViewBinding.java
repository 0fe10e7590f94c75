/*
 * Binds the four views of ProductAdapter.ItemProductHolder. The constructor looks up each view by
 * id in the source view and stores it in the holder's field, and unbind clears those fields. Each
 * binding object can be unbound once; a second call throws IllegalStateException.
 */
package com.zalnera.atv.usercenter.page.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class ProductAdapter$ItemProductHolder_ViewBinding implements Unbinder {
	private ProductAdapter.ItemProductHolder target;

	@UiThread
	public ProductAdapter$ItemProductHolder_ViewBinding(ProductAdapter.ItemProductHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType uses the quoted field name when it reports a missing or wrongly
		// typed view.
		target.tv_productTitle = Utils.findRequiredViewAsType(source, UserCenterIds.tv_productTitle, "field 'tv_productTitle'", TextView.class);
		target.tv_productMember = Utils.findRequiredViewAsType(source, UserCenterIds.tv_productMember, "field 'tv_productMember'", TextView.class);
		target.tv_productSubtitle = Utils.findRequiredViewAsType(source, UserCenterIds.tv_productSubtitle, "field 'tv_productSubtitle'", TextView.class);
		target.iv_productBg = Utils.findRequiredViewAsType(source, UserCenterIds.iv_productBg, "field 'iv_productBg'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProductAdapter.ItemProductHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping target first makes a repeated unbind fail the check above.
		this.target = null;

		target.tv_productTitle = null;
		target.tv_productMember = null;
		target.tv_productSubtitle = null;
		target.iv_productBg = null;
	}
}
