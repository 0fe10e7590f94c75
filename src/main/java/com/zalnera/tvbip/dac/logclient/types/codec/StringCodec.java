/*
 * Decodes byte arrays to strings by charset name. Null bytes give null, and an unknown charset is
 * rethrown as an unchecked IllegalStateException.
 */
package com.zalnera.tvbip.dac.logclient.types.codec;

import java.io.UnsupportedEncodingException;

public class StringCodec {
	/**
	 * The message is the charset name, a colon, then the caught exception's text.
	 */
	private static IllegalStateException newCharsetError(final String charsetName, final UnsupportedEncodingException e) {
		return new IllegalStateException(new StringBuilder(charsetName).append(": ").append(e).toString());
	}

	public static String newString(final byte[] bytes, final String charsetName) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw newCharsetError(charsetName, e);
        }
    }

	public static String newUtf8String(final byte[] bytes) {
		return newString(bytes, "UTF-8");
	}


}
