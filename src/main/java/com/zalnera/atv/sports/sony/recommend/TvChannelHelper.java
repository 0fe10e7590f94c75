/*
 * Mirrors playlists as preview channels and clips as preview programs in the Android TV provider,
 * using the ContentResolver. createChannel inserts the channel row and asks for it to be shown. It
 * then records the new ID on the playlist, stores the logo and inserts each clip with a descending
 * weight. queryChannels reads channels back into playlists and deletes any that are no longer
 * browsable. loadPrograms then fills a playlist's clips from that channel's program rows. The
 * update and delete methods work on existing rows through the IDs stored on Playlist and Clip, and
 * every method does blocking provider I/O.
 */
package com.zalnera.atv.sports.sony.recommend;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.support.annotation.DrawableRes;
import android.support.annotation.WorkerThread;
import android.support.media.tv.Channel;
import android.support.media.tv.ChannelLogoUtils;
import android.support.media.tv.PreviewProgram;
import android.support.media.tv.TvContractCompat;
import android.support.media.tv.TvContractCompat.Channels;
import android.util.Log;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.activity.StartActivity;
import com.zalnera.atv.sports.sony.channel.entity.Clip;
import com.zalnera.atv.sports.sony.channel.entity.Playlist;

import java.util.HashMap;
import java.util.List;

/**
 * SONY TV 频道
 */
public class TvChannelHelper {
    /**
     * Order matters here: queryChannels reads these columns by position, using 0 for the row ID, 1
     * for the name, 4 for the intent URI, 5 for the playlist ID and 6 for browsable.
     */
    private static final String[] CHANNEL_COLUMNS = {BaseColumns._ID, Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_DESCRIPTION, Channels.COLUMN_INPUT_ID, Channels.COLUMN_APP_LINK_INTENT_URI,
            Channels.COLUMN_INTERNAL_PROVIDER_ID, Channels.COLUMN_BROWSABLE};
    /**
     * loadPrograms reads this projection by index from 0 to 10, so inserting or reordering an
     * entry shifts every read that follows it.
     */
    private static final String[] PROGRAM_COLUMNS = {BaseColumns._ID,
            TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContractCompat.PreviewPrograms.COLUMN_TITLE,
            TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
            TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI,
            TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI,TvContractCompat.PreviewPrograms.COLUMN_INTERACTION_TYPE,
            TvContractCompat.PreviewPrograms.COLUMN_INTERACTION_COUNT,
            TvContractCompat.PreviewPrograms.COLUMN_BROWSABLE,TvContractCompat.PreviewPrograms.COLUMN_WEIGHT
    };
    private static final String[] TV_PROGRAM_COLUMNS = {BaseColumns._ID,
            TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
            TvContractCompat.PreviewPrograms.COLUMN_BROWSABLE};

    /**
     * 关联drawable中的图片
     * @param context 上下文模型
     * @param channelId 频道ID
     * @param resId 图片资源ID
     */
    @WorkerThread
    private static void storeChannelLogo(Context context,long channelId,@DrawableRes int resId){
        // Decodes the drawable into a bitmap and lets the support library store it as the logo for
        // the given channel row.
        ChannelLogoUtils.storeChannelLogo(context,channelId, BitmapFactory.decodeResource(context.getResources(),resId));
    }
    /**
     * 删除节目
     * @param context 上下文模型
     * @param id 节目ID
     */
    @WorkerThread
    static void deleteProgram(Context context,long id){
        // The provider returns the number of deleted rows; zero means no such row existed, which
        // is only logged and not thrown.
        int result = context.getContentResolver().delete(TvContractCompat.buildPreviewProgramUri(id),null,null);
        if(result < 1){
            Log.e("TvSportsProvider","Delete program failed");
        }

    }

