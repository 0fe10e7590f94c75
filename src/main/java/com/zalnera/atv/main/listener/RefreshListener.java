/*
 * Declares one refresh callback that takes no arguments.
 */
package com.zalnera.atv.main.listener;

public interface RefreshListener {
    void onRefresh();
}
