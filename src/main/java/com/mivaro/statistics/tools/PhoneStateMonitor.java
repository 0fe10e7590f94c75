/*
 * Keeps the latest cell signal level reported by the platform in the shared static
 * StatisticsService.cellSignal, as text such as "3" (SignalStrength.getLevel gives 0 to 4).
 */
package com.mivaro.statistics.tools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * 监听手机信号强度，记为移动网络信号（StatisticsService.cellSignal）
 */
final class PhoneStateMonitor extends PhoneStateListener {
    final StatisticsService service;

    PhoneStateMonitor(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // A null strength leaves the last value in place.
        if (signalStrength != null) {
            StatisticsService.cellSignal = String.valueOf(signalStrength.getLevel());
        }
    }
}
