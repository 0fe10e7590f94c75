/*
 * Records user tags on TV guide channels and events, local media items and video-on-demand titles
 * by querying and writing content providers: favorites, reminders, hidden and scrambled flags,
 * view counts, progress and playback positions. Each public method that takes an UpdateCallback
 * wraps its synchronous counterpart in a CallbackTask and posts it to sHandler. That handler runs
 * on one background HandlerThread, so those tasks run one at a time in posting order. Each result
 * is then posted to the main looper for the optional callback. The synchronous methods run their
 * provider calls on the calling thread. ToggleWatchedTask runs on the AsyncTask thread pool
 * instead of sHandler.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TaggingServiceHelper {
    private static final String TAG = "TaggingServiceHelper";

    /**
     * Bound to the background HandlerThread's looper in the static initializer; every
     * callback-style method posts its work here, so those provider operations are serialized with
     * each other.
     */
    private static final Handler sHandler;
    /**
     * Bound to the main looper so UpdateCallback.onUpdateComplete always runs on the main thread,
     * whatever thread did the work.
     */
    private static final Handler sUiHandler;
    /**
     * 24-hour hours and minutes with no separator, so 21:05 becomes "2105" and 07:30 becomes
     * "0730"; this string is the time_of_day key that reminders are inserted and deleted by.
     */
    private static final String sTimeOfDayFormatString = "HHmm";

    /**
     * Key of a favorite event row as built by getTarget: target and targetType pick the program or
     * series, tunerMode comes from the event's channel, and title is stored alongside for display.
     */
    private static final class EventTarget {
        public final int targetType;
        public final String target;
        public final String title;
        public final int tunerMode;

        private EventTarget(int targetType, String target, String title, int tunerMode) {
            this.targetType = targetType;
            this.target = target;
            this.title = title;
            this.tunerMode = tunerMode;
        }
    }

    /**
     * Receives the synchronous method's return value; CallbackTask delivers it on the main thread
     * through sUiHandler.
     */
    public interface UpdateCallback<RESULT> {
        void onUpdateComplete(RESULT result);
    }

    /**
     * Runnable that computes on the thread running it, which in this class is always sHandler's
     * thread, then hands the result to the main thread.
     */
    private static abstract class CallbackTask<RESULT> implements Runnable {
        UpdateCallback<RESULT> callback;

        public CallbackTask(UpdateCallback<RESULT> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The result is held in a final local so the posted Runnable carries the value
            // computed on the background thread. If compute throws, run exits here and no callback
            // is posted.
            final RESULT result = compute();

            // A null callback makes the call fire-and-forget: the work still runs and the result
            // is dropped.
            if (callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdateComplete(result);
                    }
                });
            }
        }

        /**
         * Implemented inline by each public async method, usually as a single call to the matching
         * synchronous method.
         */
        public abstract RESULT compute();
    }

    static {
        // We use a new thread separate from the main thread to do all Content provider operations.
        HandlerThread handlerThread = new HandlerThread("TaggingServiceHelper handler");
        // Started once when the class loads; nothing in this class quits the thread, so it serves
        // all posts for the rest of the process.
        handlerThread.start();
        sHandler = new Handler(handlerThread.getLooper());
        sUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Same as setReminderEventTag with isReminderSet false; the callback gets the number of
     * reminder rows deleted.
     */
    public static void deleteReminderForEvent(final Context context,
                                              final long eventId,
                                              UpdateCallback<Integer> callback) {
        setReminderEventTag(context, eventId, false, callback);
    }

    /**
     * Builds an EventTarget from two queries: the event row by id (title, series_id, channel_id),
     * then that channel's tuner_mode. It returns null when the event query gives no cursor or no
     * row, or when the channel query gives no cursor. If the channel row is simply absent,
     * tunerMode stays 1. For example, an event with series "S12" yields target "S12", type 2. An
     * event without a series yields its title as target, type 1.
     */
    private static EventTarget getTarget(ContentResolver resolver, long eventId) {
        Cursor cursor = resolver.query(
                Uri.withAppendedPath(EpgDataContract.Events.CONTENT_URI, Long.toString(eventId)),
                new String[] {
                        "title",
                        "series_id",
                        "channel_id" },
                null, null, null);

        if (cursor == null) {
            return null;
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Column indices follow the projection order above: 0 title, 1 series_id, 2 channel_id.
        final String eventTitle = cursor.getString(0);
        String eventSeriesId = cursor.getString(1);
        Long dbChannelId = cursor.getLong(2);
        cursor.close();

        // Target type 1 is a single program, 2 is a series.
        String target = eventTitle;
        int targetType = 1;

        // A series id outranks the title, so every episode of one series maps to the same key and
        // a series-wide favorite matches them all.
        if (eventSeriesId != null) {
            target = eventSeriesId;
            targetType = 2;
        }

        // Fallback tuner mode, used when the channel query returns a cursor with no row.
        int eventMode = 1;

        cursor = resolver.query(
                Uri.withAppendedPath(EpgDataContract.Channels.CONTENT_URI, Long.toString(dbChannelId)),
                new String[] { "tuner_mode" },
                null, null, null);
        // Returning here discards the event data already read, so a null channel cursor makes the
        // whole event unresolvable.
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            eventMode = cursor.getInt(0);
        }
        cursor.close();

        return new EventTarget(targetType, target, eventTitle, eventMode);
    }

    /**
     * Formats epoch milliseconds with the JVM's default time zone and locale, so the same instant
     * gives different strings on devices set to different zones. A new formatter is built per call
     * rather than shared between callers.
     */
    public static String getTimeOfDay(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sTimeOfDayFormatString);

        return simpleDateFormat.format(date);
    }

    /**
     * Any row in FavoriteChannels with this channel_id counts as favorite; moveToFirst is true
     * when the query returned at least one row.
     */
    private static boolean isChannelFavorite(ContentResolver resolver, long dbChannelId) {
        Cursor cursor = resolver.query(EpgDataContract.FavoriteChannels.CONTENT_URI, null,
                "channel_id = ?",
                new String[] { String.valueOf(dbChannelId) }, null);
        boolean isFavorite = cursor.moveToFirst();
        cursor.close();
        return isFavorite;
    }

    /**
     * Looks up with the same three-column key that setFavoriteEventTag deletes by, so the toggle
     * decision and the removal agree. An event that cannot be resolved reports false.
     */
    private static boolean isEventFavorite(ContentResolver resolver, long eventId) {
        EventTarget target = getTarget(resolver, eventId);
        if (target == null) {
            return false;
        }

        Cursor cursor = resolver.query(
                EpgDataContract.FavoriteEvents.CONTENT_URI,
                null,
                "target = ? and target_type = ? and tuner_mode = ?",
                new String[] { target.target,
                        Integer.toString(target.targetType),
                        Integer.toString(target.tunerMode)},
                null);

        // True as soon as one matching row exists, whatever the total count.
        boolean isFavorite = cursor.moveToFirst();
        cursor.close();
        return isFavorite;
    }

    /**
     * Callback receives 1 or 0 when adding, or the number of rows deleted when removing.
     */
    public static void setFavoriteChannelTag(final Context context,
                                             final long dbChannelId,
                                             final boolean isFavorite,
                                             UpdateCallback<Integer> callback) {
        // Posting moves the provider queries off the caller's thread and orders this write after
        // earlier posts.
        sHandler.post(new CallbackTask<Integer>(callback) {
            @Override
            public Integer compute() {
                return setFavoriteChannelTag(context, dbChannelId, isFavorite);
            }
        });
    }

    /**
     * Callback receives 1 or 0 when adding, or the number of matching favorite rows deleted when
     * removing; 0 also means the event could not be resolved.
     */
    public static void setFavoriteEventTag(final Context context,
                                           final long eventId,
                                           final boolean isFavorite,
                                           UpdateCallback<Integer> callback) {
        sHandler.post(new CallbackTask<Integer>(callback) {
            @Override
            public Integer compute() {
                return setFavoriteEventTag(context, eventId, isFavorite);
            }
        });
    }

    /**
     * Callback receives true when the media row's date_viewed was updated.
     */
    public static void setMediaLastViewedDate(final Context context,
                                              final long mediaId,
                                              UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setMediaLastViewedDate(context, mediaId);
            }
        });
    }

    /**
     * Stores the position value unchanged; the callback reports whether any row was updated.
     */
    public static void setMediaPosition(final Context context,
                                        final long mediaId,
                                        final int position,
                                        UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setMediaPosition(context, mediaId, position);
            }
        });
    }

    /**
     * Stores the progress value unchanged; no range is enforced here.
     */
    public static void setMediaProgress(final Context context,
                                        final long mediaId,
                                        final int progress,
                                        UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setMediaProgress(context, mediaId, progress);
            }
        });
    }

    /**
     * Callback receives 1 or 0 for an insert, or the count of reminder rows deleted.
     */
    public static void setReminderEventTag(final Context context,
                                           final long eventId,
                                           final boolean isReminderSet,
                                           UpdateCallback<Integer> callback) {
        sHandler.post(new CallbackTask<Integer>(callback) {
            @Override
            public Integer compute() {
                return setReminderEventTag(context, eventId, isReminderSet);
            }
        });
    }

    public static void setReminderForEvent(final Context context,
                                           final long eventId,
                                           UpdateCallback<Integer> callback) {
        setReminderEventTag(context, eventId, true, callback);
    }

    /**
     * Callback receives true when at least one channel row was updated.
     */
    public static void setScrambledChannelTag(final Context context,
                                              final long dbChannelId,
                                              final boolean isScrambled,
                                              UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setScrambledChannelTag(context, dbChannelId, isScrambled);
            }
        });
    }

    /**
     * Upserts a VOD playback position on the background thread and reports success to the
     * callback.
     */
    public static void setVodPosition(final Context context,
                                      final String providerName,
                                      final String programId,
                                      final String episodeId,
                                      final int lastPositionInfo,
                                      final int percentage,
                                      UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setVodPosition(context, providerName, programId, episodeId, lastPositionInfo, percentage);
            }
        });
    }

    /**
     * Upserts one row in VodDataContract.Tagged keyed by provider and program_id. Both keys are
     * required. The descriptive columns are always put, so a null title or URL writes null over an
     * existing value on update. The two Booleans are tri-state: null leaves that column out of the
     * values, so an update keeps its current value.
     */
    private static boolean setVodTag(final Context context,
                                     final String provider,
                                     final String title,
                                     final String contentType,
                                     final String programId,
                                     final String posterUrl,
                                     final String detailUrl,
                                     final String appData,
                                     Boolean isFavorite,
                                     Boolean isWatched) {
        if (provider == null || programId == null) {
            android.util.Log.e(TAG, "provider and program ID are required");
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("provider", provider);
        values.put("title", title);
        values.put("contentType", contentType);
        values.put("program_id", programId);
        values.put("poster_url", posterUrl);
        values.put("detail_url", detailUrl);
        values.put("app_data", appData);

        // Only an explicit true stamps date_watched, in whole seconds: the millisecond clock
        // divided by 1000 with truncation, so 5250 ms would store 5. False and null both leave it
        // alone.
        if (isWatched != null && isWatched == true) {
            values.put("date_watched", System.currentTimeMillis() / 1000);
        }

        if (isFavorite != null) {
            // Stored as an integer flag, 1 for true and 0 for false.
            values.put("favorite", isFavorite ? 1 : 0);
        }

        String where = "provider = ? and program_id = ?";
        String[] selectionArgs = new String[] { provider, programId };
        // Existence check only, hence the single _id projection; the same where and selectionArgs
        // are reused for the update so both match the same rows.
        Cursor cursor = context.getContentResolver()
                .query(VodDataContract.Tagged.CONTENT_URI, new String[] {"_id"},
                        where, selectionArgs, null);
        if (cursor == null) {
            android.util.Log.e(TAG, "No data from VOD provider");
            return false;
        }

        boolean success = false;
        // An existing row is updated in place and a missing one is inserted; success means at
        // least one row updated or a non-null URI returned. The check and the write are separate
        // provider calls.
        if (cursor.moveToFirst()) {
            success = context.getContentResolver().update(VodDataContract.Tagged.CONTENT_URI, values,
                    where, selectionArgs) > 0;
        } else {
            success = context.getContentResolver().insert(VodDataContract.Tagged.CONTENT_URI, values) != null;
        }
        cursor.close();
        return success;
    }

    /**
     * Reads the current state and writes its opposite inside one task. Other tasks posted to
     * sHandler therefore cannot run between the read and the write.
     */
    public static void switchFavoriteChannelTag(final Context context,
                                                final long dbChannelId,
                                                UpdateCallback<Integer> callback) {
        sHandler.post(new CallbackTask<Integer>(callback) {
            @Override
            public Integer compute() {
                ContentResolver resolver = context.getContentResolver();
                return setFavoriteChannelTag(context, dbChannelId, !isChannelFavorite(resolver, dbChannelId));
            }
        });
    }

    /**
     * Toggles the event favorite with read and write in one handler task. If the event cannot be
     * resolved, isEventFavorite gives false, and the set call then also returns 0 because
     * getTarget fails again.
     */
    public static void switchFavoriteEventTag(final Context context,
                                              final long eventId,
                                              UpdateCallback<Integer> callback) {
        sHandler.post(new CallbackTask<Integer>(callback) {
            @Override
            public Integer compute() {
                ContentResolver resolver = context.getContentResolver();
                return setFavoriteEventTag(context, eventId, !isEventFavorite(resolver, eventId));
            }
        });
    }

    /**
     * Convenience for setFavoriteChannelTag with true.
     */
    public static void tagChannelFavorite(final Context context,
                                          final long dbChannelId,
                                          UpdateCallback<Integer> callback) {
        setFavoriteChannelTag(context, dbChannelId, true, callback);
    }

    /**
     * The callback always receives true, because the synchronous tagChannelHidden returns nothing
     * and its update count is not exposed.
     */
    public static void tagChannelHidden(final Context context,
                                        final long dbChannelId,
                                        UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                tagChannelHidden(context, dbChannelId);
                return true;
            }
        });
    }

    /**
     * Convenience for setFavoriteChannelTag with false; the result is the number of favorite rows
     * removed.
     */
    public static void tagChannelNotFavorite(final Context context,
                                             final long dbChannelId,
                                             UpdateCallback<Integer> callback) {
        setFavoriteChannelTag(context, dbChannelId, false, callback);
    }

    /**
     * Like tagChannelHidden, the callback result is a constant true regardless of whether any row
     * changed.
     */
    public static void tagChannelNotHidden(final Context context,
                                           final long dbChannelId,
                                           UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                tagChannelNotHidden(context, dbChannelId);
                return true;
            }
        });
    }

    /**
     * Clears is_scrambled through setScrambledChannelTag.
     */
    public static void tagChannelNotScrambled(final Context context,
                                              final long dbChannelId,
                                              UpdateCallback<Boolean> callback) {
        setScrambledChannelTag(context, dbChannelId, false, callback);
    }

    /**
     * Sets is_scrambled through setScrambledChannelTag.
     */
    public static void tagChannelScrambled(final Context context,
                                           final long dbChannelId,
                                           UpdateCallback<Boolean> callback) {
        setScrambledChannelTag(context, dbChannelId, true, callback);
    }

    /**
     * Adds the event's program or series to favorites.
     */
    public static void tagEventFavorite(final Context context,
                                        final long eventId,
                                        UpdateCallback<Integer> callback) {
        setFavoriteEventTag(context, eventId, true, callback);
    }

    /**
     * Removes the event's program or series from favorites.
     */
    public static void tagEventNotFavorite(final Context context,
                                           final long eventId,
                                           UpdateCallback<Integer> callback) {
        setFavoriteEventTag(context, eventId, false, callback);
    }

    /**
     * Updates the row at the media item URI with no selection; true when the provider reports at
     * least one row changed. Every synchronous media setter funnels through here.
     */
    private static boolean tagMedia(Context context, long mediaId, ContentValues values) {
        final Uri uri = MediaDataContract.Media.getItemUri(mediaId);

        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    /**
     * Sets favorite to 1 on the media row, on the background thread.
     */
    public static void tagMediaFavorite(final Context context,
                                        final long mediaId,
                                        UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return tagMediaFavorite(context, mediaId);
            }
        });
    }

    /**
     * Sets favorite to 0 on the media row, on the background thread.
     */
    public static void tagMediaNotFavorite(final Context context,
                                           final long mediaId,
                                           UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return tagMediaNotFavorite(context, mediaId);
            }
        });
    }

    /**
     * Increments the view count and stamps date_viewed on the background thread.
     */
    public static void tagMediaViewed(final Context context,
                                      final long mediaId,
                                      UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return tagMediaViewed(context, mediaId);
            }
        });
    }

    /**
     * Marks the media item watched or resets it, on the background thread.
     */
    public static void tagMediaViewedWatched(final Context context,
                                             final long mediaId,
                                             final boolean isWatched,
                                             UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return tagMediaViewedWatched(context, mediaId, isWatched);
            }
        });
    }

    /**
     * Passes isFavorite true and isWatched null, so an existing row keeps its date_watched.
     */
    public static void tagVodFavorite(final Context context,
                                      final String provider,
                                      final String title,
                                      final String contentType,
                                      final String programId,
                                      final String posterUrl,
                                      final String detailUrl,
                                      final String appData,
                                      UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setVodTag(context, provider, title, contentType, programId, posterUrl, detailUrl, appData, true, null);
            }
        });
    }

    /**
     * Clears the favorite flag only; no row is inserted when none exists.
     */
    public static void tagVodNotFavorite(final Context context,
                                         final String provider,
                                         final String programId,
                                         UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return tagVodNotFavorite(context, provider, programId);
            }
        });
    }

    /**
     * Passes isFavorite null, so an existing row's favorite flag is left as it was while
     * date_watched is stamped.
     */
    public static void tagVodWatched(final Context context,
                                     final String provider,
                                     final String title,
                                     final String contentType,
                                     final String programId,
                                     final String posterUrl,
                                     final String detailUrl,
                                     final String appData,
                                     UpdateCallback<Boolean> callback) {
        sHandler.post(new CallbackTask<Boolean>(callback) {
            @Override
            public Boolean compute() {
                return setVodTag(context, provider, title, contentType, programId, posterUrl, detailUrl, appData, null, true);
            }
        });
    }

    /**
     * Runs on the AsyncTask thread pool, not sHandler, so it is not ordered against the handler
     * tasks, and it reports no result.
     */
    public static void toggleWatchedAsync(Context context, String mediaId) {
        new ToggleWatchedTask(context, mediaId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Deprecated
    public static int deleteReminderForEvent(final Context context, final long eventId) {
        return setReminderEventTag(context, eventId, false);
    }

    /**
     * Reads the channel's _id and name first; a missing cursor or row returns 0 with nothing
     * written. Adding inserts channel_id plus the channel name as title and returns 1 when the
     * insert yields a URI. Removing deletes every FavoriteChannels row for that id and returns the
     * count. Observers of FavoriteChannels are notified only when something actually changed.
     */
    @Deprecated
    public static int setFavoriteChannelTag(Context context, long dbChannelId, boolean isFavorite) {
        ContentResolver resolver = context.getContentResolver();
        // Get required information from channel table.

        Cursor cursor = resolver.query(
                Uri.withAppendedPath(
                        EpgDataContract.Channels.CONTENT_URI,
                        Long.toString(dbChannelId)),
                new String[] { "_id", "name" },
                null, null, null);

        if (cursor == null) {
            return 0;
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        long foundDbChannelId = cursor.getLong(0);
        String title = cursor.getString(1);
        cursor.close();

        int result;

        if (isFavorite) {
            ContentValues values = new ContentValues();
            values.put("channel_id", foundDbChannelId);
            values.put("title", title);
            Uri uri = resolver.insert(EpgDataContract.FavoriteChannels.CONTENT_URI, values);
            // A single insert produces at most one URI, so the result is 1 on success and 0
            // otherwise.
            result = (uri != null) ? 1 : 0;

            if (result > 0) {
                resolver.notifyChange(EpgDataContract.FavoriteChannels.CONTENT_URI, null);
            }

            return result;
        }

        // Can return more than 1 if several favorite rows carry this channel_id; all of them are
        // removed.
        result = resolver.delete(EpgDataContract.FavoriteChannels.CONTENT_URI,
                "channel_id = ?",
                new String[] { String.valueOf(foundDbChannelId) });

        if (result > 0) {
            resolver.notifyChange(EpgDataContract.FavoriteChannels.CONTENT_URI, null);
        }

        return result;
    }

    @Deprecated
    public static int setFavoriteEventTag(final Context context,
                                          final long eventId,
                                          final boolean isFavorite) {
        ContentResolver resolver = context.getContentResolver();

        EventTarget target = getTarget(resolver, eventId);
        if (target == null) {
            return 0;
        }
        int result;

        if (isFavorite) {
            // Set favorite tag in database.
            ContentValues values = new ContentValues();
            values.put("target", target.target);
            values.put("target_type", target.targetType);
            values.put("title", target.title);
            values.put("tuner_mode", target.tunerMode);
            // The row stores title and tuner_mode besides the key so isEventFavorite and the
            // delete below can match it.
            Uri uri = resolver.insert(EpgDataContract.FavoriteEvents.CONTENT_URI, values);

            result = (uri != null) ? 1 : 0;

            if (result > 0) {
                resolver.notifyChange(EpgDataContract.FavoriteEvents.CONTENT_URI, null);
            }
        } else {
            // All three key fields must match, so the same series favorited under a different
            // tuner mode is left untouched.
            result = resolver.delete(EpgDataContract.FavoriteEvents.CONTENT_URI,
                    "target = ? and target_type = ? and tuner_mode = ?",
                    new String[] { target.target,
                            Integer.toString(target.targetType),
                            Integer.toString(target.tunerMode) });

            if (result > 0) {
                resolver.notifyChange(EpgDataContract.FavoriteEvents.CONTENT_URI, null);
            }
        }
        return result;
    }

    @Deprecated
    public static boolean setMediaLastViewedDate(Context context, long mediaId) {
        ContentValues values = new ContentValues();
        values.put("date_viewed", System.currentTimeMillis() / 1000);

        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static boolean setMediaPosition(Context context, long mediaId, int position) {
        ContentValues values = new ContentValues();
        values.put("last_position", position);

        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static boolean setMediaProgress(Context context, long mediaId, int progress) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);

        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static int setReminderEventTag(Context context,
                                          long eventId,
                                          boolean isReminderSet) {
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(Uri.withAppendedPath(EpgDataContract.EventsChannels.CONTENT_URI,
                        Long.toString(eventId)),
                new String[] {
                        "title",
                        "series_id",
                        "start_time",
                        "channel_number",
                        "channel_id" },
                null, null, null);

        if (cursor == null) {
            return 0;
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        String eventTitle = cursor.getString(0);
        String eventSeriesId = cursor.getString(1);
        long startTime = cursor.getLong(2);
        String channelNumber = cursor.getString(3);
        Long dbChannelId = cursor.getLong(4);

        // start_time is read as seconds and scaled to milliseconds for formatting: 1000 s becomes
        // 1,000,000 ms, then "HHmm" in local time.
        String timeOfDay = getTimeOfDay(startTime * 1000);
        cursor.close();

        // Target type 1 is a single program, 2 is a series.
        String reminderTarget = eventTitle;
        int reminderTargetType = 1;

        if (eventSeriesId != null) {
            reminderTarget = eventSeriesId;
            reminderTargetType = 2;
        }

        int result;

        if (isReminderSet) {
            // Set reminder tag in the database.
            ContentValues values = new ContentValues();
            values.put("target", reminderTarget);
            values.put("target_type", reminderTargetType);
            values.put("title", eventTitle);
            values.put("time_of_day", timeOfDay);
            values.put("channel_number", channelNumber);
            values.put("channel_id", dbChannelId);

            // Stores time_of_day and channel_id so the delete branch can find this exact reminder
            // again.
            Uri uri = resolver.insert(EpgDataContract.ReminderEvents.CONTENT_URI, values);
            result = (uri != null) ? 1 : 0;

            if (result > 0) {
                resolver.notifyChange(EpgDataContract.ReminderEvents.CONTENT_URI, null);
            }

            return result;
        }

        // Because time_of_day and channel_id are part of the key, a series reminder is scoped to
        // one channel and one start time of day.
        result = resolver.delete(EpgDataContract.ReminderEvents.CONTENT_URI,
                "target = ? and channel_id = ? and target_type = ? and time_of_day = ?",
                new String[] { reminderTarget,
                        Long.toString(dbChannelId),
                        Integer.toString(reminderTargetType),
                        timeOfDay });

        if (result > 0) {
            resolver.notifyChange(EpgDataContract.ReminderEvents.CONTENT_URI, null);
        }

        return result;
    }

    @Deprecated
    public static int setReminderForEvent(final Context context, final long eventId) {
        return setReminderEventTag(context, eventId, true);
    }

    @Deprecated
    public static boolean setScrambledChannelTag(final Context context,
                                                 final long dbChannelId,
                                                 final boolean isScrambled) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("is_scrambled", isScrambled ? 1 : 0);

        // The numeric id is concatenated into the where clause, so no selection arguments are
        // passed to the update.
        String where = "_id=" + dbChannelId;
        int result = resolver.update(EpgDataContract.Channels.CONTENT_URI, values, where, null);

        return result > 0;
    }

    @Deprecated
    public static boolean setVodPosition(final Context context,
                                         final String provider,
                                         final String programId,
                                         final String episodeId,
                                         final int lastPositionInfo,
                                         final int percentage) {
        if (provider == null || programId == null) {
            android.util.Log.e(TAG, "provider and program ID are required");
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("provider", provider);
        values.put("program_id", programId);
        values.put("episode_id", episodeId);
        values.put("last_position_info", lastPositionInfo);
        values.put("last_percentage", percentage);
        values.put("watched_time", String.valueOf(System.currentTimeMillis() / 1000));

        // A null episode needs "is null", because in SQL a comparison with "= ?" never matches a
        // NULL column; the non-episode case thus addresses the program-level row.
        String where = episodeId != null
                ? "provider = ? and program_id = ? and episode_id = ?"
                : "provider = ? and program_id = ? and episode_id is null";
        // Argument count must match the placeholders chosen above: three with an episode, two
        // without.
        String[] selectionArgs = episodeId != null
                ? new String[] { provider, programId, episodeId }
                : new String[] { provider, programId };
        Cursor cursor = context.getContentResolver()
                .query(VodDataContract.Positions.CONTENT_URI, new String[] {"_id"},
                        where, selectionArgs, null);
        if (cursor == null) {
            android.util.Log.e(TAG, "No data from VOD provider");
            return false;
        }

        boolean success = false;
        // Existing rows are updated with the same where; otherwise a new row is inserted, with
        // episode_id null for program-level positions.
        if (cursor.moveToFirst()) {
            success = context.getContentResolver().update(VodDataContract.Positions.CONTENT_URI, values,
                    where, selectionArgs) > 0;
        } else {
            success = context.getContentResolver().insert(VodDataContract.Positions.CONTENT_URI, values) != null;
        }
        cursor.close();
        return success;
    }

    @Deprecated
    public static int tagChannelFavorite(Context context, long dbChannelId) {
        return setFavoriteChannelTag(context, dbChannelId, true);
    }

    /**
     * Clears any favorite for the channel first, synchronously, then sets is_hidden to 1. The
     * favorite removal happens even if the channel update then matches no row. Each of the two
     * steps notifies its own URI only when it changed something.
     */
    public static void tagChannelHidden(Context context, long dbChannelId) {
        ContentResolver resolver = context.getContentResolver();

        // Remove channel from favorite if it has been tagged that way.
        tagChannelNotFavorite(context, dbChannelId);

        // Capacity 1 because is_hidden is the only column written.
        ContentValues values = new ContentValues(1);
        values.put("is_hidden", 1);
        int result = resolver.update(EpgDataContract.Channels.CONTENT_URI,
                values,
                "_id = ?",
                new String[] { String.valueOf(dbChannelId) });

        // Channels observers hear about the change only when the update matched the row.
        if (result > 0) {
            resolver.notifyChange(EpgDataContract.Channels.CONTENT_URI, null);
        }
    }

    @Deprecated
    public static int tagChannelNotFavorite(Context context, long dbChannelId) {
        return setFavoriteChannelTag(context, dbChannelId, false);
    }

    /**
     * Sets is_hidden back to 0. Like tagChannelHidden, it also removes the channel's favorite
     * first, so an unhidden channel comes back not favorite.
     */
    public static void tagChannelNotHidden(Context context, long dbChannelId) {
        ContentResolver resolver = context.getContentResolver();

        // Remove channel from favorite if it has been tagged that way.
        tagChannelNotFavorite(context, dbChannelId);

        ContentValues values = new ContentValues(1);
        // Same single-column update as in tagChannelHidden, with the flag cleared.
        values.put("is_hidden", 0);
        int result = resolver.update(EpgDataContract.Channels.CONTENT_URI,
                values,
                "_id = ?",
                new String[] { String.valueOf(dbChannelId) });

        if (result > 0) {
            resolver.notifyChange(EpgDataContract.Channels.CONTENT_URI, null);
        }
    }

    @Deprecated
    public static boolean tagChannelNotScrambled(Context context, long dbChannelId) {
        return setScrambledChannelTag(context, dbChannelId, false);
    }

    @Deprecated
    public static boolean tagChannelScrambled(Context context, long dbChannelId) {
        return setScrambledChannelTag(context, dbChannelId, true);
    }

    @Deprecated
    public static int tagEventFavorite(Context context, long eventId) {
        return setFavoriteEventTag(context, eventId, true);
    }

    @Deprecated
    public static int tagEventNotFavorite(Context context, long eventId) {
        return setFavoriteEventTag(context, eventId, false);
    }

    @Deprecated
    public static boolean tagMediaFavorite(Context context, long mediaId) {
        ContentValues values = new ContentValues();
        values.put("favorite", 1);

        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static boolean tagMediaNotFavorite(Context context, long mediaId) {
        ContentValues values = new ContentValues();
        values.put("favorite", 0);

        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static boolean tagMediaViewed(Context context, long mediaId) {
        int numViewed = 0;
        Uri itemUri = MediaDataContract.MediaItems.getItemUri(mediaId);
        Cursor cursor = context.getContentResolver().query(itemUri, new String[] {"num_viewed"},
                null, null, null);

        if (cursor == null) {
            android.util.Log.e(TAG, "No data from MediaData provider");
            return false;
        }

        if (cursor.moveToFirst()) {
            numViewed = cursor.getInt(0);
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("date_viewed", System.currentTimeMillis() / 1000);
        // Pre-increment so the stored value is the old count plus one, for example 4 becomes 5.
        values.put("num_viewed", ++numViewed);


        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static boolean tagMediaViewedWatched(Context context, long mediaId, boolean watched) {
        int isViewed = 0;
        int progress = 0;
        int numViewed = 0;
        long viewDate = 0;

        if (watched) {
            isViewed = 1;
            progress = 100;
            viewDate = System.currentTimeMillis() / 1000;
            Uri itemUri = MediaDataContract.MediaItems.getItemUri(mediaId);
            Cursor cursor = context.getContentResolver().query(itemUri, new String[] {"num_viewed"},
                    null, null, null);
            if (cursor == null) {
                android.util.Log.e(TAG, "No data from MediaData provider");
                return false;
            }
            if (cursor.moveToFirst()) {
                numViewed = cursor.getInt(0);
            }
            cursor.close();
            numViewed = numViewed + 1;
        }

        // Capacity 4 matches the four columns always written, in either branch.
        ContentValues values = new ContentValues(4);
        values.put("viewed", isViewed);
        values.put("progress", progress);
        values.put("num_viewed", numViewed);
        values.put("date_viewed", viewDate);

        return tagMedia(context, mediaId, values);
    }

    @Deprecated
    public static boolean tagVodFavorite(final Context context,
                                     final String provider,
                                     final String title,
                                     final String contentType,
                                     final String programId,
                                     final String posterUrl,
                                     final String detailUrl,
                                     final String appData) {
        return setVodTag(context, provider, title, contentType, programId, posterUrl, detailUrl, appData, true, null);
    }

    @Deprecated
    public static boolean tagVodNotFavorite(final Context context,
                                            final String provider,
                                            final String programId) {
        // Both keys are required before any query is issued.
        if (provider == null || programId == null) {
            android.util.Log.e(TAG, "provider and program ID are required");
            return false;
        }

        String[] selectionArgs = new String[] { provider, programId };
        String where = "provider = ? and program_id = ?";
        ContentValues values = new ContentValues();
        values.put("favorite", 0);
        // Update only: returns false when no Tagged row matches, and never inserts one.
        return context.getContentResolver()
                    .update(VodDataContract.Tagged.CONTENT_URI, values, where, selectionArgs) > 0;
    }

    @Deprecated
    public static boolean tagVodWatched(final Context context,
                                     final String provider,
                                     final String title,
                                     final String contentType,
                                     final String programId,
                                     final String posterUrl,
                                     final String detailUrl,
                                     final String appData) {
        return setVodTag(context, provider, title, contentType, programId, posterUrl, detailUrl, appData, null, true);
    }

    /**
     * Background toggle of a media item's watched state. Progress below 100, including a missing
     * row or null cursor, which leave it at 0, marks the item watched and sets progress to 100.
     * Progress of 100 or more resets it. For example, progress 40 becomes watched and progress 100
     * becomes unwatched.
     */
    public static class ToggleWatchedTask extends AsyncTask<Void, Void, Void> {

        /**
         * Weak so a queued task does not keep the context alive; once it is collected,
         * doInBackground does nothing.
         */
        private final WeakReference<Context> mContext;
        private final String mMediaIdStr;

        /**
         * Private, so instances come only from toggleWatchedAsync.
         */
        private ToggleWatchedTask(Context context, String mediaId) {
            mContext = new WeakReference<Context>(context);
            mMediaIdStr = mediaId;
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Dereferenced once and held in a local so the context cannot disappear partway
            // through the work.
            final Context context = mContext.get();
            if (context == null) {
                return null;
            }

            int progress = 0;
            // The item URI is built from the id string as given; it is parsed as a long only
            // later, for the write.
            final Uri uri = MediaDataContract.Media.getItemUri(mMediaIdStr);
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { "progress" }, null, null, null);
            // The finally block closes the cursor even if reading the column throws.
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Looked up by name rather than by position in the projection.
                    progress = cursor.getInt(cursor.getColumnIndex("progress"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            /* Mark as watched unless progress has already reached 100 */
            final boolean watched = progress < 100;
            // Long.parseLong throws NumberFormatException for a non-numeric id, which ends
            // doInBackground before anything is written.
            final long mediaId = Long.parseLong(mMediaIdStr);
            // Called synchronously on the AsyncTask worker, so this read-then-write sequence is
            // not serialized with tasks on sHandler.
            TaggingServiceHelper.tagMediaViewedWatched(context, mediaId, watched);

            return null;
        }

    } // ToggleWatchedTask

}
