/*
 * Narrows Decoder to byte arrays and reports failure with the Commons Codec DecoderException.
 */
package com.ixraren.common.atv.dac.logclient.core;
import org.apache.commons.codec.DecoderException;

public interface BinaryDecoder extends Decoder {
   public byte[] decode(byte[] source) throws DecoderException;
}
