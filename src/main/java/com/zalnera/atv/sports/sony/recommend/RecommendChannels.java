/*
 * Keeps the recommendation channels and programs held through TvChannelHelper in step with the
 * app's home-page data on Android O and later. subscribeRecommended starts addRecommended, which
 * runs loadRecommendedData in three stages. A gate checks agreement acceptance and elapsed time
 * and reschedules a six-hour timer, a server fetch falls back to a disk cache, and the response is
 * parsed into one Playlist per screen. addRecommended diffs those playlists against the stored
 * channels and programs, deleting, updating and creating as needed. The timer, the running
 * subscription and the cache helper are static and shared by all callers, and each new run or
 * timer replaces the previous one.
 */
package com.zalnera.atv.sports.sony.recommend;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.UriUtils;
import com.zalnera.atv.sports.model.homenew.HomeAllDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.sony.ExemptSPFactory;
import com.zalnera.atv.sports.sony.channel.entity.Clip;
import com.zalnera.atv.sports.sony.channel.entity.Playlist;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 刷新推荐内容
 */
public class RecommendChannels {
    /**
     * The periodic refresh timer; every scheduleRefresh call disposes the previous one before
     * storing a new one.
     */
    private static Disposable intervalDisposable;
    /**
     * Created lazily by getCacheHelper; it stays null while construction keeps failing, so each
     * call tries again.
     */
    private static DiskLruCacheHelper cacheHelper;
    /**
     * The current recommendation run; subscribeRecommended disposes it before starting another.
     */
    private static Disposable recommendDisposable;

