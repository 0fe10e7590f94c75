package com.zalnera.atv.common.ppi.common;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;
import com.zalnera.atv.common.license.SignatureVerifier;
import com.zalnera.atv.common.ppi.baen.Ppi;
import com.zalnera.atv.common.ppi.baen.PpiInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PpiParser {

	/**
	 * Parse the given encoded data into a PPI value object.
	 * <p/>
	 * <pre>
	 * Version Code:       Uint8, byte 0
	 *      Only versions 1 and 2 are parsed further.
	 * </pre>
	 * <p/>
	 * <pre>
	 * User Profile:       bytes 1-22
	 *      byte 1:      Cool              Uint8
	 *      byte 2:      User Tag          Uint8
	 *      bytes 3-6:   Area Code         Int32
	 *      bytes 7-10:  Area Code         Int32
	 *      bytes 11-14: Real Area Code    Int32
	 *      bytes 15-22: Expiry time       Int64 (hours)
	 * </pre>
	 * <p/>
	 * <pre>
	 * Datasource:       bytes 23-end, variable length
	 * </pre>
	 * 
	 * @param ppi
	 *            encoded ppi string
	 * @param verify
	 *            verify signature or not
	 * @return Will never return <code>null</code>.
	 * @throws WayException
	 *             If failed to parse any field.
	 * @throws InvalidSignatureException
	 *             If signature verification is failed.
	 */
	public static Ppi parse(String ppi, boolean verify) {

		if (TextUtils.isEmpty(ppi)) {
			throw new WayException("Empty PPI String : " + ppi);
		}

		Base64 bc = new Base64(true);

		byte[] baDecoded = bc.decode(ppi);

		try {
			if (baDecoded.length < 64) {
				throw new WayException("Not valid PPI string as the length is  : " + baDecoded.length + " and ppiString is " + ppi);
			}

			Ppi ppiValue = new Ppi(); // result

			// Set Version
			int version = baDecoded[0] & 0xff;

			if (version == 1 || version == 2) {
				int cool = baDecoded[1] & 0xff;
				int tag = baDecoded[2] & 0xff;
				int interactRegion = ByteBuffer.wrap(baDecoded, 3, 4).order(ByteOrder.BIG_ENDIAN).getInt();
				int deliveryArea = ByteBuffer.wrap(baDecoded, 7, 4).order(ByteOrder.BIG_ENDIAN).getInt();
				int ipRegion = ByteBuffer.wrap(baDecoded, 11, 4).order(ByteOrder.BIG_ENDIAN).getInt();
				long expiryTime = ByteBuffer.wrap(baDecoded, 15, 8).order(ByteOrder.BIG_ENDIAN).getLong();

				List<Integer> regionList = new ArrayList<Integer>();
				regionList.add(interactRegion);
				regionList.add(deliveryArea);

				PpiInfo ppiV = new PpiInfo();
				ppiV.setAreaCodes(regionList);
				ppiV.setCool(cool);
				ppiV.setRealAreaCode(ipRegion);
				ppiV.setTag(tag);
				ppiV.setExpireHour(expiryTime);
				ppiValue.setInfo(ppiV);
				ppiValue.setVersion(version);
				byte[] header = Arrays.copyOf(baDecoded, 23);
				byte[] signature = Arrays.copyOfRange(baDecoded, 23, baDecoded.length);
				ppiValue.setDataSource(Base64.encodeBase64String(signature));
				if (verify && !SignatureVerifier.verifySignature(header, signature, version)) {
					throw new InvalidSignatureException("Digit signature verify failed for PPI  " + ppiValue);
				}

			}

			return ppiValue;
		} catch (InvalidSignatureException e) {
			throw e;
		} catch (WayException e) {
			throw new WayException("Parser PPI String error : " + ppi, e);
		}
	}
}
