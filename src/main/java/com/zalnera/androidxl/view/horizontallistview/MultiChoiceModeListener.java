/*
 * An action-mode callback that is also told when the item at a position, with its id, becomes
 * checked or unchecked.
 */
package com.zalnera.androidxl.view.horizontallistview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public interface MultiChoiceModeListener extends ActionMode.Callback {

	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked);
}
