/*
 * Callback reporting a selected item's index together with type and data strings.
 */
package com.zalnera.atv.usercenter.page.history;

public interface ItemActionListener {

    void onSelected(int index, String type, String data);

}
