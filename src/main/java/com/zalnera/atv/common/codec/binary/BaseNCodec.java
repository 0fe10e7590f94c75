package com.zalnera.atv.common.codec.binary;

import com.zalnera.atv.common.codec.BinaryDecoder;
import com.zalnera.atv.common.codec.BinaryEncoder;

import java.util.Arrays;

/**
 * Abstract superclass for Base-N encoders and decoders.
 * <p>
 * This class can operate in two different modes:
 * <ul>
 *   <li>Operate on chunks of data which uses {@link #encode(byte[])} and {@link #decode(byte[])}.</li>
 *   <li>Operate in a streaming mode which uses {@link #encode(byte[], int, int)},
 *   the four-argument encode/decode methods and {@link #readResults(byte[], int, int, Context2)}
 *   to allow the codecs to handle the data.</li>
 * </ul>
 * <p>
 * These values are:
 * </p>
 * <ul>
 *   <li>{@link #lineLength}. The length of each line when encoding streams. It is used in the computation
 *   of the buffer sizes during streaming operations.</li>
 *   <li>{@link #lineSeparatorLength}. The length of the line separator. It is used along with
 *   {@link #lineLength} in the computation of the buffer sizes during streaming operations.</li>
 *   <li>{@link #pad}. The {@code byte} used as padding.</li>
 *   <li>{@link #unitDecodeSize}. The size of an unencoded unit.</li>
 *   <li>{@link #unitEncodeSize}. The size of an encoded unit.</li>
 * </ul>
 */
public abstract class BaseNCodec implements BinaryEncoder, BinaryDecoder {

    /**
     * Defines the default buffer size - currently {@value}
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Default pad byte ('=').
     */
    private static final byte PAD_DEFAULT = '=';

    /**
     * Length value that notifies the encoder/decoder of the end of input.
     */
    private static final int EOF = -1;

    /**
     * Byte used pad output.
     */
    protected final byte pad;

    /**
     * Chunksize for encoding. Not used when decoding.
     * A value of zero or less implies no chunking of the encoded data.
     * Rounded down to nearest multiple of encodeSize.
     */
    protected final int lineLength;

    /**
     * Number of bytes in each full block of unencoded data
     */
    private final int unitDecodeSize;

    /**
     * Number of bytes in each full block of encoded data
     */
    private final int unitEncodeSize;

    /**
     * Length of the line separator used when encoding.
     */
    private final int lineSeparatorLength;

    /**
     * 初始化或扩容缓冲区
     */
    private byte[] resizeBuffer(Context2 context) {
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];

            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * 返回目前可用的buffer
     */
    int available(Context2 context) { // package protected
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * 写出缓冲区的数据
     */
    int readResults(byte[] b, int bPos, int bAvail, Context2 context) {
        if (context.buffer != null) {
            int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                context.buffer = null; // all buffered data has been read
            }
            return len;
        }
        return context.eof ? -1 : 0;
    }

