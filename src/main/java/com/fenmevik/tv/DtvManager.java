/*
 * Acts as the client-side proxy for a remote digital TV service. The constructor binds to that
 * service, and almost every public method checks the binding, forwards one call through the remote
 * interface and turns a RemoteException into a log line plus a fixed default such as -1, false,
 * null or an empty object. When the service connects, an observer stub is registered with it, and
 * that stub fans service callbacks out to the registered IDtvListener objects. Two pieces of local
 * state sit beside the forwarding: a per-channel cache of EPG event lists filled by getEventInfo,
 * and the present/following EPG channel number stored by setPFEpgChannel. That number is later
 * read by getCurrentEventInfo and getNextEventInfo, so setPFEpgChannel must succeed before those
 * two can ask the service for that channel.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import com.fenmevik.tv.common.AudioLang;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.common.IChannelContentProvider;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;
import com.fenmevik.tv.dtv.IDtvListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IDtvServiceObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the generic channel content provider contract for digital channels. The overridden
 * contract methods and the extra DTV-only methods follow the same bound-check-then-forward shape,
 * so changes to error defaults should keep the two groups consistent.
 */
public class DtvManager extends BaseManager implements IChannelContentProvider<DtvChannelInfo, DtvScanParameters> {

    private static final String TAG = DtvManager.class.getSimpleName();

    /**
     * Positions in a present/following event list: 0 selects the event now on air and 1 the one
     * after it, passed to getPFEventInfos by getCurrentEventInfo and getNextEventInfo.
     */
    private static final int CURRENT_EVENT_INDEX = 0;
    private static final int NEXT_EVENT_INDEX = 1;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. While it is null, every
     * forwarding method skips the remote call and returns its default, and checkAllServicesBound
     * reports false.
     */
    private IDtvRemoteService mDtvRemoteService;

    private static boolean DEBUG = false;

    /**
     * A copy-on-write list, read by ServiceObserver on binder threads and changed by addListener
     * and removeListener. Each notify loop iterates a snapshot, so changes made meanwhile take
     * effect from the next notification.
     */
    private List<IDtvListener> mListeners = new CopyOnWriteArrayList<IDtvListener>();
    /**
     * A new stub is created on each connection, and disconnect unregisters whichever one is
     * current.
     */
    private IDtvServiceObserver mServiceObserver;
    /**
     * EPG lists cached per channel, keyed by DtvChannelInfo, so lookups depend on that class's
     * equals and hashCode. Entries are written only by getEventInfo, which replaces them, and no
     * code in this class removes them.
     */
    private Map<DtvChannelInfo, ArrayList<EpgEventInfo>> mEventMap = new ConcurrentHashMap<DtvChannelInfo, ArrayList<EpgEventInfo>>();
    /**
     * -1 means no present/following channel is set. setPFEpgChannel resets it to -1 before each
     * remote call and stores the new number only when the service returns 0.
     */
    private int mPFEpgChannelNumber = -1;
    /**
     * Passed as nEventID to ask for every event of a channel. getEventInfo stores a fetched list
     * in the cache only when this value was used.
     */
    public static final int ALL_EVENT_INFO = -1;

