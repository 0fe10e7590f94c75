package com.ixraren.common.atv.dac.logclient.core;

interface Decoder {
   Object decode(Object source) throws DecoderException;
}
