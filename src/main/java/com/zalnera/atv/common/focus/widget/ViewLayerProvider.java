/*
 * Exposes a view's FocusDelegate so containers can recognise delegate-backed descendants.
 */
package com.zalnera.atv.common.focus.widget;

import com.zalnera.atv.common.shadow.focus.FocusDelegate;

public interface ViewLayerProvider {

    FocusDelegate getViewLayer();
}
