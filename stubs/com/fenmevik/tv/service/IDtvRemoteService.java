// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IDtvRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;
import java.util.List;

/**
 * Declares the digital TV calls made on the TV service.
 */
public interface IDtvRemoteService extends IInterface {

    int addChannelToFavoriteChannelList(int p0, int p1) throws RemoteException;

    int addChannelToFavourites(int p0) throws RemoteException;

    int cancelScan() throws RemoteException;

    boolean channelDown(ChannelFilter p0) throws RemoteException;

    boolean channelUp(ChannelFilter p0) throws RemoteException;

    int cleanChannel() throws RemoteException;

    int createFavoriteChannelList() throws RemoteException;

    int deleteChannel(int p0) throws RemoteException;

    boolean deleteFavoriteChannelList(int p0) throws RemoteException;

    int getChannelCount(ChannelFilter p0) throws RemoteException;

    DtvChannelInfo getChannelInfo(int p0) throws RemoteException;

    List<DtvChannelInfo> getChannelList(ChannelFilter p0) throws RemoteException;

    void getChannelStats(DtvChannelsStats p0) throws RemoteException;

    void getCurrentAudioInfo(DtvAudioInfo p0) throws RemoteException;

    int getCurrentAudioPath() throws RemoteException;

    int getCurrentAudioStreamType() throws RemoteException;

    int getCurrentChannelNumber() throws RemoteException;

    int getCurrentVideoStreamType() throws RemoteException;

    long getDtvCurrentTime() throws RemoteException;

    int getDtvStandardType() throws RemoteException;

    List<EpgEventInfo> getEventInfo(int p0, long p1, int p2) throws RemoteException;

    List<EpgEventInfo> getEventInfoEx(int p0, long p1, int p2) throws RemoteException;

    List<DtvChannelInfo> getFavoriteChannelList(int p0) throws RemoteException;

    List<EpgEventInfo> getPFEventInfos(int p0) throws RemoteException;

    void getSubtitleInfo(DtvSubtitleInfo p0) throws RemoteException;

    boolean isCurrentChannelAudioScrambled() throws RemoteException;

    boolean isCurrentChannelVideoScrambled() throws RemoteException;

    boolean isScanInProgress() throws RemoteException;

    int lockDigitalTuner(int p0) throws RemoteException;

    int moveChannel(int p0, int p1) throws RemoteException;

    void registerObserver(IDtvServiceObserver p0) throws RemoteException;

    int removeChannelFromFavoriteChannelList(int p0, int p1) throws RemoteException;

    int removeChannelFromFavourites(int p0) throws RemoteException;

    String renameChannel(int p0, String p1) throws RemoteException;

    int selectChannel(int p0) throws RemoteException;

    int setChannelList(String p0) throws RemoteException;

    int setCurrentAudioPath(int p0) throws RemoteException;

    int setDtvAudioLangByIndex(int p0) throws RemoteException;

    int setDtvStandardType(int p0) throws RemoteException;

    int setDvbcExchangeData(int p0, int[] p1) throws RemoteException;

    int setEpgChannels(List<DtvChannelInfo> p0) throws RemoteException;

    int setPFEpgChannel(int p0) throws RemoteException;

    int setSkipChannel(int p0, boolean p1) throws RemoteException;

    int setSubtitleLang(int p0) throws RemoteException;

    int startScan(DtvScanParameters p0) throws RemoteException;

    int swapPreviousChannel() throws RemoteException;

    int unlockDigitalTuner(int p0) throws RemoteException;

    void unregisterObserver(IDtvServiceObserver p0) throws RemoteException;

    boolean updateChannelInfo(DtvChannelInfo p0) throws RemoteException;

    /**
     * This Stub has no constructor calling attachInterface and no onTransact. So it never answers
     * queryLocalInterface and never decodes incoming transactions, as generated AIDL code does.
     */
    abstract class Stub extends android.os.Binder implements IDtvRemoteService {
        public static IDtvRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IDtvRemoteService");
            // Only a binder already registered locally under this descriptor resolves. A remote
            // one gives null, where generated AIDL code returns a proxy that forwards calls.
            return iin instanceof IDtvRemoteService ? (IDtvRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
