/*
 * Writes each log straight to Android logcat, keeping the given priority and tag.
 */
package com.ixraren.ottplayer.protocols.logger;

import android.util.Log;

/**
 * Prints log in Android logcat
 *
 */
public class LogcatLogStrategy implements LogStrategy {

  @Override public void log(int priority, String tag, String message) {
    Log.println(priority, tag, message);
  }
}
