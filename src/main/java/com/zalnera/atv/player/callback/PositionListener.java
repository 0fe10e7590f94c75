/*
 * Callback that receives an integer position from its caller.
 */
package com.zalnera.atv.player.callback;

public interface PositionListener {

    void onPosition(int position);
}
