/*
 * Static helpers for a key-based character cipher, permission checks, hex digests, IP formatting
 * and reading numbers out of text buffers and files. They share no state except the hex digit
 * table, and transform simply delegates to HloveyRC4.
 */
package com.mivaro.fpcore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Common {
	// 加解密
	static public String HloveyRC4(String aInput, String aKey) {
		// Fills a 256-entry permutation from the key, then XORs each input char with a value drawn
		// from it. Applying the same key to the output gives back the input, because the key
		// stream depends only on the key.
		int[] iS = new int[256];
		byte[] iK = new byte[256];
		for (int i = 0; i < 256; i++)
			iS[i] = i;
		int j;
		for (short i = 0; i < 256; i++) {
			// The key repeats to fill 256 slots and keeps only the low byte of each char; an empty
			// key throws ArithmeticException from the modulo.
			iK[i] = (byte) aKey.charAt((i % aKey.length()));
		}
		j = 0;
		for (int i = 0; i < 255; i++) {
			j = (j + iS[i] + iK[i]) % 256;
			int temp = iS[i];
			iS[i] = iS[j];
			iS[j] = temp;
		}
		int i = 0;
		j = 0;
		char[] iInputChar = aInput.toCharArray();
		char[] iOutputChar = new char[iInputChar.length];
		for (int x = 0; x < iInputChar.length; x++) {
			i = (i + 1) % 256;
			j = (j + iS[i]) % 256;
			int temp = iS[i];
			iS[i] = iS[j];
			iS[j] = temp;
			// i, j and the permutation carry over from char to char, so each output char depends
			// on its position as well as its input char.
			int t = (iS[i] + (iS[j] % 256)) % 256;
			int iY = iS[t];
			char iCY = (char) iY;
			iOutputChar[x] = (char) (iInputChar[x] ^ iCY);
		}
		return new String(iOutputChar);
	}
	// 校验权限
	static public boolean checkPermission(Context ctx, String permission) {
		if (TextUtils.isEmpty(permission))
			return false;
		int i = ctx.checkCallingOrSelfPermission(permission);
		return PackageManager.PERMISSION_GRANTED == i ? true : false;
	}
	// 校验权限
	static public boolean checkPermissions(Context ctx, String[] aPermissions) {
		boolean bRetCode = true;
		// Stops at the first permission not granted; an empty array gives true.
		for (int i = 0; i < aPermissions.length; i++) {
			if (!checkPermission(ctx, aPermissions[i]))
				return false;
		}
		return bRetCode;
	}
	//sha1 加密
	static public String encryptSha1(byte[] aData) {
		StringBuffer sb = new StringBuffer();
		try {			
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			sha.reset();
			sha.update(aData);
			byte[] bytes = sha.digest();
			for (int i = 0; i < bytes.length; i++) {
				// Pads single-digit bytes with a leading zero so each byte gives two lowercase hex
				// chars, 40 in all for SHA-1. If the algorithm is missing, the result is an empty
				// string.
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	// md5
	static public String encryptionMd5(byte[] aData) {
		StringBuffer sb = new StringBuffer();
		try {			
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(aData);
			byte[] bytes = md5.digest();
			for (int i = 0; i < bytes.length; i++) {
				// Same padding as encryptSha1, giving 32 lowercase hex chars.
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static int extractValue(byte[] aLine, int aOffset) {
		// Scans from aOffset up to a newline for the first digit, then takes the whole digit run:
		// "size 42 kB" from offset 0 gives 42. No digit before the newline or the end gives 0. A
		// run too large for int throws NumberFormatException.
		for (int i = aOffset; i < aLine.length && aLine[i] != 0x0a; i++) {
			if (aLine[i] >= '0' && aLine[i] <= '9') {
				int j;
				for (j = i + 1; j < aLine.length && aLine[j] >= '0'
						&& aLine[j] <= '9'; j++) {
					;
				}
				// Uses the String(byte[], hibyte, offset, count) form, so bytes i to j-1 become
				// chars with a zero high byte.
				return Integer.parseInt(new String(aLine, 0, i, j - i));
			}
		}
		return 0;
	}	
	public static String getApiLevel() {
		String sApiLevel = "";
		try {		
			sApiLevel = String.valueOf(Build.VERSION.SDK_INT);
		} catch (Exception e) {
			sApiLevel = "";
		}
		return sApiLevel;
	}
	// 转换ip地址
	public static String intToIp(int i) {

		// Lowest byte first: 0x0100A8C0 becomes 192.168.0.1.
		byte[] byteaddr = new byte[] { (byte) (i & 0xFF),
				(byte) ((i >> 8) & 0xFF), (byte) ((i >> 16) & 0xFF),
				(byte) ((i >> 24) & 0xFF) };
		InetAddress addr = null;
		try {
			addr = InetAddress.getByAddress(byteaddr);
			return addr.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return null;
	}
	/////////md5sum///////////////
	static String md5sum(String aFilename) {
		byte[] buf = new byte[1024];
		try {

			// Reads the file in 1024-byte blocks and returns uppercase hex via toHexString. Any
			// failure yields an empty string.
			InputStream fis = new FileInputStream(aFilename);
			MessageDigest md = MessageDigest.getInstance("MD5");
			for (;;) {
				int r = fis.read(buf);
				if (r <= 0)
					break;
				md.update(buf, 0, r);
			}
			fis.close();
			return toHexString(md.digest());
		} catch (Exception e) {

		}
		return "";
	}

	public static int parseFileForValue(String aToken, FileInputStream aFile) {
		byte[] buffer = new byte[1024];
		try {
			// Only the first read of at most 1024 bytes is searched, so a token later in the file
			// is not found. A read of -1 skips the loop and returns 0.
			int n = aFile.read(buffer);
			for (int i = 0; i < n; i++) {
				// A token may begin only at the start of the buffer or right after a newline. On a
				// full match, extractValue parses the first number after it.
				if (buffer[i] == 0x0a || i == 0) {
					if (buffer[i] == 0x0a) {
						i++;
					}
					int j;
					for (j = i; j < n; j++) {
						if (buffer[j] != aToken.charAt(j - i)) {
							break;
						}
						if (j - i == aToken.length() - 1) {
							return extractValue(buffer, j);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	static String toHexString(byte[] bytes) {
		StringBuilder s = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// High nibble then low nibble, in uppercase: byte 0x3C gives "3C".
			s.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			s.append(HEX_DIGITS[bytes[i] & 0xf]);
		}
		return s.toString();
	}
	/*
	 *  RC4 变换
	 *  @return 加密后密码串
	 */
	public static String transform(String aInput, String aKey) {
		String iOut = HloveyRC4(aInput, aKey);
		return iOut;
	}
}
