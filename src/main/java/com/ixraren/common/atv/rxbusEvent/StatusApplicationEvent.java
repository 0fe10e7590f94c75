/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.ixraren.common.atv.rxbusEvent;

public class StatusApplicationEvent {
}