    /**
     * 更新频道
     * @param context 上下文模型
     * @param playlist 播放列表
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @WorkerThread
    static void updateChannel(Context context,Playlist playlist){
        final Uri channelUri = TvContractCompat.buildChannelUri(playlist.getChannelId());
        // Looks up the row first, so the update is only attempted on a channel that still exists.
        // The try-with-resources closes the cursor on every path.
        try(Cursor cursor = context.getContentResolver().query(channelUri,null,null,null,null)){
            Log.e("TvSportsProvider","updateChannel--closeable="+(cursor == null?"null":cursor.moveToFirst()));
            if(cursor != null && cursor.moveToFirst()){
                // The name, description, app link and playlist ID come from the playlist; the
                // channel type and input ID are not set in this update.
                Channel.Builder builder = new Channel.Builder().setDisplayName(playlist.getName())
                        .setDescription(playlist.getDescription()).setAppLinkIntentUri(Uri.parse(playlist.getIntentUri()))
                        .setInternalProviderId(playlist.getPlaylistId());
                int result = context.getContentResolver().update(channelUri,builder.build().toContentValues(),null,null);
                if(result < 1){
                    Log.e("TvSportsProvider","Update channel failed");
                }

            } else {
                Log.e("TvSportsProvider","moveToFirst-Update channel failed");
            }
        }
    }
    private static String createInputId(Context context){
        // The TV input ID is derived from the StartActivity component, so every channel created
        // here is tied to that component.
        return TvContractCompat.buildInputId(new ComponentName(context,StartActivity.class.getName()));
    }

    /**
     * 创建频道
     * @param context 上下文模型
     * @param playlist 播放列表
     * @return 频道ID
     */
    @TargetApi(Build.VERSION_CODES.O)
    @WorkerThread
    public static long createChannel(Context context,Playlist playlist){
        final String inputId = createInputId(context);
        final Channel channel = new Channel.Builder()
                .setDisplayName(playlist.getName()).setDescription(playlist.getDescription())
                .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                .setInputId(inputId)
                .setAppLinkIntentUri(Uri.parse(playlist.getIntentUri()))
                .setInternalProviderId(playlist.getPlaylistId()).build();
        // Insert returns the URI of the new row, and a null or empty URI means the provider did
        // not accept it.
        final Uri channelUri = context.getContentResolver().insert(Channels.CONTENT_URI,channel.toContentValues());
        if(channelUri == null || channelUri.equals(Uri.EMPTY)){
            Log.e("TvSportsProvider","Insert channel failed");
            // Zero tells the caller the insert failed; in that case the playlist's channel ID is
            // left unchanged.
            return 0;
        } else {
            // parseId takes the trailing numeric path segment, so a URI ending in /channel/42
            // gives 42.
            long channelId = ContentUris.parseId(channelUri);
            // Asks the system to make the channel visible; the ID is recorded on the playlist
            // before any programs are added.
            TvContractCompat.requestChannelBrowsable(context,channelId);
            playlist.setChannelId(channelId);
            storeChannelLogo(context,channelId, SportsDrawables.channel_logo);
            final List<Clip> programs = playlist.getClips();
            // Weights count down from the list size, so three clips get 3, 2 and 1, and the first
            // clip ranks highest.
            int weight = programs.size();
            for(int i=0;i<programs.size();i++){
                addProgram(context,programs.get(i),channelId,weight--);
            }
            return channelId;
        }
    }

