/*
 * Defines the operations on a channel list whose entries are of type T and whose scans take
 * parameters of type S. These cover starting and cancelling scans, listing and looking up
 * channels, stepping with a filter, selecting, and editing by deleting, moving, renaming, skipping
 * or updating.
 */
package com.fenmevik.tv.common;

import java.util.List;

/**
 * A source of channels (T) that can be scanned with parameters S, listed, selected and edited.
 */
public interface IChannelContentProvider<T extends IChannelInfo, S extends ScanParametersBase> {

    boolean autoScan(S scanParameters);

    boolean cancelScan();

    boolean channelDown(ChannelFilter channelFilter);

    boolean channelUp(ChannelFilter channelFilter);

    int deleteChannel(int channelNumber);

    void disconnect();

    List<T> getChannelList(ChannelFilter channelFilter);

    T getChannelInfo(int channelNumber);

    int getCurrentChannelNumber();

    boolean isScanInProgress();

    boolean manualScan(S scanParameters);

    int moveChannel(int srcIndex, int destIndex);

    String renameChannel(int index, String newChannelName);

    int selectChannel(int channelNumber);

    int setSkipChannel(int channelNumber, boolean skipChannel);

    int swapPreviousChannel();

    boolean updateChannelInfo(T channelInfo);
}
