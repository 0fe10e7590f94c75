/*
 * Static membership checks: isInSportIdList searches a fixed list of id strings, and the platform
 * methods compare AppKeys.channelId with fixed literals. Both lists are filled once in static
 * initializers that run in the order written, before any method is first used.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.sports.config.AppKeys;

import java.util.ArrayList;
import java.util.List;

public class SportIds {
    /**
     * contains compares with equals, so only an exact, case-sensitive string matches; null matches
     * nothing because the list holds no null.
     */
    private static final List<String> sportIdList = new ArrayList<>();
    /**
     * Declared final without a value and assigned in the second static block; a final static field
     * must be assigned in an initializer exactly once.
     */
    private static final List<String> specialIdList;
    static {
        sportIdList.add("230089");
        sportIdList.add("230090");
        sportIdList.add("230091");
        sportIdList.add("230096");
        sportIdList.add("230105");
        sportIdList.add("230108");
        sportIdList.add("230111");
        sportIdList.add("230112");
        sportIdList.add("230118");
        sportIdList.add("230119");

        sportIdList.add("230120");
        sportIdList.add("230121");
        sportIdList.add("230122");
        sportIdList.add("230131");

        sportIdList.add("230124");
        sportIdList.add("230125");
        sportIdList.add("230126");
        sportIdList.add("230021");

        sportIdList.add("230145");

        sportIdList.add("230128");
        sportIdList.add("230138");
        sportIdList.add("230113");
        sportIdList.add("230140");

        sportIdList.add("230141");
        sportIdList.add("230142");

        sportIdList.add("230144");
        sportIdList.add("230146");

        sportIdList.add("230147");
        sportIdList.add("230149");
    }

    static {
        specialIdList = new ArrayList<>();

        specialIdList.add("230013");
        specialIdList.add("230039");
        specialIdList.add("230042");
        specialIdList.add("230047");
        specialIdList.add("230048");
        specialIdList.add("230097");
        specialIdList.add("230108");
        specialIdList.add("230118");
        specialIdList.add("230126");
        specialIdList.add("230127");

        specialIdList.add("230128");
        specialIdList.add("230129");

        specialIdList.add("230132");
        specialIdList.add("230133");
        specialIdList.add("230134");
        specialIdList.add("230139");

        specialIdList.add("230140");
        specialIdList.add("230141");
        specialIdList.add("230142");
    }

    public static boolean isFirstPlatform(Context context) {
        // The literal is the receiver of equals, so a null channelId gives false rather than
        // throwing.
        return "230105".equals(AppKeys.channelId) || "230019".equals(AppKeys.channelId);
    }

    public static boolean isSecondPlatform(Context context) {
        // Same null-safe literal comparison as isFirstPlatform, against two other values.
        return "230117".equals(AppKeys.channelId) || "230130".equals(AppKeys.channelId);
    }

    public static boolean isInSportIdList(String idStr) {
        return sportIdList.contains(idStr);
    }

    /**
     * Returns false on every call.
     */
    public static boolean isNeverEnabled() {
        return false;
    }

    public static boolean isSpecialPlatform() {
        // TextUtils.equals accepts nulls, so a null channelId gives false.
        return TextUtils.equals(AppKeys.channelId, "230158");
    }

    public static boolean isPlatform157(){
        // A null channelId gives false, because the literal is the receiver of equals.
        return  "230157".equals(AppKeys.channelId);
    }
}
