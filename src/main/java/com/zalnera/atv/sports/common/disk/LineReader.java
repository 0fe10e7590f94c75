/*
 * Reads UTF-8 text lines from an InputStream through a reusable byte buffer, splitting on '\n' and
 * dropping one '\r' before it. readLine first scans the bytes already buffered. A line that runs
 * past the end of the buffer is collected in a growable byte stream while fillBuffer refills the
 * buffer. pos and limit mark the unread window of buf, and both reading and closing lock on the
 * stream.
 */
package com.zalnera.atv.sports.common.disk;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

class LineReader implements Closeable {
	private final Charset charset;

	private final InputStream in;
	private byte[] buf;
	private int pos;
	private int limit;

	private void fillBuffer() throws IOException {
		int result = in.read(buf, 0, buf.length);
		if (result == -1) {
			throw new EOFException();
		}
		pos = 0;
		limit = result;
	}

	@Override
	public void close() throws IOException {
		synchronized (in) {
			if (buf != null) {
				buf = null;
				in.close();
			}
		}
	}
	
	public boolean isEndOfStream() {
	    return limit == -1;
	}

	public String readLine() throws IOException {
		synchronized (in) {
			if (buf == null) {
				throw new IOException("LineReader is closed");
			}
			if (pos >= limit) {
				fillBuffer();
			}

			for (int i = pos; i != limit; ++i) {
				if (buf[i] == '\n') {
					// For the bytes "ab\r\n" with pos 0, the '\n' is at index 3 and byte 2 is
					// '\r', so lineEnd is 2 and the line is "ab".
					int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
					String res = new String(buf, pos, lineEnd - pos, charset.name());
					pos = i + 1;
					return res;
				}
			}

			// Inside this subclass, buf and count are the output stream's own fields, not the
			// reader's buffer. toString strips a '\r' left at the end when the '\n' only arrived
			// in the next chunk.
			ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
				@Override
				public String toString() {
					int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
					try {
						return new String(buf, 0, length, charset.name());
					} catch (UnsupportedEncodingException e) {
						throw new AssertionError(e);
					}
				}
			};

			while (true) {
				out.write(buf, pos, limit - pos);

				// limit is set before refilling so that, if fillBuffer reaches end of stream and
				// throws EOFException, limit stays -1 and isEndOfStream reports true.
				limit = -1;
				fillBuffer();

				for (int i = pos; i != limit; ++i) {
					if (buf[i] == '\n') {
						if (i != pos) {
							out.write(buf, pos, i - pos);
						}
						pos = i + 1;
						return out.toString();
					}
				}
			}
		}
	}

	public LineReader(InputStream in, Charset charset) {
		this(in, 8192, charset);
	}
	
	public LineReader(InputStream in, int bufferSize, Charset charset) {
		if (in == null || charset == null) {
			throw new NullPointerException();
		}
		if (bufferSize < 0) {
			throw new IllegalArgumentException("capacity <= 0");
		}
		// Any charset other than UTF-8 is rejected.
		if (!charset.equals(StandardCharsets.UTF_8)) {
			throw new IllegalArgumentException("Unsupported encoding");
		}

		this.in = in;
		this.charset = charset;
		buf = new byte[bufferSize];
	}
}