    /**
     * Starts binding at construction. A failed bind is only logged, so the object still exists,
     * but every call returns its default until a connection arrives.
     */
    DtvManager(Context context) {
        super(context);

        // Bind to DTV remote service
        if (!createServiceBinding(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Turns the raw binder into the typed remote interface. The result is checked for
                // null just below before the observer is registered.
                mDtvRemoteService = IDtvRemoteService.Stub.asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + String.valueOf(mDtvRemoteService));
                }
                // A fresh observer per connection means a reconnect registers a new stub instead
                // of reusing one the service may have dropped.
                mServiceObserver = new ServiceObserver();
                if (mDtvRemoteService != null) {
                    try {
                        // A registration failure is logged and onServiceBound still runs, so calls
                        // can work while listeners get no callbacks from the service.
                        mDtvRemoteService.registerObserver(mServiceObserver);
                    } catch (RemoteException e) {
                        Log.e(TAG, "registerObserver failed!:", e);
                    }
                }
                // Called only after the remote reference and the observer are both in place, so
                // code reacting to the bound state can already make calls.
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The base class is told first, and the reference is cleared after, so later calls
                // see null and return defaults.
                onServiceUnbound();
                mDtvRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: "
                            + String.valueOf(mDtvRemoteService));
                }
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.DtvService")) {
            Log.e(TAG, "Service binding FAILED.");
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        // Binding is complete once the single remote service reference is non-null.
        return mDtvRemoteService != null;
    }

    /**
     * Walks the iterator and returns the description of the first event whose id equals nEventID,
     * or null when the iterator is null or nothing matches. Example: events with ids 5, 7 and 9
     * and nEventID 7 stop at the second event and return its description.
     */
    private String getEventDescriptorFromMap(Iterator<EpgEventInfo> itr,
            int nEventID) {
        String eventDesc = null;

        if (itr == null) {
            return null;
        }

        while (itr.hasNext()) {
            EpgEventInfo epgEvenetInfo = itr.next();
            if (epgEvenetInfo.getEventId() == nEventID) {
                eventDesc = epgEvenetInfo.getDescription();
                break;
            }
        }

        return eventDesc;
    }

    /**
     * Fetches present/following events for mPFEpgChannelNumber from the service and returns the
     * entry at index, or null when the list is shorter. If the service yields no list (unbound, a
     * null reply or a RemoteException), it falls back to the cached or fetched schedule from
     * getEventInfo at the DTV clock time. In that list the first entry ending after now plays the
     * role of index 0.
     */
    private EpgEventInfo getPFEventInfos(int index) {
        EpgEventInfo eventInfo = null;
        List<EpgEventInfo> PFEventInfos = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                PFEventInfos = mDtvRemoteService.getPFEventInfos(mPFEpgChannelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getDefaultSymbolRate:", e);
        }

        // Any non-null reply, even an empty one, ends the lookup here. Example: a one-element
        // reply with index 1 returns null without trying the fallback.
        if (PFEventInfos != null) {
            if (PFEventInfos.size() > index) {
                eventInfo = PFEventInfos.get(index);
            }
            return eventInfo;
        }

        // In the fallback the time comes from getDtvCurrentTime, which is -1 when the service is
        // unbound, and Time.set takes that value as milliseconds.
        Time time = new Time();
        time.set(getDtvCurrentTime());

        // -1 is ALL_EVENT_INFO, so this call can fill the cache for the PF channel as a side
        // effect.
        PFEventInfos = this.getEventInfo(mPFEpgChannelNumber, time, -1);
        if (PFEventInfos == null || PFEventInfos.size() <= index) {
            return eventInfo;
        }
        eventInfo = PFEventInfos.get(index);
        return eventInfo;
    }

    /**
     * Returns the service's result unchanged, or -1 when unbound or when the remote call throws.
     */
    public int addChannelToFavoriteChannelList(int channelNumber,
            int favoriteListId) {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.addChannelToFavoriteChannelList(
                        channelNumber, favoriteListId);
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in addChannelToFavoriteChannelList():",
                    e);
        }
        return result;
    }

    /**
     * Same pattern with the single default favourites list: -1 when unbound or on RemoteException,
     * otherwise the service's value.
     */
    public int addChannelToFavourites(int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.addChannelToFavourites(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in addChannelToFavourites():",
                    e);
        }
        return ret;
    }

    /**
     * Add a DtvListener to receive DTV notifications.
     *
     * @param listener
     */
    public void addListener(IDtvListener listener) {
        // Ignores null and listeners already registered, so each listener gets at most one copy of
        // each notification.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public boolean autoScan(DtvScanParameters scanParameters) {
        boolean success = false;
        if (scanParameters != null) {
            try {
                if (checkServiceBound(mDtvRemoteService)) {
                    int result = mDtvRemoteService.startScan(scanParameters);
                    if (result == 0) {
                        success = true;
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Remote Exception caught in autoScan():", e);
            }
        }
        return success;
    }

    @Override
    public boolean cancelScan() {
        boolean success = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                int result = mDtvRemoteService.cancelScan();
                if (result == 0) {
                    success = true;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in cancelScan():", e);
        }
        return success;
    }

    @Override
    public boolean channelDown(ChannelFilter channelFilter) {
        boolean success = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                success = mDtvRemoteService.channelDown(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() +
                        "in channelDown()");
        }
        return success;
    }

    @Override
    public boolean channelUp(ChannelFilter channelFilter) {
        boolean success = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                success = mDtvRemoteService.channelUp(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() +
                        "in channelUp()");
        }
        return success;
    }

    /**
     * Returns the service's int unchanged, or -1 when unbound or when the remote call fails.
     */
    public int createFavoriteChannelList() {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.createFavoriteChannelList();
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in createFavoriteChannelList():",
                    e);
        }
        return result;
    }

    @Override
    public int deleteChannel(int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.deleteChannel(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in deleteChannel():", e);
        }
        return ret;
    }

    /**
     * Boolean variant of the favourite-list calls: false covers both a refusal by the service and
     * no call at all.
     */
    public boolean deleteFavoriteChannelList(int favoriteListId) {
        boolean result = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.deleteFavoriteChannelList(favoriteListId);
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in deleteFavoriteChannelList():",
                    e);
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.internal.BaseManager#disconnect()
     */
    @Override
    public void disconnect() {
        // The observer is unregistered while the remote reference is still usable, before
        // super.disconnect releases the binding. If the service already dropped, this step is
        // skipped.
        if (mDtvRemoteService != null) {
            try {
                mDtvRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        super.disconnect();
    }

    /**
     * Same request as autoScan, and the same success rule: a result of 0.
     */
    public boolean fullScan(DtvScanParameters scanParameters) {
        boolean success = false;
        if (scanParameters != null) {
            try {
                if (checkServiceBound(mDtvRemoteService)) {
                    int result = mDtvRemoteService.startScan(scanParameters);
                    if (result == 0) {
                        success = true;
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Remote Exception caught in fullScan():", e);
            }
        }
        return success;
    }

    /**
     * A null filter becomes ChannelFilter(0). Because the default is 0, an unbound service cannot
     * be told apart from an empty channel list by this value.
     */
    public int getChannelCount(ChannelFilter channelFilter) {
        int ret = 0;
        if (channelFilter == null) {
            channelFilter = new ChannelFilter(0);
        }
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getChannelCount(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelCount():", e);
        }
        return ret;
    }

    @Override
    public List<DtvChannelInfo> getChannelList(ChannelFilter channelFilter) {
        if (channelFilter == null) {
            channelFilter = new ChannelFilter(0);
        }

        List<DtvChannelInfo> list = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                list = mDtvRemoteService.getChannelList(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelList():", e);
        }
        return list;
    }

    @Override
    public DtvChannelInfo getChannelInfo(int channelNumber) {
        DtvChannelInfo channelInfo = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                channelInfo = mDtvRemoteService.getChannelInfo(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelInfo():", e);
        }
        return channelInfo;
    }

    /**
     * The service fills a locally created object passed as an argument. When unbound or on failure
     * the caller receives a default-constructed DtvChannelsStats rather than null.
     */
    public DtvChannelsStats getChannelsStatistics() {
        DtvChannelsStats channelsStats = new DtvChannelsStats();
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                mDtvRemoteService.getChannelStats(channelsStats);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSubtitleInfo():", e);
        }
        return channelsStats;
    }

    /**
     * Same out-parameter shape as getChannelsStatistics. This method alone also catches
     * NullPointerException, so any such failure during the call still returns the fresh, unfilled
     * object.
     */
    public DtvAudioInfo getCurrentAudioInfo() {
        DtvAudioInfo audioInfo = new DtvAudioInfo();
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                mDtvRemoteService.getCurrentAudioInfo(audioInfo);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentAudioInfo():", e);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException Exception caught in getCurrentAudioInfo():", e);
        }
        return audioInfo;
    }

    public int getCurrentAudioPath() {
        // -1 is returned when no value came from the service.
        int audioPath = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                audioPath = mDtvRemoteService.getCurrentAudioPath();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentAudioPath():", e);
        }
        return audioPath;
    }

    public int getCurrentAudioStreamType() {
        // -1 default when unbound or on RemoteException, the same as getCurrentVideoStreamType.
        int streamType = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                streamType = mDtvRemoteService.getCurrentAudioStreamType();
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in getCurrentAudioStreamType():",
                    e);
        }
        return streamType;
    }

    @Override
    public int getCurrentChannelNumber() {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.getCurrentChannelNumber();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentChannelNumber():",
                    e);
        }
        return result;
    }

    /**
     * Index 0 of the present/following data for the channel set by setPFEpgChannel.
     */
    public EpgEventInfo getCurrentEventInfo() {
        return getPFEventInfos(CURRENT_EVENT_INDEX);
    }

    public int getCurrentVideoStreamType() {
        int streamType = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                streamType = mDtvRemoteService.getCurrentVideoStreamType();
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in getCurrentVideoStreamType():",
                    e);
        }
        return streamType;
    }

    /**
     * -1 signals that the service gave no time. getEventDescriptor treats any value up to 0 as
     * missing.
     */
    public long getDtvCurrentTime() {
        long ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService))
                ret = mDtvRemoteService.getDtvCurrentTime();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getDtvCurrentTime:", e);
        }
        return ret;
    }

    public int getDtvStandardType() {
        // -10001 is the sentinel for no answer, and setDtvStandardType returns the same value on
        // failure.
        int ret = -10001;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getDtvStandardType();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getDtvStandardType:", e);
        }
        return ret;
    }

    /**
     * Goes through getEventInfo with ALL_EVENT_INFO, so it can fill the cache. From a cache hit it
     * counts only events ending after ref_time. Otherwise it counts whatever list the service
     * returned, and it gives 0 when there is none.
     */
    public int getEventCount(int nProgramNumber, Time ref_time) {
        int count = 0;
        List<EpgEventInfo> eventList = getEventInfo(nProgramNumber, ref_time,
                ALL_EVENT_INFO);
        if (eventList != null) {
            count = eventList.size();
        }
        return count;
    }

    /**
     * Picks a reference time in three steps: the DTV clock, then the start of the current
     * present/following event, then the system clock. It then fetches the channel's full event
     * list for that time and searches it for nEventID.
     */
    public String getEventDescriptor(int nProgramNumber, int nEventID) {

        Time time = new Time();
        long timeDTV = this.getDtvCurrentTime();
        if (timeDTV <= 0) {
            EpgEventInfo currentEventInfo = getCurrentEventInfo();
            if (currentEventInfo != null) {
                // The start time is treated as seconds and scaled to the milliseconds Time.set
                // expects, and 1000L keeps the product in long arithmetic. Example: a start of
                // 1000 becomes 1,000,000 ms.
                timeDTV = currentEventInfo.getStartTimeOnDtvTime() * 1000L;
            } else {
                timeDTV = System.currentTimeMillis();
            }
        }
        time.set(timeDTV);

        List<EpgEventInfo> eventList = getEventInfo(nProgramNumber, time,
                ALL_EVENT_INFO);
        if (eventList != null) {
            return getEventDescriptorFromMap(eventList.iterator(), nEventID);
        } else {
            return null;
        }
    }

    /**
     * Needs the channel to resolve through getChannelInfo and returns null if it does not. On a
     * cache hit it returns a new list holding the events from the first one whose end time, in
     * seconds, is after ref_time. Example: cached end times 100, 200 and 300 with ref_time at 150
     * s give i = 1, so the list holds the events ending at 200 and 300. If none ends later, or the
     * entry is missing or empty, it asks the service and rewrites the cache.
     */
    public List<EpgEventInfo> getEventInfo(int channelNumber, Time ref_time,
            int nEventID) {
        ArrayList<EpgEventInfo> list = null;
        // Starts as null, so a null channel, an unbound service or a RemoteException all return
        // null.
        List<EpgEventInfo> remoteList = list;
        try {
            DtvChannelInfo channelInfo = getChannelInfo(channelNumber);
            if (channelInfo != null) {
                if (mEventMap.containsKey(channelInfo)) {
                    list = mEventMap.get(channelInfo);
                    int i = 0;
                    for (i = 0; i < list.size(); ++i) {
                        // toMillis(true) ignores the isDst field, and dividing by 1000 converts to
                        // the seconds the event end times are compared in.
                        if (list.get(i).getEndTimeOnDtvTime() > (ref_time
                                .toMillis(true) / 1000))
                            break;
                    }
                    if (i < list.size()) {
                        // found
                        ArrayList<EpgEventInfo> retList = new ArrayList<EpgEventInfo>();
                        // Returns a copy of the tail so callers cannot change the cached list
                        // through the returned one.
                        retList.addAll(list.subList(i, list.size()));
                        return retList;
                    }
                }
                // When the service is unbound, remoteList stays null and the code below stores an
                // empty list for the channel.
                if (checkServiceBound(mDtvRemoteService)) {
                    remoteList = mDtvRemoteService.getEventInfo(channelNumber,
                        ref_time.toMillis(true) / 1000, nEventID);
                }
                // Only a full-schedule reply is cached. A reply for a single event id, or a null
                // reply, stores an empty list, so the next lookup finds no match and asks the
                // service again. The list returned to the caller after a fetch is the same object
                // placed in the map.
                if (remoteList != null && nEventID == ALL_EVENT_INFO) {
                    mEventMap.put(channelInfo, (ArrayList<EpgEventInfo>) remoteList);
                } else {
                    mEventMap.put(channelInfo, new ArrayList<EpgEventInfo>());
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getEventInfo:", e);
        }
        return remoteList;
    }

    /**
     * Always goes to the service and never reads or writes mEventMap. The reference time is sent
     * as seconds, the same way as in getEventInfo.
     */
    public List<EpgEventInfo> getEventInfoEx(int channelNumber, Time ref_time,
            int nEventID) {
        List<EpgEventInfo> list = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                list = mDtvRemoteService.getEventInfoEx(channelNumber,
                        ref_time.toMillis(true) / 1000, nEventID);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getEventInfoEx:", e);
        }
        return list;
    }

    /**
     * Returns the service's list, or null when unbound or on failure.
     */
    public List<DtvChannelInfo> getFavoriteChannelList(int favoriteListId) {
        List<DtvChannelInfo> channelList = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                channelList = mDtvRemoteService.
                        getFavoriteChannelList(favoriteListId);
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in getFavoriteChannelList():",
                    e);
        }
        return channelList;
    }

    /**
     * Index 1 of the same present/following data used by getCurrentEventInfo.
     */
    public EpgEventInfo getNextEventInfo() {
        return getPFEventInfos(NEXT_EVENT_INDEX);
    }

    /**
     * Returns a default-constructed object, filled by the service only when bound and when the
     * call succeeds.
     */
    public DtvSubtitleInfo getSubtitleInfo() {
        DtvSubtitleInfo subtitleInfo = new DtvSubtitleInfo();
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                mDtvRemoteService.getSubtitleInfo(subtitleInfo);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSubtitleInfo():", e);
        }
        return subtitleInfo;
    }

    /**
     * false is the answer both for a clear channel and for no answer at all.
     */
    public boolean isCurrentChannelAudioScrambled() {
        boolean isScrambled = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                isScrambled = mDtvRemoteService.isCurrentChannelAudioScrambled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() +
                        "in isCurrentChannelAudioScrambled()");
        }
        return isScrambled;
    }
    /**
     * Same defaults as the audio check: false when unbound or on RemoteException.
     */
    public boolean isCurrentChannelVideoScrambled() {
        boolean isScrambled = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                isScrambled = mDtvRemoteService.isCurrentChannelVideoScrambled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() +
                        "in isCurrentChannelVideoScrambled()");
        }
        return isScrambled;
    }

    @Override
    public boolean isScanInProgress() {
        boolean inProgress = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                inProgress = mDtvRemoteService.isScanInProgress();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isScanInProgress():", e);
        }
        return inProgress;
    }

    /**
     * Three outcomes: -100 when unbound, -101 when the remote call throws, otherwise the service's
     * result. unlockDigitalTuner uses the same codes.
     */
    public int lockDigitalTuner(int delsys) {
        int resultDelsys = -100;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                resultDelsys = mDtvRemoteService.lockDigitalTuner(delsys);
            }

        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in lockDigitalTuner():", e);
            resultDelsys = -101;
        }
        return resultDelsys;
    }

    @Override
    public boolean manualScan(DtvScanParameters scanParameters) {
        boolean success = false;
        if (scanParameters != null) {
            try {
                if (checkServiceBound(mDtvRemoteService)) {
                    int result = mDtvRemoteService.startScan(scanParameters);
                    if (result == 0) {
                        success = true;
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Remote Exception caught in manualScan():", e);
            }
        }
        return success;
    }

    @Override
    public int moveChannel(int srcIndex, int destIndex) {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.moveChannel(srcIndex, destIndex);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in moveChannel():", e);
        }
        return result;
    }

    /**
     * Returns -1 when unbound or on RemoteException, otherwise the service's value.
     */
    public int removeChannelFromFavoriteChannelList(int channelNumber,
            int favoriteListId) {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.removeChannelFromFavoriteChannelList(
                        channelNumber, favoriteListId);
            }
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Remote Exception caught in removeChannelFromFavoriteChannelList():",
                    e);
        }
        return result;
    }

    /**
     * Same -1 default as addChannelToFavourites.
     */
    public int removeChannelFromFavourites(int channelNumber) {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.removeChannelFromFavourites(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in removeChannelFromFavourites():",
                    e);
        }
        return result;
    }

    /**
     * Remove a DtvListener from receiving DTV notifications.
     *
     * @param listener
     */
    public void removeListener(IDtvListener listener) {
        // Null and unknown listeners are ignored. A notification loop already running keeps its
        // snapshot, so a removed listener may still get that one call.
        if (listener != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    @Override
    public String renameChannel(int index, String newChannelName) {
        String name = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                name = mDtvRemoteService.renameChannel(index, newChannelName);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in renameChannel():", e);
        }
        return name;
    }

    @Override
    public int selectChannel(int channelNumber) {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.selectChannel(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() +
                        "in selectChannel()");
        }
        return result;
    }

    /**
     * -1 when unbound or on failure.
     */
    public int setCurrentAudioPath(int audioPath) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setCurrentAudioPath(audioPath);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentAudioPath():", e);
        }
        return ret;
    }

    /**
     * The index goes to the service unchanged, and -1 is the default.
     */
    public int setDtvAudioLangByIndex(int audioLangIndex) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setDtvAudioLangByIndex(audioLangIndex);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setDtvAudioLangByIndex():",
                    e);
        }
        return ret;
    }

    /**
     * Returns straight from inside the try, so -10001 is reached only when unbound or after a
     * RemoteException.
     */
    public int setDtvStandardType(int eType) {
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                return mDtvRemoteService.setDtvStandardType(eType);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setDtvStandardType:", e);
        }
        return -10001;
    }

    /**
     * The argument array is read here only in debug mode. Unlike most methods, this one also logs
     * when the service is not bound, and returns -1.
     */
    public int setDvbcExchangeData(int cmd, int[] args) {
        int ret = -1;
        try {
            if (DEBUG) {
                StringBuffer sb = new StringBuffer();
                for (int arg : args) {
                    sb.append(arg);
                    sb.append(",");
                }
                Log.d(TAG, "setDvbcExchangeData parameter: " + sb.toString());
            }
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setDvbcExchangeData(cmd, args);
            } else {
                Log.e(TAG, "DtvRemoteService is not ready");
            }
        } catch (android.os.RemoteException e) {
            Log.e(TAG, "setDvbcExchangeData error", e);
        }
        return ret;
    }

    /**
     * The list is passed to the service as given, and -1 is returned when no call was made or it
     * failed.
     */
    public int setEpgChannels(List<DtvChannelInfo> channelList) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService))
                ret = mDtvRemoteService.setEpgChannels(channelList);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setEpgChannels:", e);
        }
        return ret;
    }

    /**
     * Clearing the field before the call means a failed or throwing call leaves no channel set.
     * Example: after setPFEpgChannel(5) returns 0 the field is 5; a later setPFEpgChannel(7) that
     * returns 1 leaves it at -1.
     */
    public int setPFEpgChannel(int nProgramNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                mPFEpgChannelNumber = -1;
                ret = mDtvRemoteService.setPFEpgChannel(nProgramNumber);
                if (ret == 0) {
                    mPFEpgChannelNumber = nProgramNumber;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPFEpgChannel:", e);
        }
        return ret;
    }

    @Override
    public int setSkipChannel(int channelNumber, boolean skipChannel) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setSkipChannel(channelNumber, skipChannel);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSkipChannel():", e);
        }
        return ret;
    }

    /**
     * Converts the language string to an index with AudioLang before sending it, so the service
     * receives only that index.
     */
    public int setSubtitleLang(String language) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setSubtitleLang(AudioLang
                        .getAudioLangIndex(language));
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSubtitleLang():", e);
        }
        return ret;
    }

    @Override
    public int swapPreviousChannel() {
        int result = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result = mDtvRemoteService.swapPreviousChannel();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() +
                       "in swapPreviousChannel()");
        }
        return result;
    }

    /**
     * Same -100 and -101 codes as lockDigitalTuner.
     */
    public int unlockDigitalTuner(int delsys) {
        int resultDelsys = -100;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                resultDelsys = mDtvRemoteService.unlockDigitalTuner(delsys);
            }

        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in unlockDigitalTuner():", e);
            resultDelsys = -101;
        }
        return resultDelsys;
    }

    @Override
    public boolean updateChannelInfo(DtvChannelInfo channelInfo) {
        if (DEBUG) {
            Log.d(TAG, "updateChannelInfo called");
        }
        boolean ret = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.updateChannelInfo(channelInfo);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in updateChannelInfo():", e);
        }
        return ret;
    }

    /**
     * Receives service callbacks and forwards each one unchanged to every listener in registration
     * order. A runtime exception from one listener ends that loop, so listeners after it miss that
     * notification.
     */
    private class ServiceObserver extends IDtvServiceObserver.Stub {

        @Override
        public void notifyChannelSelect(int channelID, int channelNumber) {
            for (IDtvListener listener : mListeners) {
                listener.notifyChannelSelect(channelID, channelNumber);
            }
        }

        @Override
        public void notifyDtvStandardChanged(int channelType) {
            for (IDtvListener listener : mListeners) {
                listener.notifyDtvStandardChanged(channelType);
            }
        }

        @Override
        public void notifyEventInfoUpdate(int type, int channelNumber) {
            if (DEBUG) {
                Log.d(TAG, "call notifyEventInfoUpdate reason:" + type
                        + " originalChannelId:" + channelNumber);
            }

            // 0: present/following event update, 1: scheduled event update
            if (type == 0) {
                for (IDtvListener listener : mListeners) {
                    listener.notifyPFEventInfoUpdate();
                    listener.notifyPFEventInfoUpdate(channelNumber);
                }
            } else if (type == 1) {
                for (IDtvListener listener : mListeners) {
                    listener.notifyScheduledEventInfoUpdate(channelNumber);
                }
            }
        }

        @Override
        public void notifyScanCanceled() {
            for (IDtvListener listener : mListeners) {
                listener.notifyScanCanceled();
            }
        }

        @Override
        public void notifyScanCompleted() {
            for (IDtvListener listener : mListeners) {
                listener.notifyScanCompleted();
            }
        }

        @Override
        public void notifyScanError() {
            for (IDtvListener listener : mListeners) {
                listener.notifyScanError();
            }
        }

        @Override
        public void notifyScanFrequency(int freq) {
            for (IDtvListener listener : mListeners) {
                listener.notifyScanFrequency(freq);
            }
        }

        @Override
        public void notifyScanPercentageProgress(int progress, int channelCount) {
            for (IDtvListener listener : mListeners) {
                listener.notifyScanPercentageProgress(progress, channelCount);
            }
        }

        @Override
        public void notifyScanProgress(DtvChannelInfo channelInfo) {
            // Each listener receives the same DtvChannelInfo object from the service.
            for (IDtvListener listener : mListeners) {
                listener.notifyScanProgress(channelInfo);
            }
        }

        @Override
        public void notifyScanStarted() {
            for (IDtvListener listener : mListeners) {
                listener.notifyScanStarted();
            }
        }

    }

}
