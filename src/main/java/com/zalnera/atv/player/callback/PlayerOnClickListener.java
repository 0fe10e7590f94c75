/*
 * Click callback that passes a type string for the item clicked.
 */
package com.zalnera.atv.player.callback;

public interface PlayerOnClickListener {
    void OnItemClick(String type);
}
