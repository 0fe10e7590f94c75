/*
 * Reads and writes the system TV provider's preview channels and preview programs through the
 * ContentResolver. Reads map cursor columns by position, so each index in loadChannels and
 * loadProgramsForChannel must match CHANNEL_PROJECTION or PROGRAM_PROJECTION. Writes go through
 * channelValues and programValues, which store the playlist id and clip id in the internal
 * provider id columns that the reads pick up again. publishProgram needs the channel id that
 * addChannel returns and records on the playlist, and updates and deletes address rows by the
 * channel or program id held on the entities.
 */
package com.ixraren.tvsports.sony.channel;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import com.ixraren.tvsports.sony.channel.entity.Clip;
import com.ixraren.tvsports.sony.channel.entity.Playlist;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The module's preview channels and their programs in the system TV provider (launcher home
 * screen rows, API 26+), as LoadRecommended syncs them: a playlist is one channel (its id kept in
 * the internal provider id), a clip is one preview program.
 */
public class TvSportsProvider {

    /**
     * Column order is fixed: loadChannels reads index 0 as the id, 1 as the display name, 2 as the
     * app link and 3 as the internal provider id.
     */
    private static final String[] CHANNEL_PROJECTION = {
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
            TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID
    };

    /**
     * loadProgramsForChannel reads indices 0 to 9 as id, channel id, title, short description,
     * poster, intent, aspect ratio, internal provider id, browsable and weight, so the order must
     * stay.
     */
    private static final String[] PROGRAM_PROJECTION = {
            TvContract.PreviewPrograms._ID,
            TvContract.PreviewPrograms.COLUMN_CHANNEL_ID,
            TvContract.PreviewPrograms.COLUMN_TITLE,
            TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
            TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI,
            TvContract.PreviewPrograms.COLUMN_INTENT_URI,
            TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContract.PreviewPrograms.COLUMN_BROWSABLE,
            TvContract.PreviewPrograms.COLUMN_WEIGHT
    };

    /** The module's channels by channel id. */
    public static HashMap<Long, Playlist> loadChannels(Context context) {
        HashMap<Long, Playlist> channels = new HashMap<>();
        // No selection is passed, so every channel row the resolver exposes to the app comes back;
        // a null cursor yields an empty map.
        Cursor cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI,
                CHANNEL_PROJECTION, null, null, null);
        if (cursor == null) {
            return channels;
        }
        try {
            while (cursor.moveToNext()) {
                long channelId = cursor.getLong(0);
                // The arguments come from projection indices 1, 3 and 2, with null in the second
                // place; reordering CHANNEL_PROJECTION would put the wrong column into each
                // argument.
                Playlist playlist = new Playlist(cursor.getString(1), null, cursor.getString(3), cursor.getString(2));
                playlist.setChannelPublishedId(channelId);
                channels.put(channelId, playlist);
            }
        } finally {
            cursor.close();
        }
        return channels;
    }

    /** Fills the playlist with the programs published in its channel. */
    public static void loadProgramsForChannel(Context context, Playlist playlist) {
        // Rows are filtered by the channel id recorded on the playlist; a null cursor returns at
        // once and leaves the clip list as it was.
        Cursor cursor = context.getContentResolver().query(TvContract.PreviewPrograms.CONTENT_URI,
                PROGRAM_PROJECTION, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID + "=?",
                new String[]{String.valueOf(playlist.getChannelId())}, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Index 7, the internal provider id written by programValues, becomes the clip id,
                // so a clip read back equals one freshly built with the same content.
                Clip clip = new Clip(cursor.getString(7), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6));
                clip.setProgramId(cursor.getLong(0));
                clip.setBrowsable(cursor.getInt(8));
                clip.setWeight(cursor.getInt(9));
                playlist.addClips(clip);
            }
        } finally {
            cursor.close();
        }
        if (playlist.getClips() == null) {
            // A channel with no programs still gets an (empty) clip list: addClips creates it.
            playlist.addClips(null);
            playlist.getClips().clear();
        }
    }

    /** Adds the playlist as a preview channel with its clips; returns the new channel id. */
    public static long addChannel(Context context, Playlist playlist) {
        Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channelValues(playlist));
        // A null insert result returns -1, and no programs are published.
        if (uri == null) {
            return -1;
        }
        long channelId = ContentUris.parseId(uri);
        playlist.setChannelPublishedId(channelId);
        // Requests that the new channel be made browsable, so it can appear on the home screen.
        TvContract.requestChannelBrowsable(context, channelId);
        if (playlist.getClips() != null) {
            // Weights count down from the clip count, so the first clip gets the highest: three
            // clips are published with weights 3, 2 and 1. The loop walks a copy of the list.
            int weight = playlist.getClips().size();
            for (Clip clip : new ArrayList<>(playlist.getClips())) {
                publishProgram(context, clip, channelId, weight--);
            }
        }
        return channelId;
    }

    public static void updateChannel(Context context, Playlist playlist) {
        context.getContentResolver().update(TvContract.buildChannelUri(playlist.getChannelId()),
                channelValues(playlist), null, null);
    }

    public static void deleteChannel(Context context, long channelId) {
        context.getContentResolver().delete(TvContract.buildChannelUri(channelId), null, null);
    }

    /**
     * The program row joins the channel by id and carries the given weight; only a successful
     * insert gives the clip the new program id and weight, otherwise it keeps its old ones.
     */
    public static void publishProgram(Context context, Clip clip, long channelId, int weight) {
        ContentValues values = programValues(clip);
        values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        values.put(TvContract.PreviewPrograms.COLUMN_WEIGHT, weight);
        Uri uri = context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, values);
        if (uri != null) {
            clip.setProgramId(ContentUris.parseId(uri));
            clip.setWeight(weight);
        }
    }

    /**
     * programValues holds no channel id or weight, so an update leaves the row's channel and
     * ordering as they were published.
     */
    public static void updateProgramClip(Context context, Clip clip) {
        context.getContentResolver().update(TvContract.buildPreviewProgramUri(clip.getProgramId()),
                programValues(clip), null, null);
    }

    public static void deleteProgram(Context context, long programId) {
        context.getContentResolver().delete(TvContract.buildPreviewProgramUri(programId), null, null);
    }

    private static ContentValues channelValues(Playlist playlist) {
        ContentValues values = new ContentValues();
        // The preview type makes the channel a home screen row; the playlist id goes into the
        // internal provider id, where loadChannels reads it back from index 3.
        values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, playlist.getName());
        values.put(TvContract.Channels.COLUMN_DESCRIPTION, playlist.getDescription());
        values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, playlist.getIntentUri());
        values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, playlist.getPlaylistId());
        return values;
    }

    private static ContentValues programValues(Clip clip) {
        ContentValues values = new ContentValues();
        // Each program is typed as a clip; the clip id goes into the internal provider id and
        // returns as index 7 in loadProgramsForChannel.
        values.put(TvContract.PreviewPrograms.COLUMN_TYPE, TvContract.PreviewPrograms.TYPE_CLIP);
        values.put(TvContract.PreviewPrograms.COLUMN_TITLE, clip.getTitle());
        values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, clip.getDescription());
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, clip.getPosterArtUri());
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, clip.getPosterArtAspectRatio());
        values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, clip.getIntentUri());
        values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, clip.getClipId());
        return values;
    }
}
