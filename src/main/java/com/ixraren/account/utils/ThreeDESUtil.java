package com.ixraren.account.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ThreeDESUtil {
	static {
		System.loadLibrary("account-libso");
	}

	private final static String key = getKeyFromJNI();

	private final static String ivKey = getIVKeyFromJNI();

	private final static byte[] defaultIv = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };

	public static int getVersion(){
		return 2;
	}

	/**
	 * Decrypt data.
	 *
	 * @param data
	 *            the data
	 * @return String the decode data
	 * @throws UnsupportedEncodingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static String decrypt(String data, int version) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (version <= 0) {
			throw new InvalidParameterException();
		}
		byte[] iv = hexStringToBytes(ivKey);
		String jsonStr = decryptWithKeys(data, key, iv);
		return jsonStr;
	}

	/**
	 * build new mDESKey
	 *
	 * @param desKey
	 *            the desKey
	 * @return Key the secretKey
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws InvalidKeyException
	 */
	private static Key buildDesKey(String desKey)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {

		byte[] abyte1 = Base64Util.decode(desKey);
		DESedeKeySpec mDESKey = new DESedeKeySpec(abyte1);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		// Create a secret key.
		Key secretKey = keyFactory.generateSecret(mDESKey);
		return secretKey;
	}

	/**
	 * build iv Params
	 *
	 * @param iv
	 *            the ivKeyBuf
	 * @return ivParamsSpec the IvParameterSpec
	 */
	private static IvParameterSpec buildIv(byte[] iv) {
		return new IvParameterSpec(iv);
	}

	/**
	 * convert the data from String to byte[]
	 *
	 * @param data
	 *            the data
	 * @return the byte[]
	 */

	private static byte[] toBytes(String data) {
		return ByteConverter.convert(data);
	}

	/**
	 *
	 * @param data
	 * @param desKey
	 * @param iv
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 */
	private static String decryptWithKeys(String data, String desKey, byte[] iv)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] eData = toBytes(data);

		Key secretKey = buildDesKey(desKey);

		IvParameterSpec mIV = (iv.length != 0 ? buildIv(iv) : buildIv(defaultIv));

		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, mIV);
		byte[] byteArray = cipher.doFinal(eData);

		return new String(byteArray, "UTF-8");
	}

	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'A', 'B', 'C', 'D', 'E', 'F' };

	private static byte[] hexStringToBytes(String key) {

		if (key.length() % 2 != 0) {
			throw new IllegalArgumentException();
		}

		char[] hexStrCs = key.toCharArray();
		byte[] res = new byte[key.length() / 2];
		int i = 0;

		for (int j = 0; i < key.length(); j++) {
			String tmpKey = "" + hexStrCs[i] + hexStrCs[i + 1];
			int tmpRes = Integer.parseInt(tmpKey, 16) & 0xff;

			res[j] = new Integer(tmpRes).byteValue();
			i += 2;
		}
		return res;
	}

	private final static native String getKeyFromJNI();

	private final static native String getIVKeyFromJNI();

}
