package com.zalnera.atv.common.t;

/**
 * Marks activities that ActivityLifecycleDispatcher keeps hidden from its lifecycle listeners.
 */
public interface PlayerMarker {
}
