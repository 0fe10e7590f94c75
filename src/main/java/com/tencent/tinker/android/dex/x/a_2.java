package com.tencent.tinker.android.dex.x;

/**
 * A class that can read raw bytes.
 */
public interface a_2 {
    /**
     * Returns one byte for each call.
     */
    byte readByte();
}
