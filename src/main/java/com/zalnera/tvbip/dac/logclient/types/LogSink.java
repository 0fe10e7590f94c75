/*
 * Declares a public, memberless interface built on the package-private LogBase.
 */
package com.zalnera.tvbip.dac.logclient.types;

public interface LogSink extends LogBase{
}
