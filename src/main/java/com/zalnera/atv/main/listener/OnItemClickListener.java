/*
 * Callback for clicks on a list item, given its floor and position.
 */
package com.zalnera.atv.main.listener;

import android.view.View;

/**
 * 监听
 *
 */

public interface OnItemClickListener {
    void onClick(View view, int floor, int position);
}
