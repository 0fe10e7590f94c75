/*
 * Contract for applying options, setting one option, and selecting and resolving indexes.
 */
package com.zalnera.atv.player.callback;

public interface PlayerControlCallback {

  void apply(Object options);
  void setOption(int option,Object key);
  void select(int index);
  int resolveIndex(int ids);
}
