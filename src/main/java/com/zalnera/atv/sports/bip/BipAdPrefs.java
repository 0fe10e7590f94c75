/*
 * Persists ad-related flags and a QR counter in the preference file "bip_free_ad" through one
 * lazily created shared instance. Each reader and writer fetches the preferences from the base
 * factory, so every call sees the latest stored values. Boolean writes go through apply, while the
 * counter increment uses commit.
 */
package com.zalnera.atv.sports.bip;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.atv.sports.factory.BasePreferenceFactory;

public class BipAdPrefs extends BasePreferenceFactory {

    private static BipAdPrefs instance;

    private BipAdPrefs(Context context, String name) {
        super(context, name);
    }

    /**
     * The first caller's Context builds the instance; later calls ignore their argument and return
     * the same object.
     */
    public static BipAdPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BipAdPrefs(context, "bip_free_ad");
        }
        return instance;
    }

    public boolean isFreeAd() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean("free_ad", false);
    }

    /**
     * Returns 0 when the counter was never written or has been reset.
     */
    public int getQrFrom() {
        SharedPreferences preferences = getPreferences();
        return preferences.getInt("qrFrom", 0);
    }

    public void markPaySource() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pay_source", true);
        editor.apply();
    }

    public void clearPaySource() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pay_source", false);
        editor.apply();
    }

    public void incrementQrFrom() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // Reads the stored count through getQrFrom and writes it back plus one, e.g. 2 becomes 3;
        // commit writes synchronously, and its success result is discarded.
        editor.putInt("qrFrom", getQrFrom() + 1);
        editor.commit();
    }

    public void resetQrFrom() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qrFrom", 0);
        editor.apply();
    }

    /**
     * Only this false write touches free_ad in this class, so isFreeAd returns false until some
     * other writer stores true.
     */
    public void clearFreeAd() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("free_ad", false);
        editor.apply();
    }

    public void markQrSource() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("qr_source", true);
        editor.apply();
    }

    public void clearQrSource() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("qr_source", false);
        editor.apply();
    }

}