    /**
     * 计算出需要的编码长度
     */
    public long getEncodedLength(byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for pad length
        long len = ((pArray.length + unitDecodeSize - 1) / unitDecodeSize) * (long) unitEncodeSize;
        if (lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    /**
     * Note {@code lineLength} is rounded down to the nearest multiple of the encoded block size.
     * If {@code  lineLength <= 0}, then the output will not be divided into lines (chunks).
     * @param unitDecodeSize   Number of bytes in each full block of unencoded data
     * @param unitEncodeSize   Number of bytes in each full block of encoded data
     * @param lineLength       if > 0, use chunking with a length {@code lineLength}
     * @param lineSeparatorLength        Length of the line separator.
     * @param pad   byte used as padding byte.
     */
    protected BaseNCodec(final int unitDecodeSize, final int unitEncodeSize, final int lineLength,
                         final int lineSeparatorLength, final byte pad) {
        this.unitDecodeSize = unitDecodeSize;
        this.unitEncodeSize = unitEncodeSize;
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;
        this.lineLength = useChunking ? (lineLength / unitEncodeSize) * unitEncodeSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }

    /**
     * @see BaseNCodec#BaseNCodec(int, int, int, int, byte)
     */
    protected BaseNCodec(int unitDecodeSize, int unitEncodeSize,
                         int lineLength, int lineSeparatorLength) {
        this(unitDecodeSize, unitEncodeSize, lineLength, lineSeparatorLength, PAD_DEFAULT);
    }

    /**
     * Ensure that the buffer has room for {@code size} bytes
     *
     * @param size minimum spare space required
     * @return the buffer
     */
    protected byte[] ensureBufferSize(int size, Context2 context){
        if ((context.buffer == null) || (context.buffer.length < context.pos + size)){
            return resizeBuffer(context);
        }
        return context.buffer;
    }

    /**
     * Decodes a String into octets
     *
     * @param base64String String containing encoded data
     * @return Array containing decoded data.
     */
    public byte[] decodeString(String base64String) {
        return decode(StringUtils.getBytesUtf8(base64String));
    }

    /**
     * 对 byte[] 进行编码
     */
    public byte[] encode(byte[] pArray, int off, int len) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final Context2 context = new Context2();
        encode(pArray, off, len, context);
        encode(pArray, off, EOF, context); // Notify encoder of EOF.
        final byte[] buf = new byte[context.pos - context.readPos];
        readResults(buf, 0, buf.length, context);
        return buf;
    }

    /**
     * 对byte[]进行编码
     */
    public byte[] encode(byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        return encode(pArray, 0, pArray.length);
    }

    /**
     * 对 byte[] 进行解码
     */
    public byte[] decode(byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        final Context2 context = new Context2();
        decode(pArray, 0, pArray.length, context);
        decode(pArray, 0, EOF, context); // Notify decoder of EOF.
        final byte[] result = new byte[context.pos];
        readResults(result, 0, result.length, context);
        return result;
    }

    // package protected
    abstract void encode(byte[] pArray, int i, int length, Context2 context);

    // package protected
    abstract void decode(byte[] pArray, int i, int length, Context2 context);

    /**
     * Returns whether or not the {@code octet} is in the current alphabet.
     * Does not allow whitespace or pad.
     *
     * @param value The value to test
     * @return {@code true} if the value is defined in the current alphabet, {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(byte value);

    /**
     * Tests a given byte array to see if it contains
     * at least one pad byte or character within the alphabet.
     *
     * @param arrayOctet byte array to test
     * @return {@code true} if any byte is the pad or a valid character in the alphabet;
     *         {@code false}, otherwise
     */
    protected boolean isInAlphabet(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (byte octet : arrayOctet) {
            if (pad == octet || isInAlphabet(octet)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the default buffer size.
     * @return the default buffer size.
     */
    protected int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    /**
     * Holds thread context so classes can be thread-safe.
     * <p>
     * This class is not itself thread-safe; each thread must allocate its own copy.
     */
    static class Context2 {

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         * Bitwise operations store and extract the encoding or decoding from this variable.
         */
        int ibitWorkArea;

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         * Bitwise operations store and extract the encoding or decoding from this variable.
         */
        long lbitWorkArea;

        /**
         * Buffer for streaming.
         */
        byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        int readPos;

        /**
         * Boolean flag to indicate the EOF has been reached.
         */
        boolean eof;

        /**
         * Variable tracks how many characters have been written to the current line.
         * Only used when encoding.
         */
        int currentLinePos;

        /**
         * Position within the current block while encoding or decoding.
         */
        int modulus;

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                            + "modulus=%s, pos=%s, readPos=%s]", Context2.class.getSimpleName(), Arrays.toString(buffer),
                    currentLinePos, eof, ibitWorkArea, lbitWorkArea, modulus, pos, readPos);
        }
    }
}
