/*
 * Callbacks for DTV events: channel selection, standard changes, PF and scheduled event updates,
 * and a scan's start, progress by frequency, percentage or found channel, and its end by
 * completion, cancellation or error.
 */
package com.fenmevik.tv.dtv;

/**
 * Receives the DTV service's scan, channel and EPG notifications from DtvManager.
 */
public interface IDtvListener {
    void notifyChannelSelect(int channelID, int channelNumber);

    void notifyDtvStandardChanged(int channelType);

    void notifyPFEventInfoUpdate();

    void notifyPFEventInfoUpdate(int channelNumber);

    void notifyScheduledEventInfoUpdate(int channelNumber);

    void notifyScanCanceled();

    void notifyScanCompleted();

    void notifyScanError();

    void notifyScanFrequency(int freq);

    void notifyScanPercentageProgress(int progress, int channelCount);

    void notifyScanProgress(DtvChannelInfo channelInfo);

    void notifyScanStarted();
}
