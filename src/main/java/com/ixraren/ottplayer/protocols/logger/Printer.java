package com.ixraren.ottplayer.protocols.logger;

/**
 * You can use a concrete instance of Printer.
 *
 */
public interface Printer {

  /**
   * Provides ability to add whatever tag you want, where "t" is the tag name.<br>
   * Allows you to add tag when you want to when you use this method otherwise it will use the configured tag.
   *
   * @param tag is the tag you want to use for the log trace.
   * @return printer
   */
  Printer t(String tag);

    /**
     * Add an adapter to print outside Logcat
     *
     * @param adapter takes a log priority, a tag and a message.
     */
  void addAdapter(LogAdapter adapter);

  /**
   * Prints debug messages.<br>
   * This method takes a string with any format and the parameters inside the string.
   * e.g: Last message repeated {@code count} times {@code printer.d("Last message repeated {0} times", 5);}
   *
   * @param message to be printed.
   * @param args    is a variable which takes a number of objects and print them all with your message.
   */
  void d(String message, Object... args);

  /**
   * Print error, that takes error message with any format and the parameters inside the string.
   *
   * @param message to print.
   * @param args    is a variable which takes a number of objects and print them all with your message.
   */
  void e(String message, Object... args);

  /**
   * Print error, that takes error message with any format and the parameters inside the string.
   *
   * @param throwable takes an exception to log.
   * @param message   to be printed.
   * @param args      is a variable which takes a number of objects and print them all with your message.
   */
  void e(Throwable throwable, String message, Object... args);

  /**
   * Info level logging that takes a string with any format and the parameters inside the string.
   *
   * @param message to be printed.
   * @param args    is a variable which takes a number of objects and print them all with your message.
   */
  void i(String message, Object... args);

  /**
   * Verbose level logging that takes a string with any format and the parameters inside the
   * string.
   *
   * @param message to be printed.
   * @param args    is a variable which takes a number of objects and print them all with your message.
   */
  void v(String message, Object... args);

  /**
   * Warning level logging that takes a string with any format and the parameters inside the string.
   *
   * @param message to be printed.
   * @param args    is a variable which takes a number of objects and print them all with your message.
   */
  void w(String message, Object... args);

  /**
   * Assert level logging that takes a string with any format and the parameters inside the string.
   *
   * @param message to be printed.
   * @param args    is a variable which takes a number of objects and print them all with your message.
   */
  void wtf(String message, Object... args);

  /**
   * Formats the json content and print it.
   *
   * @param json content.
   */
  void json(String json);

  /**
   * Formats the xml content and print it.
   *
   * @param xml content.
   */
  void xml(String xml);

  /**
   * Formats the given object to String by using {@link Object#toString()}} method.
   *
   * @param object is the object you want to log.
   */
  void d(Object object);

  /**
   * Log with any priority
   *
   * @param priority is the priority for the log message.
   * @param tag      is the given tag for the log message.
   * @param message is the given message for the log message.
   * @param throwable is the throwable to log with the message.
   *
   */
  void log(int priority, String tag, String message, Throwable throwable);

  /**
   * clear all adapter
   */
  void clearLogAdapters();
}
