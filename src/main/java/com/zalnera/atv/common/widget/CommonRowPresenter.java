/*
 * Declares a type that adds nothing to EventData and only inherits it.
 */
package com.zalnera.atv.common.widget;

import com.zalnera.atv.leanback.widget.EventData;

public class CommonRowPresenter extends EventData {
}
