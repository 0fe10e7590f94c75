/*
 * Runs keyword searches over three content-provider sources and keeps a per-type search history,
 * all through one lazily created shared instance. Public calls record the request in
 * mLastQueryInfo and post messages to a helper HandlerThread, which does every provider query,
 * insert and delete, then hands cursors or history arrays to a UI-side Handler that invokes the
 * caller's ResultCallback. The UI handler drops results whose keyword no longer matches
 * mLastQueryInfo, keeps the rest as mLastSearchResults, schedules expiry and registers one
 * ContentObserver. Observer changes rerun the last query in refresh mode, while the lock and pause
 * flags defer expiry and refresh.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class allows consumers to perform search (media, EPG, VOD) and manage search history
 * This class has following features/characteristics:
 * <ol>
 * <li> Asynchronous and synchronous search capabilities
 * <li> Search history management
 * </ol>
 */
public class SearchManager {

    /**
     * Picks the executor and history tag a request uses; removeFromHistory sends the ordinal in
     * msg.arg1 and the helper turns it back into a constant with values().
     */
    public enum SearchType {
        MEDIA, EPG, VOD
    }

    /**
     * Called on the UiHandler's Looper, except from getLastSearchResults, which calls on the
     * caller's thread; first loads go to onSearchResultsReady, reruns and outer searches to
     * onRefreshSearchResults, and history arrives as null when the history query returns no
     * cursor.
     */
    public interface ResultCallback {
        void onSearchResultsReady(Cursor cursor, String keyword);
        void onRefreshSearchResults(Cursor cursor, String keyword);
        void onSearchHistoryReady(String[] history);
    }

    private static final String TAG = SearchManager.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * After a new keyword is inserted, older rows beyond this count are deleted for that tag.
     */
    private static final int HISTORY_SIZE = 10;

    /**
     * Matches all history rows of one search type, by its executor tag.
     */
    private static final String HISTORY_SELECTION = "tag = ?";
    /**
     * Matches one history row by tag and exact keyword; used both to remove duplicates and to
     * trim.
     */
    private static final String HISTORY_DELETE_SELECTION = "tag = ? AND value = ?";
    /**
     * Newest rows first, which the trim loop in doUpdateSearchHistory relies on to delete from the
     * oldest end.
     */
    private static final String HISTORY_SORT_ORDER = "_id DESC";

    private static final String[] HISTORY_PROJECTION = {
        "value"
    };
    /**
     * Index of "value" in HISTORY_PROJECTION.
     */
    private static final int HISTORY_VALUE_COLUMN = 0;

    /**
     * Backed by its own HandlerThread, so provider work stays off the callback thread; null after
     * destroy().
     */
    private SearchHelperHandler mHelperHandler;
    /**
     * Runs on the main Looper or on a dedicated UI_HANDLER_THREAD, chosen in initHandler.
     */
    private UiHandler mUiHandler;

    /**
     * Cursor currently handed out to callers; the manager closes it in clearLastSearchResults, and
     * its callback is always null because later deliveries use mLastQueryInfo.callback.
     */
    private SearchResults mLastSearchResults;
    /**
     * Latest request, written on the caller's thread and read on both handler threads; null after
     * cancelSearch, which makes any arriving first-load cursor be closed instead of delivered.
     */
    private QueryInfo mLastQueryInfo;
    /**
     * Keyword last posted by updateSearchHistory, so repeating the same keyword is not stored
     * twice in a row; cleared by clearSearchHistory.
     */
    private String mLastStoredHistory;

    /**
     * While true, an expiry from MSG_INVALIDATE_CURSOR is only recorded in
     * mResultsExpirationPending and applied by unlockLastSearchResults.
     */
    private boolean mResultsLocked;
    /**
     * While false, observer notifications only set mChanged; onResume replays one of them.
     */
    private boolean mResumed;
    private boolean mChanged;
    private boolean mResultsExpirationPending;

    private DatabaseSearchExecutor mSearchExecutorMedia;
    private DatabaseSearchExecutor mSearchExecutorEpg;
    /**
     * Static, so it holds the same VodSearchExecutor singleton whose cursors closeVODCursor
     * closes.
     */
    private static VodSearchExecutor mSearchExecutorVod;

    /**
     * At most one observer exists; registerContentObserver does nothing while it is non-null.
     */
    private SearchCursorObserver mCursorObserver;

    /**
     * Weak, so the manager does not keep the Context alive; once it is collected every operation
     * that needs a resolver logs and returns.
     */
    private WeakReference<Context> mContextRef;

    /**
     * UiHandler compares its Looper thread name with this to decide whether to save history
     * itself.
     */
    private static final String UI_HANDLER_THREAD = "uiHandlerThread";

    /**
     * Message code on UiHandler for delivered cursors, and also the arg1 value meaning a first
     * load.
     */
    private static final int FIRST_LOAD_CURSOR = 0;
    /**
     * arg1 value on a FIRST_LOAD_CURSOR message meaning the cursor is a refresh and skips the
     * keyword check.
     */
    private static final int REFRESH_CURSOR = 1;

