package com.zalnera.atv.common.event;

/**
 * EventBus event.
 */
public class ProfileHolder {
}
