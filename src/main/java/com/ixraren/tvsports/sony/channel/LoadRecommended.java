/*
 * Keeps recommended sports playlists from the server in sync with the TV launcher channels and
 * programs managed by TvSportsProvider. disposableRecommended is the entry point: it subscribes to
 * addRecommended, which pulls a List<Playlist> from loadRecommendedData and diffs it against the
 * stored channels, deleting, updating, adding or republishing as needed. loadRecommendedData first
 * passes a time gate that also reschedules intervalRefresh, whose ticks call disposableRecommended
 * again, so the sync repeats about every six hours. It then requests fresh JSON, falls back to the
 * disk cache when the response is empty, and parses screens into playlists. The static disposables
 * hold the single live sync and the single timer, and the cache helper is created lazily and
 * shared.
 */
package com.ixraren.tvsports.sony.channel;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.disk.DiskLruCacheHelper;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.IntentUtil;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.model.homenew.HomeAllDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.sony.ExemptSPFactory;
import com.ixraren.tvsports.sony.channel.entity.Clip;
import com.ixraren.tvsports.sony.channel.entity.Playlist;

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
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LoadRecommended {

    private static final String TAG = "LoadRecommended";

    private static final boolean DEBUG = false;

    private static final String CACHE_KEY = "recommended";

    /**
     * Subscription of the latest sync run; disposableRecommended disposes it before starting
     * another.
     */
    private static Disposable sRecommendedDisposable;

    /**
     * Periodic refresh timer; each call to intervalRefresh disposes and replaces it.
     */
    private static Disposable sIntervalDisposable;

    private static DiskLruCacheHelper sDiskLruCacheHelper;

    /**
     * Used both as the window of the time gate and as the timer period.
     */
    private static final long REFRESH_TIME = 21600000;//6个小时

    private static final long REFRESH_TIME_OFFSET = 30000;//30秒

    /**
     * Creates the cache helper on first use. If construction throws IOException, it stays null and
     * null is returned, and the next call tries again, so every caller checks for null.
     */
    private static DiskLruCacheHelper getDiskCacheHelper(Context context) {
        if (sDiskLruCacheHelper == null) {
            try {
                sDiskLruCacheHelper = new DiskLruCacheHelper(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sDiskLruCacheHelper;
    }

    /**
     * 从远程获取数据
     */
    private static Observable<List<Playlist>> loadRecommendedData(final Context context) {
        // spFactory supplies both the agreement check and the stored last-update time, which the
        // gate reads and the parse stage later writes.
        ExemptSPFactory spFactory = new ExemptSPFactory(context);

        // Gate stage that never emits an item. It either completes, letting concat subscribe to
        // netData, or errors, which ends the whole chain before any network request is made.
        final Observable<Pair<Boolean, String>> cacheData = Observable
                .create(new ObservableOnSubscribe<Pair<Boolean, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<Boolean, String>> e)
                            throws Exception {
                        if (spFactory.isShowExempt()) {
                            // While the agreement is pending, neither the timer nor a fetch is
                            // started.
                            e.onError(new Throwable("用户协议还没同意"));
                        } else {
                            long refreshTime = REFRESH_TIME;
                            long lastTime = spFactory.getLastUpdateTime();
                            long currentTime = DateUtils2.currentTimeMillis();
                            // Milliseconds since the last saved network update; this is negative
                            // if the stored time is later than the current clock.
                            long delayTime = currentTime - lastTime;

                            // Delay until the first timer tick. Example: a last update 2 h ago
                            // gives 21600000 - 7200000 = 14400000 (4 h); one 8 h ago gives a
                            // negative value, which is reset to the full 6 h; a stored time 1 h in
                            // the future gives 25200000, which Math.min caps to 21600000.
                            long initialDelay = (refreshTime - delayTime);
                            if (initialDelay < 0) {
                                initialDelay = refreshTime;
                            } else {
                                initialDelay = Math.min(initialDelay, REFRESH_TIME);
                            }

                            // Runs on every pass through the gate, even one that errors below, so
                            // each pass replaces the previous timer with one aligned to the stored
                            // update time.
                            intervalRefresh(context, initialDelay, refreshTime);

                            // Skips the fetch while 0 <= delayTime <= 21570000 (6 h minus 30 s).
                            // The timer starts here before the fetch, but the update time is saved
                            // after it, so at the next tick slightly less than 6 h has passed; the
                            // 30 s margin lets that tick through. A negative delayTime, from a
                            // clock set back, always proceeds.
                            if (delayTime >= 0 && delayTime <= refreshTime - REFRESH_TIME_OFFSET) {
                                // 距上次更新数据还没到刷新时间，不刷新
                                e.onError(new Throwable("刷新时间没到"));
                            } else {
                                e.onComplete();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());

        // Emits one pair whose first value is always true and is not read downstream. A failed
        // request emits an empty string, which the parse stage treats as a signal to use the disk
        // cache.
        final Observable<Pair<Boolean, String>> netData = Observable
                .create(new ObservableOnSubscribe<Pair<Boolean, String>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Pair<Boolean, String>> e)
                            throws Exception {
                        SenderManager.getTvSportsSender()
                                .getRecommendedData(new HttpSenderCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        e.onNext(new Pair<>(true, result));
                                    }

                                    @Override
                                    public void onFail(ErrorResponseModel error) {
                                        e.onNext(new Pair<>(true, ""));
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io());

        // concat subscribes to netData only after cacheData completes. Each emitted pair is parsed
        // on the computation scheduler into one playlist list.
        return Observable.concat(cacheData, netData).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new Function<Pair<Boolean, String>, ObservableSource<List<Playlist>>>() {
                    @Override
                    public ObservableSource<List<Playlist>> apply(
                            final Pair<Boolean, String> result) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<Playlist>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<Playlist>> e)
                                    throws Exception {
                                String dataString = result.second;
                                // An empty network string means the request failed or returned
                                // nothing. The cached copy is parsed instead, and because
                                // fromCache is true it is neither written back nor used to set a
                                // new update time.
                                boolean fromCache = TextUtils.isEmpty(dataString);

                                if (TextUtils.isEmpty(dataString)) {
                                    //无网络数据，取缓存
                                    String cacheData = null;
                                    if (getDiskCacheHelper(context) != null) {
                                        cacheData = getDiskCacheHelper(context).getAsString(
                                                CACHE_KEY);
                                    }
                                    // With neither network data nor a cached copy, the stream
                                    // errors instead of emitting an empty list.
                                    if (TextUtils.isEmpty(cacheData)) {
                                        //没有取到缓存
                                        e.onError(new Throwable("网络请求数据失败，且无本地缓存数据"));
                                        return;
                                    }

                                    dataString = cacheData;
                                }

                                // Malformed JSON makes Gson throw inside subscribe, and
                                // Observable.create turns that into an onError for the subscriber.
                                HomeAllDataBean homeAllDataBean = new Gson()
                                        .fromJson(dataString, HomeAllDataBean.class);

                                List<Playlist> playLists = new ArrayList<>();

                                // Only a successful network response saves the time and rewrites the
                                // cache, so an error body never replaces cached data.
                                if (homeAllDataBean.isSuccess()) {
                                    if (!fromCache) {
                                        //保存更新时间
                                        spFactory.setLastUpdateTime(DateUtils2.currentTimeMillis());

                                        //更新推荐位数据
                                        if (getDiskCacheHelper(context) != null) {
                                            getDiskCacheHelper(context).put(CACHE_KEY, dataString);
                                        }
                                    }

                                    // Only the first navigation page is used, and an empty page
                                    // list makes get(0) throw, which also ends as an error. Each
                                    // screen becomes one Playlist, and each block with at least
                                    // one element becomes one Clip built from its first element.
                                    HomeNavigationPageDataBean pageDataBean = homeAllDataBean
                                            .getData().getList_navigation_page().get(0);
                                    if (pageDataBean != null) {
                                        List<HomeNavigationScreenDataBean> screenDataBeans = pageDataBean.getList_navigation_screen();
                                        for (HomeNavigationScreenDataBean screenDataBean : screenDataBeans) {
                                            List<Clip> clips = new ArrayList<>();
                                            List<HomeNavigationScreenItemDataBean> itemDataBeans = screenDataBean.getList_navigation_block();
                                            for (HomeNavigationScreenItemDataBean itemDataBean : itemDataBeans) {
                                                if (itemDataBean.getList_block_element() != null && itemDataBean.getList_block_element().size() > 0) {
                                                    HomeNavigationScreenItemDetailDataBean itemDetailDataBean = itemDataBean.getList_block_element().get(0);
                                                    // Prefers getRecommend_h_pic and falls back to
                                                    // getRecommend_pic when it is empty.
                                                    String picURL = itemDetailDataBean.getRecommend_h_pic();
                                                    if (TextUtils.isEmpty(picURL)) {
                                                        picURL = itemDetailDataBean.getRecommend_pic();
                                                    }
                                                    Clip clip = new Clip(itemDataBean.getBlock_index()
                                                            , itemDetailDataBean.getElement_title()
                                                            , itemDetailDataBean.getElement_sub_title()
                                                            , picURL
                                                            , actionBeanToUri(context, itemDetailDataBean.getLink_package())
                                                            , ClipUtils.getNextAspectRatio());
                                                    // Lower block indexes get higher weights. Index "3"
                                                    // gives 2147483647 - 3 = 2147483644, and a value
                                                    // read with the fallback 0 gives Integer.MAX_VALUE.
                                                    int weight = Integer.MAX_VALUE - ParseUtil.parseInt(itemDataBean.getBlock_index(), 0);
                                                    clip.setWeight(weight);
                                                    clips.add(clip);
                                                }

                                            }

                                            // A screen whose blocks all lack elements still yields
                                            // a playlist, with an empty clip list. Every playlist
                                            // gets the same app link, resolved through
                                            // IntentUtil.getUriByPackage.
                                            Playlist playlist = new Playlist(screenDataBean.getScreen_name()
                                                    , clips
                                                    , screenDataBean.getScreen_id()
                                                    , IntentUtil.getUriByPackage(context, Uri.parse("pptv_tvsports://tvsports_homesports?from_internal=1")).toString());
                                            playLists.add(playlist);
                                        }
                                    }

                                    e.onNext(playLists);
                                } else {
                                    //数据错误
                                    e.onError(new Throwable(
                                            "网络请求数据失败 " + homeAllDataBean.getErrorCode() + " " + homeAllDataBean
                                                    .getErrorMsg()));
                                }
                            }
                        }).subscribeOn(Schedulers.computation());
                    }
                });
    }

    /**
     * Returns, on the main thread, one entry per server playlist: the new channel id for a channel
     * it added, or 0 for an existing channel whose programs it reconciled. The diffing itself runs
     * on the io scheduler.
     */
    public static Observable<List<Long>> addRecommended(final Context context) {
        Log.d(TAG, "addRecommended-------");

        return loadRecommendedData(context).observeOn(Schedulers.io())
                .map(new Function<List<Playlist>, List<Long>>() {
                    @Override
                    public List<Long> apply(List<Playlist> playLists) throws Exception {
                        List<Long> results = new ArrayList<>(playLists.size());

                        //用作比较的已添加的栏目
                        HashMap<Long, Playlist> channelMap = TvSportsProvider
                                .loadChannels(context);

                        List<Long> wantChannelsUnPublished = new ArrayList<>();
                        List<Playlist> wantChannelsUpdate = new ArrayList<>();

                        HashMap<String, Playlist> playListsMap = new HashMap<>(playLists.size());

                        for (Playlist playlist : playLists) {
                            playListsMap.put(playlist.getPlaylistId(), playlist);
                        }
                        // 做获取需要改变的栏目数据
                        for (Map.Entry<Long, Playlist> entry : channelMap.entrySet()) {
                            Playlist channel = entry.getValue();
                            Playlist newPlayList = playListsMap
                                    .get(channel.getPlaylistId());
                            if (newPlayList == null) {
                                //本地需要删除的栏目
                                wantChannelsUnPublished.add(channel.getChannelId());
                                continue;
                            }
                            if (channel.equals(newPlayList)) {
                                //没有需要更新的栏目
                                continue;
                            }
                            newPlayList.setChannelPublishedId(channel.getChannelId());
                            //需要更新的栏目
                            wantChannelsUpdate.add(newPlayList);
                        }

                        //删除栏目数据
                        for (Long channelIdToUnPublish : wantChannelsUnPublished) {
                            TvSportsProvider.deleteChannel(context, channelIdToUnPublish);
                            channelMap.remove(channelIdToUnPublish);
                        }
                        //更新栏目数据
                        for (Playlist playlist : wantChannelsUpdate) {
                            TvSportsProvider.updateChannel(context, playlist);
                        }

                        // Channels are loaded again so that the add-or-reconcile pass below sees
                        // the result of the deletions and updates above.
                        Collection<Playlist> channelMapValues = TvSportsProvider.loadChannels(context).values();

                        for (Playlist playlist : playLists) {
                            Playlist updateChannel = null;
                            // 是否要新加栏目
                            boolean needAddChannel = true;
                            // Matching here uses Playlist.equals rather than the playlist id. A
                            // server playlist with no equal stored channel is added as a new
                            // channel, and its id is returned.
                            for (Playlist channelPlaylist : channelMapValues) {
                                if (playlist.equals(channelPlaylist)) {
                                    // loadProgramsForChannel runs on the matched channel before
                                    // its clips are read below as the published set.
                                    TvSportsProvider
                                            .loadProgramsForChannel(context, channelPlaylist);
                                    updateChannel = channelPlaylist;
                                    needAddChannel = false;
                                    break;
                                }
                            }

                            if (needAddChannel) {
                                long channelId = TvSportsProvider.addChannel(context, playlist);
                                results.add(channelId);
                                continue;
                            }

                            List<Clip> clips = playlist.getClips();
                            HashMap<String, Clip> clipMap = new HashMap<>();
                            HashMap<String, Clip> wantClipsPublished = new HashMap<>();
                            HashMap<String, Long> wantProgramsUnpublished = new HashMap<>();
                            List<Clip> wantClipsProgramsUpdate = new ArrayList<>();

                            // Programs are reconciled by clip id. Example: server clips A, B, C
                            // and published A, B, D leave wantClipsPublished = {C} and
                            // wantProgramsUnpublished = {D}; the loop below then copies program
                            // ids onto A and B and queues either one for update when it differs.
                            for (Clip serverClip : clips) {
                                clipMap.put(serverClip.getClipId(), serverClip);
                                wantClipsPublished.put(serverClip.getClipId(), serverClip);
                            }

                            for (Clip publishedClip : updateChannel.getClips()) {
                                wantClipsPublished.remove(publishedClip.getClipId());
                                wantProgramsUnpublished
                                        .put(publishedClip.getClipId(), publishedClip.getProgramId());
                            }

                            for (Clip clip : clips) {
                                wantProgramsUnpublished.remove(clip.getClipId());
                            }

                            // 做获取需要改变的单体数据
                            for (Clip publishedClip : updateChannel.getClips()) {
                                Set<String> wantProgramsUnpublishedKey = wantProgramsUnpublished
                                        .keySet();
                                if (wantProgramsUnpublishedKey
                                        .contains(publishedClip.getClipId())) {
                                    //将要删除的单体
                                    continue;
                                }
                                // This lookup is non-null because every published clip id missing
                                // from the server was kept in wantProgramsUnpublished and skipped
                                // above. Copying the program id lets the update target the
                                // existing program.
                                Clip clip = clipMap.get(publishedClip.getClipId());
                                clip.setProgramId(publishedClip.getProgramId());
                                // A published clip that is not browsable has its old program
                                // queued for deletion and the server clip queued for publishing,
                                // so it comes back as a new program.
                                if (!publishedClip.isBrowsable()) {
                                    //将不可见状态重新添加
                                    wantProgramsUnpublished
                                            .put(publishedClip.getClipId(), publishedClip.getProgramId());
                                    wantClipsPublished.put(clip.getClipId(), clip);
                                    continue;
                                }
                                if (publishedClip.equals(clip)) {
                                    //没有需要更新的单体
                                    continue;
                                }
                                //需要更新的单体
                                wantClipsProgramsUpdate.add(clip);
                            }

                            // Deletions run before publishing, so a non-browsable clip's old
                            // program is removed before its replacement is added.
                            unPublishPrograms(context, wantProgramsUnpublished);

                            updateProgramsClips(context, wantClipsProgramsUpdate);

                            // The published clip count passed here is taken before any deletions
                            // and sets the starting weight in publishClips.
                            publishClips(context, wantClipsPublished, updateChannel.getChannelId()
                                    , updateChannel.getClips().size());

                            results.add(0L);
                        }

                        return results;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts one sync, disposing any previous run first so that sRecommendedDisposable tracks only
     * the latest. It runs only on API 26 and above and when isShowChannel is true; otherwise it
     * just logs. Errors, including the gate's refusal before the refresh time, reach the error
     * consumer and are logged.
     */
    public static void disposableRecommended(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isShowChannel()) {
            if (sRecommendedDisposable != null && !sRecommendedDisposable.isDisposed()) {
                sRecommendedDisposable.dispose();
            }
            sRecommendedDisposable = LoadRecommended.addRecommended(context).subscribe(new Consumer<List<Long>>() {
                @Override
                public void accept(List<Long> channelIds)
                        throws Exception {
                    Log.d(TAG, "addChannel---channelIds=" + channelIds.size());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.e(TAG, "Throwable---Message:" + throwable.getMessage(), throwable);
                }
            });
        } else {
            Log.e(TAG, "disposableRecommended---SDK_INT=" + Build.VERSION.SDK_INT + ",isShowChannel="
                    + isShowChannel());
        }
    }

    private static void updateProgramsClips(Context context, List<Clip> wantClipsProgramsUpdate) {
        for (Clip clip : wantClipsProgramsUpdate) {
            TvSportsProvider
                    .updateProgramClip(context, clip);
        }
    }

    private static void unPublishPrograms(Context context,
            HashMap<String, Long> wantProgramsUnpublished) {
        for (Long programId : wantProgramsUnpublished.values()) {
            TvSportsProvider.deleteProgram(context, programId);
        }
    }

    /**
     * A clip with a non-zero weight uses its own weight; otherwise the running weight is
     * decremented. Example: 5 clips already published and 3 to publish start the count at 8, so
     * three zero-weight clips get 7, 6 and 5. A non-zero weight resets the counter for any later
     * zero-weight clips. HashMap iteration order decides which clip gets which value.
     */
    private static void publishClips(Context context, HashMap<String, Clip> wantClipsPublished,
            long channelId, int clipsPublishedAlready) {
        int weight = clipsPublishedAlready + wantClipsPublished.size();
        for (Clip clip : wantClipsPublished.values()) {
            if (clip.getWeight() != 0) {
                weight = clip.getWeight();
            } else {
                weight--;
            }
            TvSportsProvider.
                    publishProgram(context, clip, channelId, weight);
        }
    }

    /**
     * A URI that already contains "?" is resolved as it is. Otherwise a query string is built by
     * reflection from the action parameter bean, and the finished URI is resolved through
     * IntentUtil.getUriByPackage.
     */
    private static String actionBeanToUri(Context context, HomeNavigationScreenItemLinkActionDataBean linkActionDataBean) {
        String uri = linkActionDataBean.getAction_uri();
        if (uri.contains("?")) {
            return IntentUtil.getUriByPackage(context, Uri.parse(uri)).toString();
        } else {
            StringBuilder stringBuffer = new StringBuilder(uri);
            HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionParaBean = linkActionDataBean.getAction_para();
            Field[] fields = actionParaBean.getClass().getDeclaredFields();
            if (fields.length > 0) {
                stringBuffer.append("?");
            }
            try {
                // 通过反射把参数对象中非空的字符串字段拼接为查询参数
                for (Field field : fields) {
                    String name = field.getName();
                    // Builds the getter name by upper-casing the first letter, so field "title" is
                    // read through getTitle(). A field without a matching public getter throws,
                    // and the method returns "".
                    String fName = name.substring(0, 1).toUpperCase() + name.substring(1);
                    String type = field.getGenericType().toString();
                    // Only fields whose declared type is exactly String are used; fields of other
                    // types are skipped.
                    if (TextUtils.equals(type, "class java.lang.String")) {
                        Method m = actionParaBean.getClass().getMethod("get" + fName);
                        String value = (String) m.invoke(actionParaBean);
                        if (!TextUtils.isEmpty(value)) {
                            stringBuffer.append("&");
                            stringBuffer.append(name);
                            stringBuffer.append("=");
                            stringBuffer.append(value);
                        }
                    }
                }
                String resultUrl = stringBuffer.toString().replace("?&", "?");
                if (resultUrl.endsWith("?")) {
                    resultUrl = resultUrl.substring(0, resultUrl.length() - 1);
                }
                return IntentUtil.getUriByPackage(context, Uri.parse(resultUrl)).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Replaces any running timer. Flowable.interval first fires after initialDelay ms and then
     * every refreshTime ms, and each tick starts a new sync on the main thread through
     * disposableRecommended. A tick that reaches the gate calls this method again and replaces
     * this timer.
     */
    private static void intervalRefresh(Context context, long initialDelay, long refreshTime) {
        if (sIntervalDisposable != null && !sIntervalDisposable.isDisposed()) {
            sIntervalDisposable.dispose();
        }

        Log.d(TAG,
                "intervalRefresh--initialDelay=" + initialDelay + ",refreshTime=" + refreshTime);
        sIntervalDisposable = Flowable.interval(initialDelay, refreshTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LoadRecommended
                                .disposableRecommended(context);
                    }
                });
    }

    /**
     * True only when CommonApplication.sChannel equals the fixed value shown; a null sChannel
     * gives false.
     */
    public static boolean isShowChannel() {
        return TextUtils.equals(CommonApplication.sChannel, "230158");
    }
}
