/*
 * Log sink contract that takes a level, tag and text and can be flushed.
 */
package com.ixraren.ottplayer.protocols.logger;

public interface Ilogger {

  void onLog(int ver,String tag,String text);

  void flush();
}
