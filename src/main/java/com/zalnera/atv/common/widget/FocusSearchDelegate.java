/*
 * Lets a view hand the choice of its next focus target to another object.
 */
package com.zalnera.atv.common.widget;

import android.view.View;

public interface FocusSearchDelegate {

    /***
     * 用来调整焦点的顺序
     * @see android.view.ViewGroup#focusSearch(View,int)
     */
    View focusSearch(View focused, int direction);

}
