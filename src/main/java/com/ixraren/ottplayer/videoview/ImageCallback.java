/*
 * Notifies the caller when showImage's network download yields no bitmap.
 */
package com.ixraren.ottplayer.videoview;

public interface ImageCallback {
  void showError();
}
