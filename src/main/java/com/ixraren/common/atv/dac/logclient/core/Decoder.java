/*
 * A generic decoding contract on Object, extended by BinaryDecoder for byte arrays.
 */
package com.ixraren.common.atv.dac.logclient.core;
import org.apache.commons.codec.DecoderException;

interface Decoder {
   Object decode(Object source) throws DecoderException;
}
