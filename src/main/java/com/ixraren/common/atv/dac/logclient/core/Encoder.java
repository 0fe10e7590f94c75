package com.ixraren.common.atv.dac.logclient.core;

interface Encoder {
   Object encode(Object source) throws EncoderException;
}
