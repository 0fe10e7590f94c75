/*
 * Callback that receives the adapter position of a clicked item.
 */
package com.zalnera.atv.main.callback;

public interface OnItemClickListener {
    void onClick(int position);
}
