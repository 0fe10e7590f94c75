/*
 * Holds the result of a parsed license, of which only the level is kept.
 */
package com.zalnera.atv.common.license;

import com.zalnera.atv.common.ppi.baen.UserCharacter;
import com.zalnera.atv.common.ppi.baen.UserTag;

import java.util.List;

/**
 * 授权码解析的结果
 */

public class LicenseInfo {
    private final int level;

    public LicenseInfo(int version, boolean isExpired, UserCharacter userCharacter,
                       UserTag userTag, List<Integer> areaCodes) {
        // level is the first area code, or -99 when the list is empty; a null list throws on
        // size().
        if (areaCodes.size() > 0) {
            level = areaCodes.get(0);
        } else {
            level = -99;
        }
        if (areaCodes.size() > 1) {
            areaCodes.get(1).intValue();
        }
        if (areaCodes.size() > 2) {
            areaCodes.get(2).intValue();
        }
    }

    public int getLevel() {
        return level;
    }
}
