package com.zalnera.androidtv.tvplayer.player.util;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the legacy TV player: query parameters of a link, toasts, time texts of the controller
 * and the device's received byte count (loading traffic line).
 */
public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** The query parameters of url (decoded), name to value. */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * ms as "HH:mm:ss" when withHour, else "mm:ss" (minutes not capped; a seek length, either direction).
     */
    public static String formatTime(int ms, boolean withHour) {
        int totalSeconds = Math.abs(ms) / 1000;
        int seconds = totalSeconds % 60;
        if (withHour) {
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", totalSeconds / 60, seconds);
    }

    /** Bytes received by the device since boot (0 when the platform does not count them). */
    public static long getTotalRxBytes() {
        long bytes = TrafficStats.getTotalRxBytes();
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
