/*
 * Declares a callback that reports an item view at a position and index being selected.
 */
package com.zalnera.atv.main.listener;

import android.view.View;

/**
 * 选择监听
 */
public interface ItemSelectedListener {
    void onItemSelected(View view, int position, int index);
}
