/*
 * Classifies a log source; DataLogSource offers a boolean check for each value.
 */
package com.ixraren.common.atv.dac.logclient;

public enum DataLogSourceKind {
    Normal,
    RealtimeOnline,
}
