package com.zalnera.atv.common.disk;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * A class for reading lines of text.
 * thread-safe
 */
class LineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;
    /**
     * Buffered data is stored in {@code buf}. As long as {@code end != -1},
     * the next line is defined as {@code buf[pos..end]}. If {@code end ==
     * -1}, then the next line will have to be obtained from {@code in}.
     */
    private byte[] buf;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with a default capacity and the
     * specified charset.
     *
     * @param in      the {@code InputStream} to read data from.
     * @param charset the charset used to decode data.
     */
    public LineReader(InputStream in, Charset charset) {
        // The default buffer holds 8192 bytes.
        this(in, 8192, charset);
    }

    /**
     * Reads once from the {@code InputStream} into {@code buf} and throws an
     * {@code EOFException} if the end of the stream has been reached.
     */
    private void fillBuffer() throws IOException {
        // One read may return fewer bytes than the buffer holds, so end records how many bytes are
        // valid.
        int c = in.read(buf, 0, buf.length);
        if (c == -1) {
            throw new EOFException();
        }
        // Resetting pos discards any unread bytes, so callers copy them out before a refill.
        pos = 0;
        end = c;
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    public void close() throws IOException {
        // Locks on the final stream, not on this object, so close and readLine use the same
        // monitor. A null buf marks the reader closed, and a second close does nothing.
        synchronized (in) {
            if (null != buf) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Returns true if the {@code LineReader} has seen an {@code EOFException}
     * while reading. Once {@code isEof()} returns {@code true} no lines can
     * be obtained anymore using {@code readLine()}.
     *
     * @return true if the {@code LineReader} has seen an {@code EOFException}
     * while reading.
     */
    public boolean isEof() {
        // Only the multi-buffer path in readLine sets end to -1 before a refill. An EOF at the
        // first refill leaves end as it was.
        return end == -1;
    }


    /**
     * Returns the next line of text available from this reader. A line is
     * represented by zero or more characters followed by {@code '\n'} or
     * {@code "\r\n"}. The result does not include the line terminator.
     *
     * @return the contents of the line.
     * @throws IOException if this reader is closed, the EOF is reached before
     *                     a line terminator, or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            // Make sure this LineReader is not closed
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if buffer is empty
            if (pos >= end) {
                // Also taken on the first call, when pos and end are both 0.
                fillBuffer();
            }
            // Try to find LF in the buffer
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = i;
                    // The i != pos check keeps a '\r' that ended the previous line from being
                    // stripped. For bytes "ab\r\n" at pos 0: i = 3, lineEnd = 2, the result is
                    // "ab" and pos becomes 4.
                    if (i != pos && buf[i - 1] == '\r') {
                        lineEnd--;
                    }
                    // The name-based constructor throws UnsupportedEncodingException. This is why
                    // the constructor accepts only one charset.
                    String res = new String(buf, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those
            // already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    end - pos + 80) {
                @Override
                public String toString() {
                    // The '\r' is stripped here because it can be the last byte of one buffer
                    // while '\n' starts the next. Only one trailing '\r' is removed.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                            : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            while (true) {
                // All unconsumed bytes are copied out before fillBuffer overwrites the buffer.
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException
                end = -1;
                fillBuffer();
                // Try to find LF in the buffer
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // When i == pos, the '\n' is the first byte of the new buffer and there is
                        // nothing more to append.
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


    /**
     * Constructs a new {@code LineReader} with the specified capacity and
     * charset.
     *
     * @param in       the {@code InputStream} from where to read the data.
     * @param capacity the capacity of the local data buffer.
     * @param charset  the charset used to decode data. Only
     *                 {@code DiskUtils.DEFAULT_CHARSET} is supported.
     * @throws IllegalArgumentException if {@code capacity} is negative or the
     *                                  charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Accepting only this charset keeps the AssertionError branch in toString unreachable.
        if (!(charset.equals(DiskUtils.DEFAULT_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

}
