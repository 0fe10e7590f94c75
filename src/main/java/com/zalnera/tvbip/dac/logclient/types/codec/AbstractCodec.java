/*
 * Base for byte encoders that write their output into a growable buffer and hand it back through
 * read. encode clears all state and calls encodeBlock twice, first with the whole input and then
 * with a length of -1. It then drains every unread byte into a new array. ensureCapacity reserves
 * room past bufferLimit, the write position, and subclasses supply isInAlphabet.
 */
package com.zalnera.tvbip.dac.logclient.types.codec;

import com.zalnera.tvbip.dac.logclient.types.LogRecord;
import com.zalnera.tvbip.dac.logclient.types.LogSink;

abstract class AbstractCodec implements LogSink, LogRecord{
	/**
	 * Unread bytes are the span from readPos to bufferLimit; this is zero once read has released
	 * the buffer.
	 */
	int available() {
		return buffer != null ? bufferLimit - readPos : 0;
	}

	protected byte[] buffer; // Buffer used for I/O

	protected int bufferLimit; // Position limit for read or write

	private int readPos; // Position used for read only

	protected boolean eof; // Track if we're at end-of-file when decoding

	// ----------------------------------------------------------------------
	// read
	// ----------------------------------------------------------------------

	int read(byte[] c, int off, int len) {
		if (buffer != null) {
			// Copies at most len bytes, so a short destination gets a partial read and the rest
			// waits.
			int readLen = Math.min(available(), len);
			System.arraycopy(buffer, readPos, c, off, readLen);
			readPos += readLen;
			// Dropping the drained buffer makes later reads return 0 or EOF, and makes the next
			// ensureCapacity allocate afresh.
			if (readPos >= bufferLimit) {
				buffer = null;
			}
			return readLen;
		} else {
			return eof ? EOF : 0; // Return -1 if we're at end of file, otherwise 0
		}
	}

	// ----------------------------------------------------------------------
	// write
	// ----------------------------------------------------------------------

	protected void ensureCapacity(int minCapacity) {
		// Grows at most once per call, to double the length or to defaultBufferSize when there is
		// no buffer.
		if (buffer == null || buffer.length < bufferLimit + minCapacity) {
			grow();
		}
	}

	/*
	 * encoding
	 */

	/** Current line position when encoding. */
	protected int lineLength;

	protected int lineCount;

	private void reset() {
		buffer = null;
		bufferLimit = readPos = 0;
		eof = false;
		lineLength = 0;
		lineCount = 0;
	}

	private void grow() {
		if (buffer == null) {
			buffer = new byte[defaultBufferSize()];
			bufferLimit = readPos = 0;
		} else {
			byte[] b = new byte[buffer.length * DEFAULT_BUFFER_RESIZE_FACTOR];
			System.arraycopy(buffer, 0, b, 0, buffer.length);
			buffer = b;
		}
	}

	protected int defaultBufferSize() {
		return DEFAULT_BUFFER_SIZE;
	}

	/**
	 * Default buffer allocation size.
	 */
	protected static final int DEFAULT_BUFFER_SIZE = 8192;

	/**
	 * The default buffer resize factor
	 */
	private static final int DEFAULT_BUFFER_RESIZE_FACTOR = 2;

	/** Value returned by read when the end of input is reached. */
	private static final int EOF = -1;

	/** Padding byte '='. */
	protected static final byte PAD_DEFAULT = '=';

	private final int unitSize;
	private final int blockSize;

	abstract void encodeBlock(byte[] in, int length, int len);

	public byte[] encode(byte[] input) {
		reset();
		if (input == null || input.length == 0) {
			return input;
		}
		encodeBlock(input, 0, input.length);
		encodeBlock(input, 0, -1);
		byte[] encoded = new byte[bufferLimit - readPos];
		read(encoded, 0, encoded.length);
		return encoded;
	}
	protected final int chunkSize;
	private final int padSize;

	protected AbstractCodec(final int unitSize, final int blockSize, final int chunkSize, final int padSize) {
		super();
		this.unitSize = unitSize;
		this.blockSize = blockSize;
		// Rounds the chunk size down to whole blocks, e.g. 10 with blockSize 4 gives 8. A
		// non-positive chunk or pad size gives 0, which turns chunking off.
		this.chunkSize = (chunkSize <= 0 || padSize <= 0) ? 0 : (chunkSize / blockSize * blockSize);
		this.padSize = padSize;
	}

	/**
	 * Returns true at the first pad or alphabet byte; null or empty arrays give false.
	 */
	protected boolean containsAlphabetOrPad(final byte[] arrayOctets) {
		if (arrayOctets == null) {
			return false;
		}
		for (int i = 0; i < arrayOctets.length; i++) {
			if (PAD_DEFAULT == arrayOctets[i] || isInAlphabet(arrayOctets[i])) {
				return true;
			}
		}
		return false;
	}

	protected abstract boolean isInAlphabet(final byte octet);

	public long encodedLength(byte[] bytes) {
		// Rounds up to whole input units, e.g. 5 bytes with unitSize 3 and blockSize 4 gives 2
		// units, so 8 bytes.
		long len = (long)((bytes.length + unitSize - 1) / unitSize) * blockSize;

		// Adds padSize for each started chunk, e.g. 8 bytes with chunkSize 76 and padSize 2 gives
		// 8 + 1 * 2 = 10.
		return chunkSize <= 0 ? len :
			len + ((chunkSize + len - 1L) / chunkSize * padSize);
	}
}
