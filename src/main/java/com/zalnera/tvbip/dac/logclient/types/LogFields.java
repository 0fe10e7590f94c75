/*
 * Declares an empty package-private interface, extended by the public LogRecord.
 */
package com.zalnera.tvbip.dac.logclient.types;

interface LogFields {
}
