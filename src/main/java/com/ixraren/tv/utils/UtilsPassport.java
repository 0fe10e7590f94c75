/*
 * Reads the logged-in user's account details from the launcher's LOGIN content provider into one
 * shared PassportInfo. getPassport creates that object on its first call and refreshes it on every
 * call. getPassportInternal must run after that creation because it writes into sPassport
 * directly.
 */
package com.ixraren.tv.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ixraren.tv.utils.model.PassportInfo;

public class UtilsPassport extends AbsUtil {
    public static final Uri LOGIN_URI = Uri.parse("content://com.ixraren.launcher.provider.LOGIN/userInfo");
    private static PassportInfo sPassport;

    private static void getPassportInternal() {
        ContentResolver resolver = mCtx.getContentResolver();
        Cursor cursor = resolver.query(LOGIN_URI, null, null, null, null);
        if (cursor != null) {
            Bundle bund = cursor.getExtras();
            // Values come from the cursor's extras, and when the provider returns the shared empty
            // Bundle the previous values are kept. Missing keys fall back to false, empty strings
            // or -1.
            if (bund != Bundle.EMPTY) {
                sPassport.isLogined = bund.getBoolean("isLogined", false);
                sPassport.userid = bund.getString("userid", "");
                sPassport.userpic = bund.getString("userpic", "");
                sPassport.username = bund.getString("username", "");
                sPassport.nickname = bund.getString("nickname", "");
                sPassport.token = bund.getString("token", "");
                sPassport.vipType = bund.getInt("vipType", -1);
                sPassport.isYearVip = bund.getBoolean("isYearVip", false);
                sPassport.vipValidDate = bund.getString("vipValidDate", "");
                sPassport.isVipValid = bund.getBoolean("isVipValid", false);
                sPassport.userMode = bund.getInt("usermode", -1);
            }
            cursor.close();
        }
    }

    public PassportInfo getPassport() {
        if (sPassport == null) {
            sPassport = new PassportInfo();
        }
        getPassportInternal();
        return sPassport;
    }
}
