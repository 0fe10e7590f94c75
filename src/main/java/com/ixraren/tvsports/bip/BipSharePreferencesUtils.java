/*
 * Keeps analytics flags in one preferences file, named by BIP_FREE_AD, through a lazily created
 * single instance. The three boolean flags default to false; save sets them to true and clear sets
 * them back to false. The qrFrom counter starts at 0 and each save adds 1.
 */
package com.ixraren.tvsports.bip;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.common.data.SharedPreferencesFactory;

public class BipSharePreferencesUtils extends SharedPreferencesFactory {
    private static BipSharePreferencesUtils utils = null;
    public static final String BIP_FREE_AD = "bip_free_ad";

    /**
     * The first call's context creates the instance; later calls return that instance and do not
     * use their own context.
     */
    public static BipSharePreferencesUtils getInstance(Context context) {
        if (utils == null) {
            utils = new BipSharePreferencesUtils(context, BIP_FREE_AD);
        }
        return utils;
    }

    private BipSharePreferencesUtils(Context curContext, String fileName) {
        super(curContext, fileName);
    }

    public boolean getClickFreeAD() {
        return getSharedPreferences().getBoolean("free_ad", false);
    }

    public void saveClickFreeAD() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("free_ad", true);
        // commit writes synchronously, unlike apply in most other setters, so the flag is stored
        // by the time this returns.
        editor.commit();
    }

    public void clearClickFreeAD() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("free_ad", false);
        editor.apply();
    }

    public int getQRFrom() {
        return getSharedPreferences().getInt("qrFrom", 0);
    }

    /**
     * Reads the stored count and writes it plus one, so two calls starting from 0 leave 2; commit
     * stores the new value before returning.
     */
    public void saveQRFrom() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("qrFrom", getQRFrom() + 1);
        editor.commit();
    }

    public void clearQRFrom() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt("qrFrom", 0);
        editor.apply();
    }

    public boolean getQRSource() {
        return getSharedPreferences().getBoolean("qr_source", false);
    }

    public void saveQRSource() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("qr_source", true);
        editor.apply();
    }

    public void clearQRSource() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("qr_source", false);
        editor.apply();
    }

    public boolean getPaySource() {
        return getSharedPreferences().getBoolean("pay_source", false);
    }

    public void savePaySource() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("pay_source", true);
        editor.apply();
    }

    public void clearPaySource() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("pay_source", false);
        editor.apply();
    }
}
