package com.ixraren.ottplayer.xplayer;

public final class R {
  private R() {
  }
}
