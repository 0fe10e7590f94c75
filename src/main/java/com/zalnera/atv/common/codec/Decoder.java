package com.zalnera.atv.common.codec;

/**
 * Providing the highest level of abstraction for Decoders.
 * <p>
 * This is the sister interface of {@link Encoder}.
 */
public interface Decoder {

}
