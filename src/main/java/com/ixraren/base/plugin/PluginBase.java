package com.ixraren.base.plugin;

import android.content.Context;

/**
 * The entry class of a plug-in ("<plug-in package>.Plugin"). The plug-in manager makes one when
 * the plug-in starts and calls init with the plug-in's context; the process-role templates the
 * manager loads by extend this class.
 */
public abstract class PluginBase {

    public abstract void init(Context context);
}
