/*
 * Abstract list item that builds its own View for a given Context.
 */
package com.ixraren.launcher.base;

import android.content.Context;
import android.view.View;

public abstract class BaseListItemData {
    public abstract View getView(Context context);
}
