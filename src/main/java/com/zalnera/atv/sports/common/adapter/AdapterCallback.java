/*
 * Declares five item lifecycle callbacks, from attach to detach, plus refresh.
 */
package com.zalnera.atv.sports.common.adapter;

public interface AdapterCallback {
    void onAttach ();
    void onSelect ();
    void onDismiss ();
    void onDetach ();
    void onRefresh ();
}
