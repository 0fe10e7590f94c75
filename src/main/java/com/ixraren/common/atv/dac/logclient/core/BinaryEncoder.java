package com.ixraren.common.atv.dac.logclient.core;

public interface BinaryEncoder extends Encoder {
   byte[] encode(byte[] source) throws EncoderException;
}