    /**
     * Carries a cursor from the helper thread to UiHandler together with its type, keyword and
     * target callback.
     */
    private static class SearchResults {
        Cursor cursor;
        String keyword;
        ResultCallback callback;
        SearchType type;

        SearchResults(SearchType type, Cursor cursor, String keyword,
                ResultCallback callback) {
            this.cursor = cursor;
            this.keyword = keyword;
            this.callback = callback;
            this.type = type;
        }
    }

    /**
     * Carries a history array and its callback to UiHandler.
     */
    private static class SearchHistoryResult {
        String[] history;
        ResultCallback callback;

        public SearchHistoryResult(String[] searchHistory, ResultCallback callback) {
            this.history = searchHistory;
            this.callback = callback;
        }
    }

    /**
     * One request; categoryId is null for plain searches and only the VOD executor and
     * buildSelection use it.
     */
    private static class QueryInfo {
        SearchType type;
        String keyword;
        String categoryId;
        ResultCallback callback;

        QueryInfo(SearchType type, String keyword, String categoryId, ResultCallback callback) {
            this.type = type;
            this.keyword = keyword;
            this.categoryId = categoryId;
            this.callback = callback;
        }
    }
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final SearchManager INSTANCE = new SearchManager();
    }

    private class UiHandler extends Handler {
        public UiHandler() {
            // The default implementation uses the UI thread
            super(Looper.getMainLooper());
        }
        public UiHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            // Codes here are 0, 1 and 2 and do not clash with the helper handler, since each
            // Handler has its own message stream.
            switch (msg.what) {
            case FIRST_LOAD_CURSOR: // get search results done
                SearchResults searchResults = (SearchResults)msg.obj;
                // Refresh path: no keyword check, the stored results are replaced and the observer
                // registration is retried, which is a no-op if one is already in place.
                if (msg.arg1 == REFRESH_CURSOR) {
                    mLastSearchResults = new SearchResults(searchResults.type, searchResults.cursor, searchResults.keyword, null);
                    searchResults.callback.onRefreshSearchResults(searchResults.cursor, searchResults.keyword);
                    if (mLastQueryInfo != null) {
                        registerContentObserver(getContext(), mLastQueryInfo.type);
                    }

                } else {
                    // A new first load cancels the expiry timer scheduled for earlier results.
                    mHelperHandler.removeMessages(MSG_INVALIDATE_CURSOR);

                    SearchExecutor searchExecutor;

                    // Stale results are discarded: for example searching "news" then "sport"
                    // before the first query ends makes the "news" cursor arrive with a keyword
                    // unequal to mLastQueryInfo.keyword, so it is closed and never reaches a
                    // callback.
                    if (mLastQueryInfo == null || searchResults.keyword == null
                            || !searchResults.keyword.equals(mLastQueryInfo.keyword)) {
                        searchResults.cursor.close();
                        if (mLastQueryInfo != null) {
                            unregisterContentObserver(getContext(), mLastQueryInfo.type);
                        }
                    } else {
                        mLastSearchResults = new SearchResults(searchResults.type, searchResults.cursor, searchResults.keyword, null);

                        // Executor of the current request; its interval decides whether these
                        // results expire.
                        searchExecutor = getSearchExecutor(mLastQueryInfo.type);

                        // Get proper delay time
                        int refreshInterval = searchExecutor.getRefreshInterval();
                        // EPG returns 300000 ms, so its results are cleared after five minutes;
                        // MEDIA and VOD return 0 and never expire by timer.
                        if (refreshInterval > 0) {
                            // Send invalidate message
                            mHelperHandler.sendEmptyMessageDelayed(MSG_INVALIDATE_CURSOR,
                                    refreshInterval);
                        }

                        // Only with a dedicated UI thread is history saved automatically after
                        // each delivered search; on the main Looper callers must use
                        // updateSearchHistory.
                        if (UI_HANDLER_THREAD.equals(mUiHandler.getLooper().getThread().getName())) {
                            // Post query info message to save history
                            mHelperHandler.obtainMessage(MSG_UPDATE_SEARCH_HISTORY, mLastQueryInfo).sendToTarget();
                        }

                        searchResults.callback.onSearchResultsReady(searchResults.cursor, searchResults.keyword);
                        // Registration fires an immediate onChange, which when resumed queues a
                        // refresh of these same results.
                        registerContentObserver(getContext(), mLastQueryInfo.type);
                    }
                }
                break;
            // Delivers history fetched by doGetSearchHistory.
            case MSG_SEARCH_HISTORY_READY:
                SearchHistoryResult result = (SearchHistoryResult)msg.obj;
                result.callback.onSearchHistoryReady(result.history);
                break;
            // Sent by the helper thread so that closing the cursor and unregistering happen on the
            // UI-side thread.
            case MSG_CLEAR_SEARCH_RESULTS:
                clearLastSearchResults();
                break;
            default:
                super.handleMessage(msg);
            }
        }
    }

    private class SearchHelperHandler extends Handler
    {
        public SearchHelperHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // Saves the keyword of a delivered or explicitly stored query.
            case MSG_UPDATE_SEARCH_HISTORY:
                QueryInfo queryInfo = (QueryInfo)msg.obj;
                doUpdateSearchHistory(queryInfo.type, queryInfo.keyword);
                break;
            case MSG_DO_SEARCH:
                QueryInfo qi = (QueryInfo) msg.obj;
                doSearch(qi, FIRST_LOAD_CURSOR);
                break;
            case MSG_GET_SEARCH_HISTORY:
                doGetSearchHistory((QueryInfo) msg.obj);
                break;
            // Expiry timer fired; when locked, the clear is deferred until
            // unlockLastSearchResults.
            case MSG_INVALIDATE_CURSOR:
                if (mResultsLocked) {
                    mResultsExpirationPending = true;
                } else {
                    mUiHandler.sendEmptyMessage(MSG_CLEAR_SEARCH_RESULTS);
                }
                break;
            case MSG_CLEAR_SEARCH_HISTORY:
                doClearSearchHistory((SearchType) msg.obj);
                break;
            case MSG_REMOVE_FROM_HISTORY:
                // arg1 holds the SearchType ordinal set by removeFromHistory.
                doRemoveFromHistory(SearchType.values()[msg.arg1], (String) msg.obj);
                break;
            // Posted by the observer; reruns the current query in refresh mode.
            case MSG_DATABASE_CHANGED:
                refreshSearchResults();
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }
    }

    /**
     * Starts with a UI handler on the main Looper.
     */
    private SearchManager() {
        initHandler(null);
    }


    /**
     * Quits any previous loopers before building new ones; a null argument keeps callbacks on the
     * main Looper, and any non-null value, including Boolean.FALSE, starts a dedicated thread.
     */
    private void initHandler(Boolean uiHandlerThread) {
        if (mHelperHandler != null) {
            // Quitting drops messages still queued on the old helper thread.
            mHelperHandler.getLooper().quit();
        }
        // The main Looper is never quit; only a dedicated UI thread is.
        if (mUiHandler != null && mUiHandler.getLooper() != Looper.getMainLooper()) {
            mUiHandler.getLooper().quit();
        }
        HandlerThread helperHandlerThread = new HandlerThread(TAG);
        helperHandlerThread.start();
        mHelperHandler = new SearchHelperHandler(helperHandlerThread.getLooper());

        // A non-null argument requests a dedicated UI handler thread instead of the main thread
        if (uiHandlerThread == null) {
            mUiHandler = new UiHandler();
        } else {
            HandlerThread uiHandlerThreadd = new HandlerThread(UI_HANDLER_THREAD);
            uiHandlerThreadd.start();
            mUiHandler = new UiHandler(uiHandlerThreadd.getLooper());
        }
    }

    /**
     * Returns the SearchManager instance
     *
     * @param context application context
     * @return the SearchManager instance
     */
    public static SearchManager getInstance(Context context) {
        // The context is only replaced when none is held or it was collected; the helper thread is
        // recreated only when destroy() has nulled it.
        if (InstanceHolder.INSTANCE.mContextRef == null ||
                InstanceHolder.INSTANCE.mContextRef.get() == null) {
            // Stores the application context rather than the passed one.
            InstanceHolder.INSTANCE.mContextRef = new WeakReference<Context>(
                    context.getApplicationContext());

            if (InstanceHolder.INSTANCE.mHelperHandler == null)
                InstanceHolder.INSTANCE.initHandler(null);
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the SearchManager instance, optionally using a UI handler on a Looper thread
     * instead of the main thread.
     *
     * @param context applicaiton context
     * @param uiHandlerThread set true if using dedidated UI thread, otherwise null
     * @return the SearchManager instance
     */
    public static SearchManager getInstance(Context context, Boolean uiHandlerThread) {
        if (InstanceHolder.INSTANCE.mContextRef == null ||
            InstanceHolder.INSTANCE.mContextRef.get() == null) {
            // Unlike the one-argument overload, this stores the passed context as given.
            InstanceHolder.INSTANCE.mContextRef = new WeakReference<Context>(context);

            // Handlers are rebuilt only together with a context rebind, so a later call with a
            // different flag while the context is alive changes nothing.
            if (InstanceHolder.INSTANCE.mHelperHandler == null || uiHandlerThread != null)
                InstanceHolder.INSTANCE.initHandler(uiHandlerThread);
        }
        return InstanceHolder.INSTANCE;
    }

    private Context getContext() {
        if (mContextRef != null) {
            return mContextRef.get();
        }
        return null;
    }
    /**
     * Asynchronously executes a keyword search
     *
     * @param type search type, can be MEDIA, EPG or VOD
     * @param keyword search keyword
     * @param callback search results callback interface
     */
    public void search(SearchType type, String keyword, ResultCallback callback) {
        // A null categoryId means no category filter.
        search(type, keyword, null, callback);
    }

    /**
     * Asynchronously executs a keyword search with given VOD category id
     *
     * @param type search type, can be MEDIA, EPG or VOD
     * @param keyword search keyword
     * @param categoryId VOD category id
     * @param callback search results callback interface
     */
    public void search(SearchType type, String keyword,
            String categoryId, ResultCallback callback) {
        if ((getContext() == null)) {
            Log.w(TAG, "search: context is null");
            return;
        }

        // Drops a queued search that has not started, so only the newest runs; one already running
        // still finishes and is filtered by keyword in UiHandler.
        mHelperHandler.removeMessages(MSG_DO_SEARCH);
        // Set before posting so UiHandler compares arriving results against this request.
        mLastQueryInfo = new QueryInfo(type, keyword, categoryId, callback);
        mHelperHandler.obtainMessage(MSG_DO_SEARCH, mLastQueryInfo).sendToTarget();
    }

    /**
     * Executes an outer search query and delivers the results asynchronously as
     * refreshed search results.
     *
     * @param type Search type
     * @param keyword Search keyword
     * @param callback Search result callback
     */
    public void showOuterSearchResult(SearchType type, String keyword, ResultCallback callback) {
        // Queries on the calling thread; only the VOD executor overrides queryOuterSearch, so
        // other types get null and nothing is delivered.
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "MSG_DO_SEARCH: context is null");
            return;
        }

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = getSearchExecutor(type).queryOuterSearch(cr, keyword);

        if (null != cursor) {
            mUiHandler.removeMessages(FIRST_LOAD_CURSOR);
            // Sent as a refresh with an empty keyword, which bypasses the staleness check and
            // reaches onRefreshSearchResults.
            mUiHandler.obtainMessage(FIRST_LOAD_CURSOR, REFRESH_CURSOR, 0,
                    new SearchResults(type, cursor, "", callback)).sendToTarget();
        }
    }

    /**
     * Asynchronously deletes all search items of the given type
     *
     * @param type search type, can be MEDIA, EPG or VOD
     */
    public void clearSearchHistory(SearchType type) {
        // Cleared so the next updateSearchHistory stores its keyword even if it equals the last
        // stored one.
        mLastStoredHistory = null;
        // Collapses repeated clear requests still in the queue into one.
        mHelperHandler.removeMessages(MSG_CLEAR_SEARCH_HISTORY);
        mHelperHandler.obtainMessage(MSG_CLEAR_SEARCH_HISTORY, type).sendToTarget();
    }

    /**
     * Asynchronously deletes the given search item
     *
     * @param type search type, can be MEDIA, EPG or VOD
     * @param keyword the item to be deleted
     */
    public void removeFromHistory(SearchType type, String keyword) {
        // Each call posts its own message, since removals of different keywords must not cancel
        // each other.
        mHelperHandler.obtainMessage(MSG_REMOVE_FROM_HISTORY, type.ordinal(), 0,
                keyword).sendToTarget();
    }

    /**
     * Asynchronously fetches search history
     *
     * History size is limited.
     *
     * @param type search type, can be MEDIA, EPG
     * @param callback callback interface for history results
     */
    public void getSearchHistory(SearchType type, ResultCallback callback) {
        // Fetching history also cancels any queued search.
        mHelperHandler.removeMessages(MSG_DO_SEARCH);
        mHelperHandler.obtainMessage(MSG_GET_SEARCH_HISTORY, new QueryInfo(type, null, null, callback))
                .sendToTarget();
    }

    /**
     * Gets current search keyword
     *
     * @return current search keyword, null if current search results are empty or invalid
     */
    public String getKeyword() {
        // Reflects the last request even before its results arrive.
        return mLastQueryInfo == null ? null : mLastQueryInfo.keyword;
    }

    /**
     * Gets current search selection statement
     *
     * @return current search selection statement, null if current search results are empty or invalid
     */
    public String getSearchSelection() {
        if (mLastQueryInfo == null) {
            return null;
        }

        // Only database executors build a selection; the VOD executor inherits the default and
        // yields null.
        SearchExecutor searchExecutor = getSearchExecutor(mLastQueryInfo.type);
        return searchExecutor.buildSelection(mLastQueryInfo.categoryId);
    }

    /**
     * Gets current search sort order statement
     *
     * @return current search sort order statement, null if current search results are empty or invalid
     */
    public String getSearchSortOder() {
        if (mLastQueryInfo == null) {
            return null;
        }

        SearchExecutor searchExecutor = getSearchExecutor(mLastQueryInfo.type);
        // For example an EPG request yields "start_time limit 100".
        return searchExecutor.buildSortOrder();
    }

    /**
     * Gets last search results synchronously
     *
     * @param callback callback interface for results
     */
    public void getLastSearchResults(ResultCallback callback) {
        // Rebinds the stored request to this callback, so later refreshes of these results go to
        // it; with no results the callback gets two nulls.
        if (mLastSearchResults != null && mLastQueryInfo != null) {
            mLastQueryInfo.callback = callback;
            callback.onSearchResultsReady(mLastSearchResults.cursor,
                    mLastSearchResults.keyword);
        } else {
            callback.onSearchResultsReady(null, null);
        }
    }

    /**
     * Stops all pending search requests and cancels all post search steps such as updating search history.
     *
     */
    public void cancelSearch() {
        // Removes queued searches and undelivered cursors, and clearing mLastQueryInfo makes any
        // cursor already in flight be closed on arrival.
        mHelperHandler.removeMessages(MSG_DO_SEARCH);
        mUiHandler.removeMessages(FIRST_LOAD_CURSOR);
        mLastQueryInfo = null;
    }

    /**
     * Prevents current results from clearing
     *
     * any changes causing invalidation of results will be held till unlockLastSearchResults() call
     */
    public void lockLastSearchResults() {
        // Holds the current cursor open against the expiry timer.
        mResultsLocked = true;
    }

    /**
     * Allows results to be cleared.
     *
     */
    public void unlockLastSearchResults() {
        mResultsLocked = false;
        // Applies an expiry that fired while locked, on the caller's thread.
        if (mResultsExpirationPending) {
            clearLastSearchResults();
            mResultsExpirationPending = false;
        }
    }

    /**
     * Unregisters the observer so the closed cursor is not refreshed; does nothing when no results
     * are held.
     */
    public void clearLastSearchResults() {
        // If there are existing result, closes the cursor and unregister cursor observer
        if (mLastSearchResults != null) {
            unregisterContentObserver(getContext(), mLastSearchResults.type);
            Cursor oldCursor = mLastSearchResults.cursor;
            if (oldCursor != null)
                oldCursor.close();
            mLastSearchResults = null;
        }
    }

    /**
     * Skips null or empty keywords and the keyword stored last, so repeated calls for one search
     * add one history entry.
     */
    public void updateSearchHistory() {
        if (mLastQueryInfo != null && !TextUtils.isEmpty(mLastQueryInfo.keyword) &&
                !mLastQueryInfo.keyword.equals(mLastStoredHistory)) {
            mLastStoredHistory = mLastQueryInfo.keyword;
            mHelperHandler.obtainMessage(MSG_UPDATE_SEARCH_HISTORY, mLastQueryInfo).sendToTarget();
        }
    }

    /**
     * Stops both background loopers and drops the context; getInstance must be called again before
     * other methods, since they dereference the handlers.
     */
    public void destroy() {
        if (mHelperHandler != null) {
            mHelperHandler.removeCallbacksAndMessages(null);
            mHelperHandler.getLooper().quit();
            mHelperHandler = null;
        }

        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            if (mUiHandler.getLooper() != Looper.getMainLooper()) {
                mUiHandler.getLooper().quit();
            }
            mUiHandler = null;
        }

        clearLastSearchResults();
        mContextRef = null;
    }

    public void closeVODCursor() {
        // Closes every cursor the VOD executor has returned so far, including one currently held
        // as results.
        VodSearchExecutor.getInstance2().closeCursors();
    }

    /**
     * Resumes monitoring of database changes.
     * Refreshes the result when changes have been kept track of while paused.
     */
    public void onResume() {
        // Several changes seen while paused are replayed as one notification.
        mResumed = true;
        if (mChanged && mCursorObserver != null) {
            mCursorObserver.onChange(true);
        }

        mChanged = false; // Reset the state
    }

    /**
     * Pauses monitoring of database changes.
     * Changes are kept track of while paused and refreshed when resuming.
     */
    public void onPause() {
        mResumed = false;
    }

    /**
     * Synchronized because executors are created lazily from both the caller's thread and the
     * helper thread.
     */
    private synchronized SearchExecutor getSearchExecutor(SearchType type) {
        switch (type) {
            case EPG :
                if (mSearchExecutorEpg == null) {
                    mSearchExecutorEpg = new EpgSearchExecutor();
                }
                return mSearchExecutorEpg;
            case VOD :
                if (mSearchExecutorVod == null) {
                    mSearchExecutorVod = VodSearchExecutor.getInstance2();
                }
                return mSearchExecutorVod;
            case MEDIA :
                if (mSearchExecutorMedia == null) {
                    mSearchExecutorMedia = new MediaSearchExecutor();
                }
                return mSearchExecutorMedia;
        }
        return null;
    }

    /**
     * Registers only when no observer exists and a context is available; EPG results watch two
     * URIs, both with descendant notifications.
     */
    private void registerContentObserver(Context context, SearchType type) {
        if ((mCursorObserver == null) && (context != null)) {
            // With a null Handler, onChange runs on whatever thread delivers the notification, and
            // it only posts to the helper handler.
            mCursorObserver = new SearchCursorObserver(null);
            switch (type) {
                case EPG :
                    context.getContentResolver().registerContentObserver(
                            EpgSearchExecutor.SEARCH_URI, true, mCursorObserver);
                    context.getContentResolver().registerContentObserver(
                            EpgDataContract.Events.CONTENT_SEARCH_URI, true, mCursorObserver);
                    break;
                case VOD :
                    context.getContentResolver().registerContentObserver(
                            VodSearchExecutor.SEARCH_URI, true, mCursorObserver);
                    break;
                case MEDIA :
                    context.getContentResolver().registerContentObserver(
                            MediaSearchExecutor.SEARCH_URI, true, mCursorObserver);
                    break;
            }
            // Trigger an initial change notification right after registering
            mCursorObserver.onChange(true);
        }
    }

    /**
     * Removes the observer from every URI it was registered on, regardless of type.
     */
    private void unregisterContentObserver(Context context, SearchType type) {
        if ((mCursorObserver != null) && (context != null)) {
            context.getContentResolver().unregisterContentObserver(mCursorObserver);
            mCursorObserver = null;
        }
    }

    private Cursor getHistoryCursor(ContentResolver cr, String tag) {
        // Returns the tag's history as the single "value" column, newest first.
        return cr.query(SearchDataContract.History.CONTENT_URI,
                HISTORY_PROJECTION,
                HISTORY_SELECTION,
                new String[] {tag},
                HISTORY_SORT_ORDER);
    }

    /**
     * Keeps history unique and newest-first per tag by deleting any equal entry before inserting
     * it again.
     */
    private void doUpdateSearchHistory(SearchType type, String queryString) {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "doUpdateSearchHistory: context is null");
            return;
        }
        ContentResolver cr = context.getContentResolver();
        String tag = getSearchExecutor(type).getTag();

        // Remove history item with the same title (most recent entry comes first)
        int deleted = cr.delete(SearchDataContract.History.CONTENT_URI,
                HISTORY_DELETE_SELECTION,
                new String[] {tag, queryString});

        // Add history item
        ContentValues cv = new ContentValues(2);
        cv.put("tag", tag);
        cv.put("value", queryString);
        cr.insert(SearchDataContract.History.CONTENT_URI, cv);

        // A nonzero delete means an existing entry was moved to the top and the count did not
        // grow, so no trim is needed.
        if (deleted == 0) {
            // If no duplicates were removed, then we added a new one: so now keep the history
            // at HISTORY_SIZE by deleting previous items if the history is too long
            Cursor c = getHistoryCursor(cr, tag);
            if (c != null) {
                int historyListSize = c.getCount();
                // With 12 rows, i runs 1 and 2, deleting positions 11 and 10, the two oldest,
                // leaving 10.
                for (int i = 1; i <= historyListSize - HISTORY_SIZE; i++) {
                    // remove from end of list
                    if (c.moveToPosition(historyListSize - i)) {
                        String item = c.getString(HISTORY_VALUE_COLUMN);

                        cr.delete(SearchDataContract.History.CONTENT_URI,
                                HISTORY_DELETE_SELECTION,
                                new String[] {tag, item});
                    }
                }
                c.close();
            }
        }
    }

    private void doGetSearchHistory(QueryInfo queryInfo) {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "getSearchHistory: context is null");
            return;
        }
        String tag = getSearchExecutor(queryInfo.type).getTag();
        String[] searchHistory = null;
        Cursor c = getHistoryCursor(context.getContentResolver(), tag);
        if (c != null) {
            // Array sized to the row count; the cursor starts before the first row, so each
            // moveToNext reaches the next one.
            searchHistory = new String[c.getCount()];
            for (int i = 0; i < searchHistory.length; i++) {
                c.moveToNext();
                searchHistory[i] = c.getString(HISTORY_VALUE_COLUMN);
            }
            c.close();
        }
        // Only the latest pending history result is delivered.
        mUiHandler.removeMessages(MSG_SEARCH_HISTORY_READY);
        mUiHandler.obtainMessage(MSG_SEARCH_HISTORY_READY,
                new SearchHistoryResult(searchHistory, queryInfo.callback)).sendToTarget();
    }

    /**
     * searchMode becomes arg1 of the UI message: FIRST_LOAD_CURSOR for new searches,
     * REFRESH_CURSOR for reruns after a data change.
     */
    private void doSearch(QueryInfo queryInfo, int searchMode)
    {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "MSG_DO_SEARCH: context is null");
            return;
        }
        ContentResolver cr = context.getContentResolver();
            // Search
        Cursor cursor = getSearchExecutor(queryInfo.type).querySearch(
                        cr, queryInfo.keyword, queryInfo.categoryId);

        // A null cursor means nothing is delivered and the callback is not called.
        if (null != cursor) {
            // Only the newest undelivered cursor for this code is kept in the queue.
            mUiHandler.removeMessages(FIRST_LOAD_CURSOR);
            mUiHandler.obtainMessage(FIRST_LOAD_CURSOR, searchMode, 0,
                    new SearchResults(queryInfo.type, cursor, queryInfo.keyword, queryInfo.callback))
                    .sendToTarget();
        }
    }

    private void refreshSearchResults() {
        // Does nothing after cancelSearch, so changes after cancelling trigger no query.
        if (mLastQueryInfo != null) {
            doSearch(mLastQueryInfo, REFRESH_CURSOR);
        }
    }

    private void doClearSearchHistory(SearchManager.SearchType type) {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "doClearSearchHistory: context is null");
            return;
        }
        ContentResolver cr = context.getContentResolver();
        String tag = getSearchExecutor(type).getTag();
        // Deletes every history row of the tag.
        cr.delete(SearchDataContract.History.CONTENT_URI,
                HISTORY_SELECTION,
                new String[] {tag});
    }

    private void doRemoveFromHistory(SearchType type, String searchItem) {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "doRemoveFromHistory: context is null");
            return;
        }
        ContentResolver cr = context.getContentResolver();
        String tag = getSearchExecutor(type).getTag();
        // Deletes the exact keyword row only.
        cr.delete(SearchDataContract.History.CONTENT_URI,
                HISTORY_DELETE_SELECTION,
                new String[] {tag, searchItem});
    }

    /**
     * Message codes for the helper handler.
     */
    private static final int MSG_UPDATE_SEARCH_HISTORY = 0;
    private static final int MSG_DO_SEARCH = 1;
    private static final int MSG_INVALIDATE_CURSOR = 2;
    private static final int MSG_CLEAR_SEARCH_HISTORY = 3;
    private static final int MSG_REMOVE_FROM_HISTORY = 4;
    private static final int MSG_DATABASE_CHANGED = 5;
    private static final int MSG_GET_SEARCH_HISTORY = 6;

    /**
     * Message codes for UiHandler; code 0 is FIRST_LOAD_CURSOR.
     */
    private static final int MSG_SEARCH_HISTORY_READY = 1;
    private static final int MSG_CLEAR_SEARCH_RESULTS = 2;


    private class SearchCursorObserver extends ContentObserver {
        public SearchCursorObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // When paused only the fact of a change is kept; when resumed, pending refreshes
            // collapse into one.
            if (mResumed) {
                mHelperHandler.removeMessages(MSG_DATABASE_CHANGED);
                mHelperHandler.obtainMessage(MSG_DATABASE_CHANGED).sendToTarget();
            } else {
                mChanged = true;
            }
        }
    }

    /**
     * Defaults: no selection, no sort, no expiry and no outer search.
     */
    private static abstract class SearchExecutor {

        public abstract Cursor querySearch(ContentResolver cr, String queryString,
                String categoryId);

        public String buildSelection(String categoryId) {
            return null;
        }

        public String buildSortOrder() {
            return null;
        }

        public abstract String getTag();

        public int getRefreshInterval() {
            return 0;
        }

        public Cursor queryOuterSearch(ContentResolver cr, String queryString) {
            return null;
        }
    }

    private static abstract class DatabaseSearchExecutor extends SearchExecutor {

        /**
         * Gets projection
         *
         * @return projection
         */
        public abstract String[] getProjection();

        public abstract Uri getContentUri();

        public abstract String getBaseSelection();

        public abstract int getLimit();

        public abstract String getSortColumn();

        @Override
        public String buildSelection(String categoryId) {
            String baseSelection = getBaseSelection();

            if (TextUtils.isEmpty(baseSelection)) {
                return categoryId;
            }
            if (TextUtils.isEmpty(categoryId)) {
                return baseSelection;
            }

            return "(" + categoryId + ") AND " + "(" + baseSelection + ")";
        }

        @Override
        public String buildSortOrder() {
            // A positive limit is appended to the sort, for example "start_time limit 100", or
            // "_id asc limit 100" when there is no sort column.
            int limit = getLimit();
            String sortColumn = getSortColumn();

            if (limit > 0) {
                return sortColumn == null ? "_id asc limit " + limit : sortColumn + " limit " + limit;
            } else {
                return sortColumn;
            }
        }

        @Override
        public Cursor querySearch(ContentResolver cr, String queryString, String categoryId) {
            // Escape single quote in queryString
            if (queryString.contains("'")) {
                queryString = queryString.replaceAll("'", "''");
            }

            // Query the data source
            String selection = buildSelection(categoryId);
            String[] selectionArgs = new String[] {queryString};
            String sortOrder = buildSortOrder();
            return cr.query(getContentUri(), getProjection(), selection,
                    selectionArgs, sortOrder);
        }
    }


    /**
     * Results use "_id asc limit 100" because the sort column is null.
     */
    private static class MediaSearchExecutor extends DatabaseSearchExecutor {
        public static final Uri SEARCH_URI = MediaDataContract.Media.CONTENT_SEARCH_URI;

        private static final String[] PROJECTION = {
                "_id",
                "title", "width",
                "height", "date_created",
                "duration", "media_type",
                "media_sub_type", "favorite",
                "progress",
                "num_items", "detail_uri",
                "connected", "artist",
                "album_id"
        };
        /**
         * Returned by getSortColumn, giving a null sort column.
         */
        private static final String SELECTION = null;

        @Override
        public String[] getProjection() {
            return PROJECTION;
        }
        @Override
        public Uri getContentUri() {
            return SEARCH_URI;
        }
        @Override
        public String getSortColumn() {
            return SELECTION;
        }
        @Override
        public String getTag() {
            return "MEDIA";
        }
        @Override
        public int getLimit() {
            return 100;
        }
        @Override
        public String getBaseSelection() {
            return "media_type <> 0 AND media_sub_type <> 3 AND hidden = 0 AND ignored = 0 AND connected = 1";
        }
    }

    /**
     * Results are sorted by start time, limited to 100 and expire after five minutes.
     */
    private static class EpgSearchExecutor extends DatabaseSearchExecutor {
        public static final Uri SEARCH_URI = EpgDataContract.EventsChannels.CONTENT_SEARCH_URI;

        private static final String[] PROJECTION = {
                "_id",
                "start_time", "duration",
                "title", "is_favorite",
                "reminder_id",
                "category_id", "first_air_indicator",
                "video_format", "channel_id",
                "thumbnail_url", "channel_name",
                "channel_number", "channel_logo_url",
                "channel_is_favorite", "channel_is_scrambled",
                "channel_is_analog", "channel_tuner_mode"
        };
        @Override
        public String[] getProjection() {
            return PROJECTION;
        }
        @Override
        public Uri getContentUri() {
            return SEARCH_URI;
        }
        @Override
        public int getRefreshInterval() {
            return 300000;
        }
        @Override
        public String getTag() {
            return "EPG";
        }
        @Override
        public int getLimit() {
            return 100;
        }
        @Override
        public String getSortColumn() {
            return "start_time";
        }
        @Override
        public String getBaseSelection() {
            // Seconds since the epoch; with now 1000 the window end is 8200, so events that start
            // before 8200 and end, with duration in minutes times 60, after 1000 match, on
            // non-hidden channels.
            final long now = System.currentTimeMillis() / 1000;
            final long twoHoursLater = now + 3600*2;

            return "((start_time < " + twoHoursLater + ") AND " +
                "(start_time + duration * 60) > " + now + ") AND " +
                "(channel_is_hidden = 0)";
        }
    }

    /**
     * Passes the keyword and category as URI query parameters rather than a selection, and tracks
     * each returned cursor for closeCursors.
     */
    private static class VodSearchExecutor extends SearchExecutor {
        public static final Uri SEARCH_URI = VodDataContract.SearchQuery.CONTENT_URI;
        private static VodSearchExecutor instance = null;
        private List<Cursor> cursors;

        private VodSearchExecutor() {
            cursors = new ArrayList<Cursor>();
        }

        /**
         * Created on first use and shared through the static executor field.
         */
        public static VodSearchExecutor getInstance2() {
            if (instance == null) {
                instance = new VodSearchExecutor();
            }
            return instance;
        }

        @Override
        public Cursor querySearch(ContentResolver cr, String queryString, String categoryId) {
            Uri.Builder builder = SEARCH_URI.buildUpon();
            builder.appendQueryParameter("source",
                    VodDataContract.VOD_SOURCE);
            builder.appendQueryParameter("keyword", queryString);
            Uri uri = builder.build();
            // The category parameter is added only when one is given.
            if (!TextUtils.isEmpty(categoryId)) {
                uri = uri.buildUpon().appendQueryParameter(
                        "category_id", categoryId).build();
            }

            // Query the data source
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
            // Synchronized with closeCursors, which may run on another thread.
            synchronized (this) {
                cursors.add(cursor);
            }
            return cursor;
        }

        /**
         * Closes and forgets every tracked cursor, skipping null results of failed queries.
         */
        public synchronized void closeCursors() {
            Cursor c;
            for (int i = 0; i < cursors.size(); i++) {
                c = cursors.get(i);
                if (c != null) {
                    c.close();
                }
            }
            cursors.clear();
        }

        @Override
        public Cursor queryOuterSearch(ContentResolver cr, String keyword) {
            Uri.Builder builder = SEARCH_URI.buildUpon();
            builder.appendQueryParameter("source", VodDataContract.VOD_SOURCE);
            builder.appendQueryParameter("outer_search_result", keyword);
            Uri uri = builder.build();
            Cursor cursor = cr.query(uri, null, null, null, null);
            synchronized (this) {
                cursors.add(cursor);
            }
            return cursor;
        }

        @Override
        public String getTag() {
            return "VOD";
        }
    }

}
