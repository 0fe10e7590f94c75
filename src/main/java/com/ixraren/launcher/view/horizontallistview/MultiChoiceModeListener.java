/*
 * Action-mode callback for multi-choice lists that also reports each item's checked-state change
 * with its position and id.
 */
package com.ixraren.launcher.view.horizontallistview;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback 
{
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
