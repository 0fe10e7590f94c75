package com.ixraren.ottplayer.protocols.logger;

/**
 * Used for getting logs to send to any place you wish.
 *
 */
public interface LogAdapter {

  /**
   * Used to determine whether log should be printed out or not.
   *
   * @param priority is the log level e.g. DEBUG, WARNING
   * @param tag is the given tag for the log message.
   *
   * @return is used to determine if log should printed.
   */
  boolean isLoggable(int priority, String tag);

  /**
   * Each log will use this pipeline
   *
   * @param priority is the log level e.g. DEBUG, WARNING
   * @param tag is the given tag for the log message
   * @param message is the given message for the log message
   */
  void log(int priority, String tag, String message);
}
