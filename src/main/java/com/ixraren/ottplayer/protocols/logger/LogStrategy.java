package com.ixraren.ottplayer.protocols.logger;

/**
 * An abstraction of how logs would be handled and print out
 *
 */
public interface LogStrategy {

  /**
   * Final output step for a log entry, after formatting has been applied.
   */
  void log(int priority, String tag, String message);
}
