/*
 * Converts primitives and strings to and from byte arrays in little-endian order, least
 * significant byte first. Each write returns the number of bytes it used, so callers can advance
 * an offset. Strings are framed as a four-byte length holding the byte count, followed by two
 * bytes per UTF-16 char, and the measure methods report these sizes ahead of time. No method
 * checks bounds, so the array must hold the full width starting at offset.
 */
package com.ixraren.tv.utils;

public class UtilsByteStream extends AbsUtil
{
	public static int measureByte()
	{
		return 1;
	}

	public static int measureShort()
	{
		return 2;
	}

	public static int measureInt()
	{
		return 4;
	}

	public static int measureLong()
	{
		return 8;
	}

	/**
	 * Matches writeString's framing: "ab" needs 4 + 2*2 = 8 bytes, and null or empty still takes
	 * the four-byte length field.
	 */
	public static int measureString(String str)
	{
		if (str != null && str.length() > 0)
		{
			return 2 * str.length() + 4;
		} else
			return 4;

	}

	public static byte readByte(byte[] buff, int offset)
	{
		return buff[offset];
	}

	public static short readShort(byte[] buff, int offset)
	{
		// The byte at offset+1 is the high byte, so bytes 0x34, 0x12 give 0x1234; each mask stops
		// a negative byte's sign extension from spreading into other bits.
		int firstVal = (buff[offset + 1] << 8) & 0xff00;
		int sencondVal = buff[offset] & 0xff;
		int shortVal = firstVal | sencondVal;

		return (short) shortVal;
	}

	public static int readInt(byte[] buff, int offset)
	{
		int last0xVal = (buff[offset + 1] << 8) & 0x0000ff00;
		int first0xVal = (buff[offset + 2] << 16) & 0x00ff0000;
		int last2xVal = (buff[offset + 3] << 24) & 0xff000000;
		int tailval = buff[offset] & 0xff;
		int intVal = last2xVal | first0xVal | last0xVal | tailval;

		return intVal;
	}

	public static long readLong(byte[] buff, int offset)
	{
		// The low int is shifted up and then logically back down to clear its sign-extended upper
		// 32 bits, so a low half of 0xFFFFFFFF stays 0x00000000FFFFFFFF instead of acting as -1
		// when the high half is added.
		long longval0 = readInt(buff, offset);
		longval0 = longval0 << 32;
		longval0 = longval0 >>> 32;

		long longval1 = readInt(buff, offset + 4);
		longval1 = longval1 << 32;

		return longval0 + longval1;
	}

	/**
	 * 一个整形值描述字符串长度，双字节字符。
	 * 
	 * @param buff
	 * @param offset
	 * @param stringVal
	 * @return number of bytes read, including the length field
	 */
	public static int readString(byte[] buff, int offset, StringBuilder stringVal)
	{
		int slen = readInt(buff, offset);
		offset += 4;
		// The stored length counts bytes, not chars, so each pass consumes two bytes and builds
		// one char, low byte first.
		for (int i = 0; i < slen; i += 2)
		{
			int firstChar = (buff[offset + i + 1] << 8) & 0xff00;
			int lastChar = buff[offset + i] & 0xff;
			char c = (char) (firstChar + lastChar);
			stringVal.append(c);
		}
		return slen + 4;
	}

	public static int writeByte(byte[] buff, byte v, int offset)
	{
		buff[offset] = v;
		return measureByte();
	}

	public static int writeShort(byte[] buff, short v, int offset)
	{
		buff[offset + 0] = (byte) (v & 0xff);
		buff[offset + 1] = (byte) ((v >> 8) & 0xff);
		return measureShort();
	}

	public static int writeInt(byte[] buff, int v, int offset)
	{
		buff[offset + 0] = (byte) (v & 0xff);
		buff[offset + 1] = (byte) ((v >> 8) & 0xff);
		buff[offset + 2] = (byte) ((v >> 16) & 0xff);
		buff[offset + 3] = (byte) ((v >> 24) & 0xff);
		return measureInt();
	}

	public static int writeLong(byte[] buff, long v, int offset)
	{
		buff[offset + 0] = (byte) (v & 0xff);
		buff[offset + 1] = (byte) ((v >> 8) & 0xff);
		buff[offset + 2] = (byte) ((v >> 16) & 0xff);
		buff[offset + 3] = (byte) ((v >> 24) & 0xff);
		buff[offset + 4] = (byte) ((v >> 32) & 0xff);
		buff[offset + 5] = (byte) ((v >> 40) & 0xff);
		buff[offset + 6] = (byte) ((v >> 48) & 0xff);
		buff[offset + 7] = (byte) ((v >> 56) & 0xff);
		return measureLong();
	}

	public static int writeString(byte[] buff, String v, int offset)
	{
		char[] chars = v.toCharArray();
		int shift = writeInt(buff, chars.length * 2, offset);
		int startOff = offset + shift;
		for (int i = 0; i < chars.length; ++i)
		{
			// The low byte of each char goes first, matching readString, and the length written
			// above is chars*2, the byte count.
			buff[startOff + i * 2] = (byte) chars[i];
			buff[startOff + i * 2 + 1] = (byte) (chars[i] >> 8);
		}
		return chars.length * 2 + 4;
	}
}
