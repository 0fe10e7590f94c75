/*
 * Narrows Encoder to byte arrays and reports failure with the Commons Codec EncoderException.
 */
package com.ixraren.common.atv.dac.logclient.core;
import org.apache.commons.codec.EncoderException;

public interface BinaryEncoder extends Encoder {
   byte[] encode(byte[] source) throws EncoderException;
}
