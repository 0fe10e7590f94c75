package com.ixraren.common.atv.dac.logclient.core;

public interface BinaryDecoder extends Decoder {
   public byte[] decode(byte[] source) throws DecoderException;
}
