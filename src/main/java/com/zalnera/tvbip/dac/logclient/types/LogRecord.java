/*
 * Declares a public, memberless interface built on the package-private LogFields.
 */
package com.zalnera.tvbip.dac.logclient.types;

public interface LogRecord extends LogFields {
}
