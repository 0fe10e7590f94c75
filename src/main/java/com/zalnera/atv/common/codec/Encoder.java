package com.zalnera.atv.common.codec;

/**
 * Providing the highest level of abstraction for Encoders.
 * <p>
 * This is the sister interface of {@link Decoder}.
 */
public interface Encoder {

}
