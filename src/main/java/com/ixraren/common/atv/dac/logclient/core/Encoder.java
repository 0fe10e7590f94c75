/*
 * A generic encoding contract on Object, extended by BinaryEncoder for byte arrays.
 */
package com.ixraren.common.atv.dac.logclient.core;
import org.apache.commons.codec.EncoderException;

interface Encoder {
   Object encode(Object source) throws EncoderException;
}
