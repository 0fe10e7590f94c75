/*
 * Declares no members of its own, so implementers supply only what EventListener2 of EventData
 * requires.
 */
package com.zalnera.atv.leanback.widget;

public interface ItemViewListener extends EventListener2<EventData> {

}
