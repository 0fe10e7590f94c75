/*
 * Callback interface reporting which item position was clicked, as an int.
 */
package com.zalnera.atv.usercenter.page;

public interface OnItemClickListener {
    void onClick(int position);
}
