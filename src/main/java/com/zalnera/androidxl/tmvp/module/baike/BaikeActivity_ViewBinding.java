/*
 * Binds the GridMasterLayout view with id list_grid_master_layout to the activity's mMasterLayout
 * field when constructed and clears that field on unbind.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.baike.GridMasterLayout;

public class BaikeActivity_ViewBinding<T extends BaikeActivity> implements Unbinder {
	
	protected T target;
	
	@UiThread
    public BaikeActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not a
        // GridMasterLayout; the quoted field name appears in that error.
        target.mMasterLayout = Utils.findRequiredViewAsType(source, R.id.list_grid_master_layout, "field 'mMasterLayout'", GridMasterLayout.class);
     }
	
	 @Override @CallSuper
     public void unbind() {
       T target = this.target;
       // unbind works only once: the first call nulls target, so a second call throws here.
       if (target == null) throw new IllegalStateException("Bindings already cleared.");

       target.mMasterLayout = null;
       this.target = null;
     }
}
