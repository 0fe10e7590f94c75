package com.zalnera.atv.common.codec;

/**
 * Byte to byte decoder.
 */
public interface BinaryDecoder extends Decoder {

}