    /**
     * Returns a cold Observable, so nothing is fetched or written until it is subscribed.
     * Reconciliation runs on the io scheduler and the result arrives on the main thread. The
     * emitted list has one entry per incoming playlist: the new channel id for each channel
     * created, and 0 for each playlist whose channel already existed.
     */
    public static Observable<List<Long>> addRecommended(final Context context) {
        Log.d("LoadRecommended", "addRecommended-------");
        return loadRecommendedData(context).observeOn(Schedulers.io()).map(new Function<List<Playlist>, List<Long>>() {
            @Override
            public List<Long> apply(List<Playlist> youtubePlaylists) throws Exception {
                List<Long> channelIds = new ArrayList<>(youtubePlaylists.size());
                // The removal below uses channel ids as keys of this map.
                HashMap<Long, Playlist> existingPlaylists = TvChannelHelper.queryChannels(context);
                List<Long> deletePlaylists = new ArrayList<>();
                List<Playlist> updatePlaylists = new ArrayList<>();
                // Indexes the incoming playlists by playlist id, so each stored channel is matched
                // to its counterpart with one lookup.
                HashMap<Object, Playlist> youtubePlaylistsMap = new HashMap<>(youtubePlaylists.size());
                for(Playlist playlist : youtubePlaylists) {
                    youtubePlaylistsMap.put(playlist.getPlaylistId(), playlist);
                }

                for (Map.Entry<Long, Playlist> entry : existingPlaylists.entrySet()) {
                    Playlist localPlaylist = entry.getValue();
                    Playlist youtubePlaylist = youtubePlaylistsMap.get(localPlaylist.getPlaylistId());
                    // A stored channel whose playlist id is missing from the new data is deleted.
                    // One that is present but not equal is updated, with the stored channel id
                    // copied over so the update targets the existing channel.
                    if (youtubePlaylist == null) {
                        deletePlaylists.add(localPlaylist.getChannelId());
                    } else if (!localPlaylist.equals(youtubePlaylist)) {
                        youtubePlaylist.setChannelId(localPlaylist.getChannelId());
                        updatePlaylists.add(youtubePlaylist);
                    }
                }

                // Delete the channels that are no longer in the recommended data.
                for (long channelId : deletePlaylists) {
                    TvChannelHelper.deleteChannel(context, channelId);
                    existingPlaylists.remove(channelId);
                }

                // Update the channels that changed in the recommended data.
                for (Playlist youtubePlaylist : updatePlaylists) {
                    TvChannelHelper.updateChannel(context, youtubePlaylist);
                }

                // Queried again so the creation pass compares against the channels as they stand
                // after the deletes and updates.
                existingPlaylists = TvChannelHelper.queryChannels(context);
                Collection<Playlist> values = existingPlaylists.values();
                // Create the channels that were newly added to the recommended data.
                for (Playlist youtubePlaylist : youtubePlaylists) {
                    boolean needCreateChannel = true;
                    Playlist existingPlaylist = null;
                    for (Playlist localPlayList : values) {
                        // Matching here uses Playlist.equals rather than the playlist id, so a new
                        // channel is created for any incoming playlist that no stored channel
                        // equals.
                        if (youtubePlaylist.equals(localPlayList)) {
                            needCreateChannel = false;
                            // loadPrograms is called on the matched stored playlist before its
                            // clips are read below.
                            TvChannelHelper.loadPrograms(context, localPlayList);
                            existingPlaylist = localPlayList;
                            break;
                        }
                    }

                    if (needCreateChannel) {
                        channelIds.add(TvChannelHelper.createChannel(context, youtubePlaylist));
                    } else{//删除不存在的，修改存在的
                        // Clips are diffed by clip id. For example, with incoming A, B, C and
                        // stored A, B, D, the add map ends as {C} and the delete map as {D}. A and
                        // B take the stored program ids; a browsable stored copy that differs is
                        // queued for update, and a non-browsable one is both deleted and added
                        // again.
                        List<Clip> mClips = youtubePlaylist.getClips();
                        // Holds the incoming clips by id, used to find the incoming copy of each
                        // stored clip.
                        HashMap<String, Clip> existingClipsMap = new HashMap<>();
                        // Starts with every incoming clip; stored ids are removed below, leaving
                        // the clips that must be added.
                        HashMap<String, Clip> youtubeClipsMap = new HashMap<>();
                        // Maps clip id to program id for deletion; it is filled from the stored
                        // clips and the incoming ids are then removed, leaving stored clips that
                        // are no longer sent.
                        HashMap<String, Long> deletePlaylistsMap = new HashMap<>();
                        List<Clip> updatePlayListClip = new ArrayList<>();
                        for (Clip clip : mClips) {
                            existingClipsMap.put(clip.getClipId(), clip);
                            youtubeClipsMap.put(clip.getClipId(), clip);
                        }
                        for (Clip clip : existingPlaylist.getClips()) {
                            youtubeClipsMap.remove(clip.getClipId());
                            deletePlaylistsMap.put(clip.getClipId(), clip.getProgramId());
                        }

                        for (Clip clip : mClips) {
                            deletePlaylistsMap.remove(clip.getClipId());
                        }
                        for (Clip clip : existingPlaylist.getClips()) {
                            if (!deletePlaylistsMap.keySet().contains(clip.getClipId())) {
                                Clip localClip = existingClipsMap.get(clip.getClipId());
                                // Copies the stored program id onto the incoming clip, so an
                                // update targets the existing program.
                                localClip.setProgramId(clip.getProgramId());
                                if (clip.isBrowsable()){
                                    if(!clip.equals(localClip)) {
                                        updatePlayListClip.add(localClip);
                                    }
                                }else {
                                    // A stored clip that is not browsable has its program deleted,
                                    // and the incoming clip is added again as a new program.
                                    deletePlaylistsMap.put(clip.getClipId(), clip.getProgramId());
                                    youtubeClipsMap.put(localClip.getClipId(), localClip);
                                }
                            }
                        }
                        // Programs are deleted first, then updated, then added.
                        deleteChannels(context, deletePlaylistsMap);
                        deleteClips(context, updatePlayListClip);
                        // The weight base passed here is the stored clip count, which still
                        // includes clips deleted just above.
                        updateClips(context, youtubeClipsMap, existingPlaylist.getChannelId(), existingPlaylist.getClips().size());
                        // A 0 marks a playlist whose channel already existed.
                        channelIds.add(0L);
                    }
                }
                return channelIds;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands each clip to TvChannelHelper.updateProgram; addRecommended passes the changed clips
     * here.
     */
    private static void deleteClips(Context context, List<Clip> deleteClips) {
        for (Clip clip : deleteClips) {
            TvChannelHelper.updateProgram(context, clip);
        }
    }

    /**
     * Deletes the program for every program id in the map; the keys, which are clip ids, are not
     * used.
     */
    private static void deleteChannels(Context context, HashMap<String, Long> deleteChannels) {
        for (Long programId : deleteChannels.values()) {
            TvChannelHelper.deleteProgram(context, programId.longValue());
        }
    }

    /**
     * Adds each clip as a program on the given channel. A clip with a nonzero weight keeps it. A
     * clip with weight 0 gets one less than the previous value, which starts at initialWeight plus
     * the map size. For example, initialWeight 3 and two zero-weight clips give 4, then 3.
     */
    private static void updateClips(Context context, HashMap<String, Clip> mVideos, long channelId, int initialWeight) {
        int weight = initialWeight + mVideos.size();
        for (Clip entry : mVideos.values()) {
            if (entry.getWeight() != 0) {
                weight = entry.getWeight();
            } else {
                weight--;
            }
            TvChannelHelper.addProgram(context, entry, channelId, weight);
        }
    }

    /**
     * The gate emits no items and either errors or completes, and concat subscribes to the fetch
     * only on completion. The fetched JSON is turned into playlists on the computation scheduler.
     * Any error ends the chain and reaches the error consumer in subscribeRecommended.
     */
    private static Observable<List<Playlist>> loadRecommendedData(final Context context) {
        final ExemptSPFactory spFactory = new ExemptSPFactory(context);
        final Observable<Pair<Boolean, String>> mShowExemptObservable = Observable.create(new ObservableOnSubscribe<Pair<Boolean, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Boolean, String>> emitter) throws Exception {
                // While the agreement is still to be shown, nothing is scheduled or fetched.
                if (spFactory.isShowExempt()) {
                    emitter.onError(new Throwable("用户协议还没同意"));
                    return;
                }
                long lastUpdateDelay = spFactory.getLastUpdateTime();
                // Milliseconds since the last successful load; with the default stored time of 0
                // this equals the current time.
                long lastRefreshTime = DateUtils2.currentTimeMillis() - lastUpdateDelay;
                // 每6小时刷新一次
                long initialDelay = 21600000L - lastRefreshTime;
                long repeatDelay = 21600000L;
                // The delay to the next tick is whatever remains of six hours, or a full six hours
                // once that has passed. For example, a load 2 hours ago gives 14400000 ms, and a
                // load 7 hours ago gives a negative value and so 21600000 ms. A stored time ahead
                // of the clock gives more than six hours, which is capped at 21600000.
                if (initialDelay < 0L) {
                    initialDelay = repeatDelay;
                } else {
                    initialDelay = Math.min(initialDelay, repeatDelay);
                }
                // This runs on every pass through the gate, so each run restarts the timer from
                // the newly computed delay.
                scheduleRefresh(context, initialDelay, repeatDelay);

                // 距上次刷新不足6小时（留30秒误差）时不刷新
                if (lastRefreshTime >= 0L && lastRefreshTime <= 21600000L - 30000L) {
                    emitter.onError(new Throwable("刷新时间没到"));
                } else {
                    // Reached when at least six hours minus 30 s have passed, or when the elapsed
                    // time is negative; completion lets concat move on to the fetch.
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());

        final Observable<Pair<Boolean, String>> mDataObservable = Observable.create(new ObservableOnSubscribe<Pair<Boolean, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Boolean, String>> emitter) throws Exception {
                // Both outcomes emit a pair. A failure emits an empty string, which the parsing
                // stage takes as the signal to use the cached JSON.
                SenderProvider.getSender().getRecommendedData(new DefaultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        emitter.onNext(new Pair<>(true, data));
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        emitter.onNext(new Pair<>(true, ""));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());

        // Because concat waits for the gate to complete, a gate error also means no network
        // request is made.
        return Observable.concat(mShowExemptObservable, mDataObservable).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .flatMap(new Function<Pair<Boolean, String>, ObservableSource<List<Playlist>>>() {
                    @Override
                    public ObservableSource<List<Playlist>> apply(final Pair<Boolean, String> booleanStringPair) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<Playlist>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<Playlist>> emitter) throws Exception {
                                // Empty JSON means the fetch failed, so the last cached response
                                // is used instead; without one the run ends in an error.
                                String json = booleanStringPair.second;
                                if (TextUtils.isEmpty(json)) {
                                    json = null;
                                    if (getCacheHelper(context) != null) {
                                        json = getCacheHelper(context).getString("recommended");
                                    }
                                    if (TextUtils.isEmpty(json)) {
                                        emitter.onError(new Throwable("网络请求数据失败，且无本地缓存数据"));
                                        return;
                                    }
                                }
                                HomeAllDataBean allDataBean = new Gson().fromJson(json, HomeAllDataBean.class);
                                List<Playlist> playLists = new ArrayList<>();
                                // Only a response whose success flag is set updates the stored
                                // load time and the cache, including when the JSON was read from
                                // the cache.
                                if (allDataBean.isSuccess()) {
                                    spFactory.setLastUpdateTime(DateUtils2.currentTimeMillis());
                                    if (getCacheHelper(context) != null) {
                                        getCacheHelper(context).put("recommended", json);
                                    }
                                    // Only the first navigation page is turned into playlists, one
                                    // playlist per screen.
                                    HomeNavigationPageDataBean pageDataBean = allDataBean.getData().getList_navigation_page().get(0);
                                    if (pageDataBean != null) {
                                        for (HomeNavigationScreenDataBean screenDataBean : pageDataBean.getList_navigation_screen()) {
                                            List<Clip> clips = new ArrayList<>();
                                            for (HomeNavigationScreenItemDataBean navigationScreenItemDataBean : screenDataBean.getList_navigation_block()) {
                                                // Blocks with no elements are skipped, and for the
                                                // rest only the first element becomes a clip.
                                                if (navigationScreenItemDataBean.getList_block_element() != null
                                                        && navigationScreenItemDataBean.getList_block_element().size() > 0) {
                                                    HomeNavigationScreenItemDetailDataBean detailDataBean = navigationScreenItemDataBean.getList_block_element().get(0);
                                                    String mPicUrl = detailDataBean.getRecommend_h_pic();
                                                    // Uses recommend_h_pic and falls back to
                                                    // recommend_pic when it is empty.
                                                    if (TextUtils.isEmpty(mPicUrl)) {
                                                        mPicUrl = detailDataBean.getRecommend_pic();
                                                    }
                                                    Clip clip = new Clip(navigationScreenItemDataBean.getBlock_index(),
                                                            detailDataBean.getElement_title(), detailDataBean.getElement_sub_title()
                                                            , mPicUrl, buildActionUri(context, detailDataBean.getLink_package()), ChannelState.getState());
                                                    // Lower block indexes get higher weights: index 0
                                                    // gives Integer.MAX_VALUE and index 5 gives
                                                    // Integer.MAX_VALUE - 5.
                                                    clip.setWeight(Integer.MAX_VALUE - ParseUtil2.parseIntOrDefault(navigationScreenItemDataBean.getBlock_index(), 0));
                                                    clips.add(clip);
                                                }
                                            }
                                            // Every playlist gets the same fixed in-app link built
                                            // through UriUtils, while its clips carry their own
                                            // action links.
                                            Playlist playlist = new Playlist(screenDataBean.getScreen_name(), clips, screenDataBean.getScreen_id()
                                                    , UriUtils.buildUri(context,Uri.parse("pptv_tvsports://tvsports_homesports?from_internal=1")).toString());
                                            playLists.add(playlist);
                                        }
                                    }
                                    emitter.onNext(playLists);
                                } else {
                                    // A response without the success flag ends the run with its
                                    // error code and message.
                                    emitter.onError(new Throwable("网络请求数据失败 " + allDataBean.getErrorCode() + " " + allDataBean.getErrorMsg()));
                                }
                            }
                        }).subscribeOn(Schedulers.computation());
                    }
                });
    }

    /**
     * Lazily creates the shared disk cache. If construction throws IOException, this returns null
     * and the next call tries again, so callers must check for null.
     */
    private static DiskLruCacheHelper getCacheHelper(Context context) {
        if (cacheHelper == null) {
            try {
                cacheHelper = new DiskLruCacheHelper(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheHelper;
    }

    private static String buildActionUri(Context context, HomeNavigationScreenItemLinkActionDataBean actionDataBean) {
        String linkUrl = actionDataBean.getAction_uri();
        if (linkUrl.contains("?")) {
            return UriUtils.buildUri(context,Uri.parse(linkUrl)).toString();
        } else {
            StringBuilder builder = new StringBuilder(linkUrl);
            HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionParaBean = actionDataBean.getAction_para();
            // "?" is appended whenever the class declares any field, even if no field adds a pair,
            // which is why a trailing "?" is stripped below.
            Field[] field = actionParaBean.getClass().getDeclaredFields();
            if (field.length > 0) {
                builder.append("?");
            }
            try {
                // 通过反射把参数对象中非空的String字段拼接到链接上
                for (Field field1 : field) {
                    String fName = field1.getName();
                    String firstLetter = fName.substring(0, 1).toUpperCase();
                    String getter = "get" + firstLetter + fName.substring(1);
                    String type = field1.getGenericType().toString();
                    // Only fields whose declared type is exactly String are read; all other fields
                    // are ignored.
                    if (TextUtils.equals(type, "class java.lang.String")) {
                        Method m = actionParaBean.getClass().getMethod(getter);
                        String mValue = (String) m.invoke(actionParaBean);
                        if (!TextUtils.isEmpty(mValue)) {
                            builder.append("&");
                            builder.append(fName);
                            builder.append("=");
                            builder.append(mValue);
                        }
                    }
                }
                // Each pair is appended with a leading "&", so the first one produces "?&", which
                // is collapsed here to "?".
                String url = builder.toString().replace("?&", "?");
                if (url.endsWith("?")) {
                    url = url.substring(0, url.length() - 1);
                }
                return UriUtils.buildUri(context,Uri.parse(url)).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Replaces any running timer with one that first fires after initialDelay ms and then every
     * refreshTime ms, re-running subscribeRecommended on the main thread each time. That run
     * passes through the gate again, which calls back here and restarts the timer.
     */
    private static void scheduleRefresh(final Context context, long initialDelay, long refreshTime) {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        Log.d("LoadRecommended", "intervalRefresh--initialDelay=" + initialDelay + ",refreshTime=" + refreshTime);
        intervalDisposable = Flowable.interval(initialDelay, refreshTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                subscribeRecommended(context);
            }
        });
    }

    /**
     * True only when SportsApplication.isDdpDebugEnabled equals a fixed string; otherwise
     * subscribeRecommended does no channel work.
     */
    public static boolean isShowChannel() {
        return TextUtils.equals(SportsApplication.isDdpDebugEnabled,"230158");
    }


    /**
     * Works only on API 26 (Android O) and above when isShowChannel is true, and otherwise only
     * logs. It first disposes any run still in progress; the outcome, a channel id count or an
     * error, is only logged.
     */
    public static void subscribeRecommended(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isShowChannel()) {
            if (recommendDisposable != null && !recommendDisposable.isDisposed()) {
                recommendDisposable.dispose();
            }
            recommendDisposable = addRecommended(context).subscribe(new Consumer<List<Long>>() {
                @Override
                public void accept(List<Long> channelIds) throws Exception {
                    Log.d("LoadRecommended", "addChannel---channelIds=" + channelIds.size());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.e("LoadRecommended", "Throwable---Message:" + throwable.getMessage(), throwable);
                }
            });
        } else {
            Log.e("LoadRecommended", "disposableRecommended---SDK_INT=" + Build.VERSION.SDK_INT + ",isShowChannel=" + isShowChannel());
        }
    }

}