    /**
     * 查询所有的频道
     * @param context 上下文模型
     * @return 返回所有频道
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @WorkerThread
    public static HashMap<Long,Playlist> queryChannels(Context context){
        final HashMap<Long,Playlist> data = new HashMap<>();
        // The projection is CHANNEL_COLUMNS, and the indexes below depend on its order.
        try(Cursor cursor = context.getContentResolver().query(Channels.CONTENT_URI,CHANNEL_COLUMNS,null,null,null)){
            if(cursor != null){
                while(cursor.moveToNext()){
                    final long channelId = cursor.getLong(0);
                    // Channels that are not browsable are deleted from the provider as they are
                    // found and left out of the result.
                    final boolean isBrowsable = cursor.getInt(6) != 0;
                    if(!isBrowsable){
                        deleteChannel(context,channelId);
                        continue;
                    }
                    final String name = cursor.getString(1);
                    final String intentUri = cursor.getString(4);
                    final String playlistId = cursor.getString(5);
                    // The clip list starts null and the description is the fixed playlist
                    // constant; the stored description column is not read.
                    final Playlist playlist = new Playlist(name, null, playlistId, intentUri);
                    playlist.setChannelId(channelId);
                    data.put(channelId,playlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 读取频道下的节目并添加到播放列表
     * @param context 上下文模型
     * @param playlist 播放列表
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @WorkerThread
    public static void loadPrograms(Context context,Playlist playlist){
        final long channelId = playlist.getChannelId();
        final Uri programsUri = TvContractCompat.buildPreviewProgramsUriForChannel(channelId);
        try(Cursor cursor = context.getContentResolver().query(programsUri,PROGRAM_COLUMNS,null,null,null)){
            if(cursor != null){
                while(cursor.moveToNext()) {
                    // Rows without an internal provider ID are skipped, because that value becomes
                    // the clip ID.
                    if(cursor.isNull(1))
                        continue;
                    final String id = cursor.getString(1);
                    final long programId = cursor.getLong(0);
                    final String name = cursor.getString(2);
                    final String description = cursor.getString(3);
                    final String imageUrl = cursor.getString(4);
                    final int aspectRatio = cursor.getInt(5);
                    final String intentUri = cursor.getString(6);
                    if(!cursor.isNull(7) && !cursor.isNull(8) && cursor.getInt(7) == 0){
                        cursor.getInt(8);
                    }
                    final int browsable = cursor.getInt(9);
                    final int weight = cursor.getInt(10);
                    // Browsable and weight are set separately because the constructor takes only
                    // content fields.
                    final Clip clip = new Clip(id, name, description, imageUrl, intentUri, aspectRatio);
                    clip.setProgramId(programId);
                    clip.setBrowsable(browsable);
                    clip.setWeight(weight);
                    // addClip creates the playlist's list when needed, so playlists returned by
                    // queryChannels can be passed in directly.
                    playlist.addClip(clip);
                }
            }
        }
    }

    /**
     * 删除频道
     * @param context 上下文模型
     * @param channelId 频道Id
     */
    @WorkerThread
    public static void deleteChannel(Context context,long channelId){
        // A failed delete, meaning zero rows removed, is only logged.
        int result = context.getContentResolver().delete(TvContractCompat.buildChannelUri(channelId),null,null);
        if(result < 1){
            Log.e("TvSportsProvider","Delete channel failed");
        }
    }

    /**
     * 添加节目
     * @param context 上下文模型
     * @param program 节目信息
     * @param channelId 频道id
     * @param weight 权重
     */
    @WorkerThread
    static void addProgram(Context context,Clip program,long channelId,int weight){
        final String id = program.getClipId();
        // The type is fixed to event, and the clip ID goes into the internal provider ID, which
        // loadPrograms later reads back as the clip ID.
        final PreviewProgram program1 = new PreviewProgram.Builder().setChannelId(channelId)
                .setTitle(program.getTitle()).setDescription(program.getDescription())
                .setPosterArtUri(Uri.parse(program.getPosterArtUri()))
                .setIntentUri(Uri.parse(program.getIntentUri()))
                .setInternalProviderId(id)
                .setWeight(weight)
                .setPosterArtAspectRatio(program.getPosterArtAspectRatio()).setType(TvContractCompat.PreviewProgramColumns.TYPE_EVENT).build();
        final Uri programUri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI,program1.toContentValues());
        if(programUri == null || programUri.equals(Uri.EMPTY)){
            Log.e("TvSportsProvider","Insert program failed");
        } else {
            // Storing the new row ID on the clip lets updateProgram and deleteProgram address this
            // row later.
            program.setProgramId(ContentUris.parseId(programUri));
        }
    }


    /**
     * 更新节目
     * @param context 上下文模型
     * @param clip 节目信息
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @WorkerThread
    static void updateProgram(Context context,Clip clip){
        // Relies on the clip's program ID having been set by addProgram or loadPrograms; an ID
        // that matches no row only produces a log entry.
        final Uri programUri = TvContractCompat.buildPreviewProgramUri(clip.getProgramId());
        try(Cursor cursor = context.getContentResolver().query(programUri,null,null,null,null)){
            if(cursor != null && cursor.moveToFirst()){
                // Starting the builder from the stored row keeps every column not set below, such
                // as channel, weight and type, at its current value in the update.
                final PreviewProgram program = PreviewProgram.fromCursor(cursor);
                final PreviewProgram.Builder builder = new PreviewProgram.Builder(program)
                        .setTitle(clip.getTitle())
                        .setDescription(clip.getDescription())
                        .setPosterArtUri(Uri.parse(clip.getPosterArtUri()))
                        .setIntentUri(Uri.parse(clip.getIntentUri()))
                        .setPosterArtAspectRatio(clip.getPosterArtAspectRatio());
                int result = context.getContentResolver().update(programUri,builder.build().toContentValues(),null,null);
                if(result < 1){
                    Log.e("TvSportsProvider","Update program failed");
                }

            } else {
                Log.e("TvSportsProvider","moveToFirst-Update program failed");
            }
        }

    }

}
