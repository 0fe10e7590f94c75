/*
 * Single-method contract that receives a priority, tag and message to log.
 */
package com.ixraren.ottplayer.protocols.logger;

public interface FormatStrategy {

  void log(int priority, String tag, String message);
}
