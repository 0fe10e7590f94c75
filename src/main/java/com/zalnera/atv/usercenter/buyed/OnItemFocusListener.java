/*
 * Callback reporting which list item gained or lost focus, with its index.
 */
package com.zalnera.atv.usercenter.buyed;

import android.view.View;

public interface OnItemFocusListener {

    void onItemFocusChange(View v, int position, boolean focus);


}
