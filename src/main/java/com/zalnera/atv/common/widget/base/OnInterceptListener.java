/*
 * Declares one callback taking a KeyEvent and returning a boolean result.
 */
package com.zalnera.atv.common.widget.base;

import android.view.KeyEvent;

public interface OnInterceptListener {
    /**
     * 拦截
     */
    boolean onIntercept(KeyEvent keyEvent);

}
