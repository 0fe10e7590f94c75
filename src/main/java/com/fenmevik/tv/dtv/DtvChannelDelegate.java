/*
 * Extends the shared channel delegate for digital TV with favorite channel lists that persist, a
 * stored LCN-as-channel-number setting, and the restoring of deleted channels after an update
 * scan. Channel records go through a single native storage helper, while favorite lists live in
 * shared preferences: an index entry holds the list ids and each list keeps its channel numbers
 * under its own key. prepare must run with a non-null context before the favorite-list methods do
 * anything; until then they return -1, null or false. Deleting a channel or invalidating the
 * delegate also edits or clears the favorite lists, and merge uses the frequency given to
 * setUpdateScanProperties, then resets it.
 */
package com.fenmevik.tv.dtv;

import android.content.Context;
import android.util.Log;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;
import com.fenmevik.tv.common.SharedPrefConfigStorageHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DtvChannelDelegate extends AbstractChannelDelegate<DtvChannelInfo> {
    private static final String TAG = "DtvChannelDelegate";

    /**
     * These scramble flags are only stored and returned; nothing in this class sets them except
     * their two setters.
     */
    private boolean mIsCurrentChannelAudioScrambled = false;
    private boolean mIsCurrentChannelVideoScrambled = false;
    /**
     * Integer.MIN_VALUE means no update scan has been described; setUpdateScanProperties fills
     * these and merge resets them after every call.
     */
    private int mFrequencyPoint = Integer.MIN_VALUE;
    private int mSymbolRate = Integer.MIN_VALUE;
    private int mModulation = Integer.MIN_VALUE;

    /**
     * Stays null until prepare runs with a non-null context, and every favorite-list method checks
     * for that.
     */
    private FavoriteListManager mFCListManager = null;
    /**
     * Helper for the LCN preference; setContext creates it once and updateLcnAsChannelNumber
     * replaces it on each call.
     */
    private SharedPrefConfigStorageHelper mHelper = null;
    private NativeChannelInfoListStorageHelper mDtvNativeChannelListStorageHelper = null;
    private boolean mLcnAsChannelNumber = false;

    protected DtvChannelDelegate() {
        // add DTV_NATIVE channel list storage helper
        mDtvNativeChannelListStorageHelper = new NativeChannelInfoListStorageHelper(512);
        List<IChannelInfoListStorageHelper> helpers =
                new ArrayList<IChannelInfoListStorageHelper>();
        helpers.add(mDtvNativeChannelListStorageHelper);
        // Replaces the inherited helper list with one that holds just the native helper, so
        // channel records are read and written only through it.
        mStorageHelpers = helpers;
    }

    /**
     * Keeps favorite lists in shared preferences: "favorite_channel_lists_info" holds an index
     * such as "2@1:1a:" (count, then hex ids), and each list is an int array of channel numbers
     * under "favorite_channel_lists_" plus its hex id. listIds mirrors the index in memory, while
     * list contents are re-read from preferences on every call and never cached. It reads the
     * outer mContext, so it can be built only after setContext.
     */
    private class FavoriteListManager {
        private List<Integer> listIds = null;
        private SharedPrefConfigStorageHelper listInfoHelper = null;

        public FavoriteListManager() {
            Log.d(TAG, "FCManager: construct FavoriteChannelListsManager");
            listInfoHelper = new SharedPrefConfigStorageHelper(mContext,
                    "favorite_channel_lists_info", 32);
            listIds = new ArrayList<Integer>();
            parseListsInfo();
        }

        /**
         * Rebuilds listIds from the index and returns true on every path that ends normally.
         * Example: "3@1:2:a:" splits into "3" and "1:2:a:", then into "1", "2", "a" (String.split
         * drops the trailing empty token), giving ids 1, 2, 10 and a count that matches.
         */
        private boolean parseListsInfo() {
            Log.d(TAG, "FCManager: parseListsInfo is called");
            ConfigValue listInfo = listInfoHelper.load();

            if (null == listInfo) {
                Log.d(TAG, "The list info doesn't exist");
                return true;
            }

            // If the stored string is null, String.valueOf turns it into the text "null", which
            // has no '@' and so resets the index below.
            String info = String.valueOf(listInfo.getStringValue());
            if (info.equalsIgnoreCase("")) {
                Log.d(TAG, "the list info is empty");
                return true;
            } else {
                String[] prefItems = info.split("@");
                Log.d(TAG, "prefItems.length " + prefItems.length);
                // Anything but exactly one '@', such as "5" or "1@2@3", is treated as corrupt and
                // the whole index is discarded.
                if (prefItems.length == 2) {
                    // parse count
                    int listNum = Integer.parseInt(prefItems[0]);

                    String[] listsToParse = prefItems[1].split(":");

                    // parse each key
                    for (String key : listsToParse) {
                        try {
                            // Ids are hexadecimal to match Integer.toHexString in saveListsInfo;
                            // ids of zero or below are dropped and tokens that fail to parse are
                            // skipped.
                            int id = Integer.parseInt(key, 16);
                            if (id > 0) {
                                listIds.add(id);
                            }
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "There is an wrong fomat ID, omit it");
                        }
                    }

                    // check consistent
                    if (listNum != listsToParse.length) {
                        // For "3@1:2:" the count 3 differs from the 2 tokens, so each list whose
                        // stored array is empty is deleted, and the corrected index is written
                        // back.
                        Log.e(TAG, "The list info is not right and try to fix it");

                        // iterate over a copy, clearList removes ids from listIds
                        for (int item : new ArrayList<Integer>(listIds)) {
                            if (0 == getChannelsFromList(item).size()) {
                                clearList(item);
                            }
                        }

                        saveListsInfo();
                    }

                } else {
                    // With no ids left, saveListsInfo writes an empty string, because it adds the
                    // count prefix only when the list is not empty.
                    listIds.clear();
                    saveListsInfo();
                }
            }

            Log.d(TAG, "List info: list number is " + listIds.size() + " list info is "
                    + listIds.toString());

            return true;
        }

        /**
         * Writes listIds back as the index string; ids [1, 26] become "2@1:1a:". The trailing ':'
         * is harmless since parsing drops trailing empty tokens. Returns the save result.
         */
        private boolean saveListsInfo() {
            int listNum = listIds.size();
            StringBuffer buffer = new StringBuffer("");
            if (listNum > 0) {
                buffer.append(listNum);
                buffer.append("@");
            }

            for (int item : listIds) {
                if (item > 0) {
                    buffer.append(Integer.toHexString(item));
                    buffer.append(":");
                }
            }

            boolean ret = true;
            Log.d(TAG, "FCManager: saveListsInfo as " + buffer.toString());
            ret = listInfoHelper.save(new ConfigValue(buffer.toString()));
            if (!ret) {
                Log.e(TAG, "Something wrong happens when save list info");
            }

            return ret;
        }

        /**
         * Appends the channel number if it is not already present and saves the list, then returns
         * the channel's position in that list. A duplicate is not saved again and returns its
         * existing position; an unknown list or a failed save gives -1.
         */
        public int addChannelToList(int id, int channelNumber) {
            Log.d(TAG, "FCManager: addChannelToList, listID: " + id + ",channelNumber: "
                    + channelNumber);
            if (listIds.contains(id)) {
                List<Integer> channelIdToList = getChannelsFromList(id);
                if (!channelIdToList.contains(channelNumber)) {
                    channelIdToList.add(channelNumber);
                    boolean ret = true;
                    ret = saveList(id, channelIdToList);
                    if (!ret) {
                        Log.e(TAG, "Something wrong happens when save list;listID:" + id + " list:"
                                + channelIdToList);
                        return -1;
                    }
                } else {
                    Log.d(TAG, "The channel is already in this list");
                }
                return channelIdToList.indexOf(channelNumber);
            } else {
                Log.d(TAG, "The list doesn't exist");
                return -1;
            }
        }

        /**
         * Returns the position the channel had before removal, or -1 if the list is unknown, the
         * channel is not in it, or the save fails.
         */
        public int removeChannelFromList(int id, int channelNumber) {
            int listIndex = -1;
            Log.d(TAG, "FCManager: removeChannelFromList, listID: " + id + ",channelNumber: "
                    + channelNumber);
            if (listIds.contains(id)) {
                List<Integer> channelIdToList = getChannelsFromList(id);

                if (channelIdToList.contains(channelNumber)) {
                    listIndex = channelIdToList.indexOf(channelNumber);
                    // Removing by index matters: remove(channelNumber) would pick the int overload
                    // and treat the number as a position rather than a value.
                    channelIdToList.remove(channelIdToList.indexOf(channelNumber));
                    boolean ret = true;
                    ret = saveList(id, channelIdToList);
                    if (!ret) {
                        Log.e(TAG, "Something wrong happens when save list;listID:" + id + " list:"
                                + channelIdToList);
                        return -1;
                    }
                }
                Log.d(TAG, "The channel number is not in list");

                return listIndex;

            } else {
                Log.d(TAG, "The list doesn't exist");
                return -1;
            }
        }

        /**
         * Keeps going after a failed save so the other lists are still cleaned, and returns false
         * if any save failed. The loop reads listIds without changing it.
         */
        public boolean removeChannelFromAllLists(int channelNumber) {
            Log.d(TAG, "FCManager: removeChannelFromLists,channelNumber: " + channelNumber);

            boolean ret = true;
            for (int id : listIds) {
                List<Integer> channelIdToList = getChannelsFromList(id);
                if (channelIdToList.contains(channelNumber)) {
                    channelIdToList.remove(channelIdToList.indexOf(channelNumber));
                    if (!saveList(id, channelIdToList)) {
                        ret = false;
                    }
                }
            }

            return ret;
        }

        /**
         * The new id is one more than the last id in listIds, or 1 when there are none; with [1,
         * 2, 5] it is 6. It returns -1 if a preference already exists under that id, if the id
         * wrapped past Integer.MAX_VALUE to a negative value, or if the index cannot be saved.
         * Only the index is written here, and the new list reads as empty until a channel is
         * added.
         */
        public synchronized int createList() {
            Log.d(TAG, "FCManager: getNewList is called");
            int id = 1;

            if (listIds.size() > 0) {
                id = listIds.get((listIds.size() - 1)) + 1;
            }

            SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                    "favorite_channel_lists_" + Integer.toHexString(id), 8);

            if (id > 0) {
                if (helper.isExist()) {
                    Log.d(TAG, "The list ID assigned already exists when create a new list, list ID is "
                            + id);
                    return -1;
                } else {
                    listIds.add(id);
                    if (saveListsInfo()) {
                        return id;
                    } else {
                        return -1;
                    }
                }
            } else {
                return -1;
            }
        }

        /**
         * Deletes the list's preference, drops its id and rewrites the index; an id that is not
         * known counts as success and returns true.
         */
        public boolean clearList(int id) {
            Log.d(TAG, "FCManager: clearList is called. list id is " + id);
            if (listIds.contains(id)) {
                SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                        "favorite_channel_lists_" + Integer.toHexString(id), 8);

                helper.remove();

                listIds.remove(listIds.indexOf(id));
                return saveListsInfo();
            } else {
                return true;
            }
        }

        /**
         * Returns a new mutable list, never null; an id with no stored preference, known or not,
         * gives an empty list. Callers edit this copy and persist it through saveList.
         */
        public List<Integer> getChannelsFromList(int id) {
            SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                    "favorite_channel_lists_" + Integer.toHexString(id), 8);

            List<Integer> ret = new ArrayList<Integer>();
            Log.d(TAG, "FCManager: getChannelsFromList list id is " + id);
            ConfigValue list = helper.load();

            if (null != list) {
                for (int item : list.getIntArrayValue()) {
                    ret.add(item);
                }
            }

            Log.d(TAG, "list of channel is as " + ret.toString());
            return ret;
        }

        /**
         * Copies the Integer list into an int[] for ConfigValue; an empty list is stored as an
         * empty array, so the list's preference stays in place.
         */
        private boolean saveList(int id, List<Integer> list) {
            SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                    "favorite_channel_lists_" + Integer.toHexString(id), 8);

            boolean ret = true;
            ConfigValue value = null;

            Log.d(TAG, "FCManager: saveList is called. list ID is " + id + " list.size is "
                    + list.size());
            if (0 == list.size()) {
                value = new ConfigValue(new int[0]);
            } else {
                int[] intList = new int[list.size()];

                for (int i = 0; i < list.size(); i++) {
                    intList[i] = list.get(i);
                }

                value = new ConfigValue(intList);
            }

            Log.d(TAG, "save list as config value array " + value.toString());
            ret = helper.save(value);
            if (!ret) {
                Log.e(TAG, "Something wrong happens when save list;listID:" + id + " list:" + list);
            }
            return ret;
        }

        /**
         * Removes every list's preference, then writes an empty index.
         */
        public boolean clearAllLists() {
            Log.d(TAG, "FCManager: clearAllLists is called. Remove lists " + listIds.size());
            for (int item : listIds) {
                SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                        "favorite_channel_lists_" + Integer.toHexString(item), 8);

                helper.remove();
            }

            listIds.clear();
            return saveListsInfo();
        }

        /**
         * Returns null instead of an empty list, and otherwise the manager's own listIds rather
         * than a copy, so callers see later changes.
         */
        public List<Integer> getListIds() {
            if (listIds.size() == 0) {
                return null;
            }
            return listIds;
        }

    }

    /**
     * The manager is created once, on the first call with a usable context; later calls only
     * update the context.
     */
    public void prepare(Context context) {
        setContext(context);
        if (mContext != null && mFCListManager == null) {
            mFCListManager = new FavoriteListManager();
        }
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        if (mHelper == null) {
            mHelper = new SharedPrefConfigStorageHelper(mContext,
                    "dtv_lcn_as_channel_number", 1);
            ConfigValue configValue = mHelper.load();

            AbstractChannelDelegate.setsLcnAsChannelNumber(
                    configValue != null && configValue.getIntValue() == 1);
        }
    }

    @Override
    public int deleteChannel(int channelNumber) {
        // The base returns -1 on failure; the channel is removed from all favorite lists only
        // after a successful delete, and the result of that removal is ignored.
        int ret = super.deleteChannel(channelNumber);
        if (ret != -1) {
            if (mFCListManager != null) {
                mFCListManager.removeChannelFromAllLists(channelNumber);
            }
        }
        return ret;
    }

    @Override
    public void invalidate(boolean resetSystemDB) {
        // Invalidating also wipes every favorite list, so no list points at channels that no
        // longer exist.
        super.invalidate(resetSystemDB);
        if (mFCListManager != null) {
            mFCListManager.clearAllLists();
        }
    }

    @Override
    public void merge(int newMergeMode) {
        super.merge(newMergeMode);
        // When newMergeMode is 2, each deleted channel on the update-scan frequency is restored
        // with an empty label and its favorite, skip, lock and hidden flags cleared.
        if (mChannelInfoList != null && newMergeMode == 2) {
            List<Integer> deletedChans = new ArrayList<Integer>();
            // restore deleted channels found again on the updated frequency and move them to the end
            for (DtvChannelInfo c : mChannelInfoList) {
                if (c.getFrequency() == mFrequencyPoint
                        && c.isDeleted() == true) {
                    c.setDeleted(false);
                    c.setChannelLabel("");
                    if (c.isFavorite()) {
                        c.setFavorite(false);
                    }
                    if (c.isSkipped()) {
                        c.setSkipped(false);
                    }
                    if (c.isLocked()) {
                        c.setLocked(false);
                    }
                    if (c.isHidden()) {
                        c.setHidden(false);
                    }
                    deletedChans.add(c.getChannelNumber());
                }
            }

            // Channel numbers are collected first and moved in a second loop, rather than while
            // mChannelInfoList is being iterated; each one is moved to the last position.
            if (deletedChans.size() > 0) {
                for (Integer chan : deletedChans) {
                    moveChannel(chan, mChannelInfoList.size()-1);
                }
            }
        }

        // Reset after every merge, whatever the mode, so a later merge does not reuse old scan
        // values.
        mFrequencyPoint = Integer.MIN_VALUE;
        mSymbolRate = Integer.MIN_VALUE;
        mModulation = Integer.MIN_VALUE;
    }

    /**
     * Returns the channel's index in mChannelInfoList, or -1 if no list is loaded or the update
     * fails; an unknown channel also ends with -1. On a failed update the flag is set back so
     * memory matches storage.
     */
    public int updateFavourites(int channelNum, boolean addToFavourites) {
        ensureChannelInfoLoaded();

        if (mChannelInfoList == null) {
            return -1;
        }

        // try to get channel info by channelid
        int index = -1;
        DtvChannelInfo info = (DtvChannelInfo) getChannelInfo(channelNum);

        if (info != null) {
            index = mChannelInfoList.indexOf(info);
            if (index != -1) {
                info.setFavorite(addToFavourites);

                List<DtvChannelInfo> list = new ArrayList<DtvChannelInfo>();
                list.add(info);

                if (!update(list)) {
                    info.setFavorite(!addToFavourites);
                    return -1;
                }
            }
        }
        return index;
    }

    /**
     * Must be called before merge(2) for the restore step to find channels on the scanned
     * frequency.
     */
    public void setUpdateScanProperties(int frequencyPoint, int symbolRate, int modulation) {
        mFrequencyPoint = frequencyPoint;
        mSymbolRate = symbolRate;
        mModulation = modulation;
    }

    /**
     * This function is to update the isLcnAsChannelNumber switch.
     * When it is true, LCN should be displayed as Channel Number instead of system assigned channel number.
     */
    public void updateLcnAsChannelNumber(boolean isLcnAsChannelNumber) {
        // The flag takes effect in memory before it is saved as 1 or 0; a failed save is only
        // logged, so the setting may be lost on the next load.
        AbstractChannelDelegate.setsLcnAsChannelNumber(isLcnAsChannelNumber);
        mHelper = new SharedPrefConfigStorageHelper(mContext,
                "dtv_lcn_as_channel_number", 1);

        boolean ret = mHelper.save(new ConfigValue(isLcnAsChannelNumber ? 1 : 0));

        if (!ret) {
            Log.e(TAG, "Failed to save dtv_lcn_as_channel_number : "
                    + isLcnAsChannelNumber);
        }
    }

    /**
     * Create a new Favorite Channel List and receive a list index for it
     */
    public int createFavoriteChannelList() {
        // Returns -1 until prepare has created the manager.
        return mFCListManager == null ? -1 : mFCListManager.createList();
    }

    /**
     * Return all Favorite Channel Lists related index existing
     * null is returned if there is no list exists
     */
    public List<Integer> getAllFavoriteChannelLists() {
        // May return the manager's own list, so the result changes as lists are created or
        // deleted.
        return mFCListManager == null ? null : mFCListManager.getListIds();
    }

    /**
     * Add the channel with selected list to the listIndex passed in
     * If the channel is added to the list successfully, it's index in this list is returned
     * If the selected list doesn't exist, -1 is returned
     * If there is anything wrong happening during the process, -1 is returned
     */
    public int addChannelToFavoriteChannelList(int listId, int channelNumber) {
        ensureChannelInfoLoaded();

        DtvChannelInfo info = (DtvChannelInfo) getChannelInfo(channelNumber);
        // Only a channel that exists and is not deleted can be added; its channel number is what
        // the list stores.
        if (null == info || info.isDeleted()) {
            return -1;
        }

        if (mFCListManager != null) {
            return mFCListManager.addChannelToList(listId, channelNumber);
        } else {
            return -1;
        }

    }

    /**
     * Get the channel object based on the list input
     * null is returned if the list doesn't exist
     */
    public List<DtvChannelInfo> getFavoriteChannelList(int listId) {
        if (mFCListManager == null) {
            return null;
        }

        // getChannelsFromList gives an empty list, not null, for an id with no stored list, so an
        // unknown listId yields an empty result.
        List<Integer> channelIds = mFCListManager.getChannelsFromList(listId);
        if (channelIds == null) {
            return null;
        }
        List<DtvChannelInfo> result = new ArrayList<DtvChannelInfo>();
        DtvChannelInfo info = null;

        ensureChannelInfoLoaded();

        // Channel numbers that no longer resolve are skipped but stay stored in the list.
        for (int channeId : channelIds) {
            info = (DtvChannelInfo) getChannelInfo(channeId);

            if (info == null) {
                continue;
            }

            // A deleted channel is taken out of every favorite list the first time it is met here,
            // and left out of the result.
            if(info.isDeleted()) {
                Log.d(TAG, "remove channel from favorite lists when found channle is deleted");
                mFCListManager.removeChannelFromAllLists(channeId);
                continue;
            }

            result.add(info);
        }

        return result;
    }

    /**
     * Removes the channel number passed in from the selected list
     * If the channel is removee successfully, it's index in this list is returned
     * If there is anything wrong happening during the process, -1 is returned
     * if there is anything wrong happening during the process or the channel is
     * not in the list before moving, -1 is returned
     */
    public int removeChannelFromFavoriteChannelList(int listId, int channelNumber) {
        // Does not check whether the channel exists, so stale channel numbers can still be
        // removed.
        return mFCListManager == null ? -1 : mFCListManager.removeChannelFromList(listId,
                channelNumber);
    }

    /**
     * Delete all Lists
     */
    public boolean deleteAllFavoriteChannelLists() {
        return mFCListManager == null ? false : mFCListManager.clearAllLists();
    }

    /**
     * Delete a certain list
     */
    public boolean deleteFavoriteChannelList(int listIndex) {
        // Returns true for an id that is not known, and false only when no manager exists or the
        // index cannot be saved.
        return mFCListManager == null ? false : mFCListManager.clearList(listIndex);
    }

    public boolean isCurrentChannelVideoScrambled() {
        return mIsCurrentChannelVideoScrambled;
    }

    public void setIsCurrentChannelVideoScrambled(boolean isCurrentChannelVideoScrambled) {
        this.mIsCurrentChannelVideoScrambled = isCurrentChannelVideoScrambled;
    }

    public boolean isCurrentChannelAudioScrambled() {
        return mIsCurrentChannelAudioScrambled;
    }

    public void setIsCurrentChannelAudioScrambled(boolean isCurrentChannelAudioScrambled) {
        this.mIsCurrentChannelAudioScrambled = isCurrentChannelAudioScrambled;
    }
}
