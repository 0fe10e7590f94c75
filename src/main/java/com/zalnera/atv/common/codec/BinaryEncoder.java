package com.zalnera.atv.common.codec;

/**
 * Byte to byte encoder.
 */
public interface BinaryEncoder extends Encoder {

}
