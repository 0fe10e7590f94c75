/*
 * Turns a license string into a LicenseInfo. PpiParser decodes the string, and its fields are then
 * mapped to an expiry flag, a user character, a user tag and an area-code list. A parse failure
 * comes back as a WayException that carries the input string, while InvalidSignatureException
 * passes through unchanged.
 */
package com.zalnera.atv.common.license;

import com.zalnera.atv.common.ppi.baen.Ppi;
import com.zalnera.atv.common.ppi.baen.PpiInfo;
import com.zalnera.atv.common.ppi.baen.UserCharacter;
import com.zalnera.atv.common.ppi.baen.UserTag;
import com.zalnera.atv.common.ppi.common.InvalidSignatureException;
import com.zalnera.atv.common.ppi.common.PpiParser;
import com.zalnera.atv.common.ppi.common.WayException;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * 授权码解析器
 */
public final class LicenseParser {
    private static DateTimeZone defaultZone = DateTimeZone.forID("");

    static {
        // Once this class loads, the static block makes this zone Joda's default for the whole
        // process, and DateTime.now() in isExpired uses it.
        DateTimeZone.setDefault(defaultZone);
    }

    /**
     * 解析一段PPIString
     *
     * @param licenseString license string
     * @return LicenseInfo
     * @throws InvalidSignatureException 解密失败
     * @throws WayException              解析失败
     */
    public static LicenseInfo parseLicense(String licenseString) {

        try {
            return buildLicense(PpiParser.parse(licenseString, false));
        } catch (InvalidSignatureException e) {
            // Caught before WayException so it propagates as-is rather than being wrapped with the
            // message below.
            throw e;
        } catch (WayException e) {
            throw new WayException("Parser PPI String " + licenseString + " error : " + e.getMessage(), e);
        }

    }

    private static LicenseInfo buildLicense(Ppi ppi) {

        if (ppi == null || ppi.getInfo() == null) {
            throw new WayException("");
        }

        PpiInfo ppiInfo = ppi.getInfo();

        // 1. 是否过期
        boolean isExpired = isExpired(ppiInfo.getExpireHour());

        // 2. 是否是小号
        UserCharacter userCharacter = UserCharacter.USER_UNKNOWN;
        // Cool 0 means virtual and 1 means real; any other value leaves USER_UNKNOWN.
        if (ppiInfo.getCool() == 0) {
            userCharacter = UserCharacter.USER_VIRTUAL;
        } else if (ppiInfo.getCool() == 1) {
            userCharacter = UserCharacter.USER_REAL;
        }

        // 3. 黑名单和白名单
        UserTag userTag = UserTag.TAG_NORMAL;
        // Tag 0 maps to white and 1 to black; anything else stays TAG_NORMAL.
        if (ppiInfo.getTag() == 0) {
            userTag = UserTag.TAG_USER_WHITE;
        } else if (ppiInfo.getTag() == 1) {
            userTag = UserTag.TAG_USER_BLACK;
        }

        List<Integer> areaCodes = ppiInfo.getAreaCodes();
        // Appends to the list that getAreaCodes returns, so that list must be modifiable.
        // LicenseInfo takes index 0 as the level, so the real area code becomes the level only
        // when the list was empty.
        areaCodes.add(ppiInfo.getRealAreaCode());

        return new LicenseInfo(ppi.getVersion(), isExpired, userCharacter, userTag, areaCodes);
    }

    /**
     * 授权码是否有效
     *
     * @param expireTime 有效期
     * @return true 无效，false 有效
     */

    private static boolean isExpired(long expireTime) {
        try {
            long now = DateTime.now().getMillis() / 1000L;
            // expireTime is read as epoch seconds: with now = 1000, an expireTime of 999 is
            // expired while 1000 is not.
            return now > expireTime;
        } catch (RuntimeException e) {
            throw new WayException("Fail to get expired time form " + expireTime);
        }
    }

}
