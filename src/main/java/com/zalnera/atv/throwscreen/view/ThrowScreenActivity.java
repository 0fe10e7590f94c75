/*
 * Plays media cast to the TV through a shared ThrowPlayManager singleton that holds the cast URL,
 * media id, ids and play params. On creation and on each new intent the activity binds its play
 * view to that singleton and calls loadPlayDetail. If play params exist, it fetches detail for the
 * cast item, parses the JSON "v" object into a PPDetailReturnBean and turns it into a
 * ListVideoBean for episode-aware playback. Without params, or when the fetch or parsing fails, it
 * plays the cast URL directly. Only one detail request is kept alive at a time, through
 * detailDisposable.
 */
package com.zalnera.atv.throwscreen.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.bean.throwscreen.PPDetailReturnBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.player.activity.PlayerBaseActivity;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.throwscreen.LayoutIds;
import com.zalnera.atv.throwscreen.ThrowPlayManager;
import com.zalnera.atv.throwscreen.ViewIds;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.TransportState;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/throw/activity")
public class ThrowScreenActivity extends PlayerBaseActivity {

    /**
     * In-flight detail subscription; it is disposed before each new request and in onDestroy so a
     * late response cannot drive a replaced or destroyed view.
     */
    private Disposable detailDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.throwscreen_main);
        LogUtil.debug(ThrowPlayManager.TAG + "-ThrowScreenActivity-", "onCreate");
        // playView is the inherited field and must be assigned here before bindPlayer and
        // loadPlayDetail, which both dereference it.
        playView = (PlayVideoView) findViewById(ViewIds.v_video);
        // Looping is off, so a cast item plays once and then ends instead of restarting.
        playView.setEnablePlayLoop(false);
        playView.getPlayManager().setFromResume(true);
        ThrowPlayManager.getInstance().bindPlayer(this, playView);
        // isFirst is true here, so loadPlayDetail skips onPlayReset because nothing has played
        // yet.
        loadPlayDetail(true);
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug(ThrowPlayManager.TAG + "-ThrowScreenActivity-", "onDestroy");
        // Reports STOPPED through the shared manager as this screen goes away; onStop sets the
        // same state, so merely leaving the foreground also reads as stopped.
        ThrowPlayManager.getInstance().transportState = TransportState.STOPPED;
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        // The shared player is released only when this activity is not the top one, so a newer
        // instance of the same screen keeps the manager's state.
        if (!AppUtils.isTopActivity(this, "com.zalnera.atv.throwscreen.view.ThrowScreenActivity")) {
            ThrowPlayManager.getInstance().release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtil.debug(ThrowPlayManager.TAG + "-ThrowScreenActivity-", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.debug(ThrowPlayManager.TAG + "--ThrowScreenActivity-", "onStop");
        super.onStop();
        ThrowPlayManager.getInstance().transportState = TransportState.STOPPED;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new cast reaching the existing instance reloads with isFirst false, which resets
        // current playback first; the data comes from the singleton, not from the intent.
        loadPlayDetail(false);
        super.onNewIntent(intent);
    }

    /**
     * Maps a detail bean to a ListVideoBean, always with vt 21, even for a vt 22 response. Ids and
     * counts go through NumberUtils.parseInt. The episode list is filled only when both video_list
     * and playlink2 are non-null; otherwise list keeps its default.
     */
    @NonNull
    public static ListVideoBean toListVideoBean(PPDetailReturnBean bean) {
        ListVideoBean listVideoBean = new ListVideoBean();
        listVideoBean.id = NumberUtils.parseInt(bean.getVid());
        listVideoBean.vt = 21;
        listVideoBean.title = bean.getTitle();
        listVideoBean.type = String.valueOf(bean.getType());
        listVideoBean.typename = bean.getTypeName();
        listVideoBean.setctionid = String.valueOf(bean.getSectionId());
        listVideoBean.totalCount = NumberUtils.parseInt(bean.getTotal_state());
        listVideoBean.currentCount = NumberUtils.parseInt(bean.getState());

        if (bean.getVideo_list() != null && bean.getVideo_list().playlink2 != null) {
            List<PPDetailReturnBean.VideoListBean.VideoBean> playlink2 = bean.getVideo_list().playlink2;

            List<SimpleVideoBean> list = new ArrayList<>();
            for (PPDetailReturnBean.VideoListBean.VideoBean b : playlink2) {
                SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
                // The entry's id is used as the playable url and is also copied into id and
                // extra[0] below.
                simpleVideoBean.url = b._attributes.getId();
                simpleVideoBean.title = b._attributes.getTitle();
                simpleVideoBean.coverUrl = b._attributes.getSloturl();


                simpleVideoBean.createTime = b._attributes.getCreateTime();
                simpleVideoBean.date = b._attributes.getDate();
                simpleVideoBean.vt = 21;
                // Six slots, of which only indexes 0, 2, 3 and 4 are written, so extra[1] and
                // extra[5] stay null; extra[3] holds the pay value as a string.
                simpleVideoBean.extra = new String[6];

                simpleVideoBean.extra[0] = b._attributes.getId();
                simpleVideoBean.id = b._attributes.getId();

                simpleVideoBean.extra[2] = b._attributes.getTitle();
                simpleVideoBean.extra[3] = String.valueOf(b._attributes.getPay());
                simpleVideoBean.extra[4] = b._attributes.getIcon();
                list.add(simpleVideoBean);
            }
            listVideoBean.list = list;
        }

        return listVideoBean;
    }

    /**
     * 网络请求播放信息
     */
    @SuppressLint("CheckResult")
    private void loadPlayDetail(boolean isFirst) {
        LogUtil.error(ThrowPlayManager.TAG + "-ThrowScreenActivity-", "isFirst=" + isFirst + "--uri=" + ((ThrowPlayManager.getInstance().mediaId)) + "\n" + "title=" + ThrowPlayManager.getInstance().castUrl);
        // Only later loads reset the player, clearing the previous cast before the new one is set
        // up.
        if (!isFirst){
            playView.getPlayManager().onPlayReset();
        }
        playView.getPlayManager().setFromResume(true);
        // The presence of params picks the path: a network detail lookup, or direct playback of
        // castUrl in the else branch.
        final boolean hasPlayParams = ThrowPlayManager.getInstance().getPlayParams() != null;
        if (hasPlayParams) {
            // Each id falls back to the other when empty. For example, a dlnaUrl of "" and a title
            // of "abc" give vid = cid = "abc"; if both are empty, both stay "".
            String vid = !TextUtils.isEmpty(ThrowPlayManager.getInstance().getDlnaUrl()) ? ThrowPlayManager.getInstance().getDlnaUrl() : "";
            String cid = !TextUtils.isEmpty(ThrowPlayManager.getInstance().getVideoTitle()) ? ThrowPlayManager.getInstance().getVideoTitle() : "";
            if (TextUtils.isEmpty(vid)) {
                vid = cid;
            }
            if (TextUtils.isEmpty(cid)) {
                cid = vid;
            }
            LogUtil.debug(ThrowPlayManager.TAG, "getPPDetail cid=" + cid + " vid=" + vid);
            final String finalVid = vid;
            final String finalCid = cid;
            // Dropping the earlier subscription stops two quick casts from both reaching
            // setPlayInfo.
            if (detailDisposable != null) {
                detailDisposable.dispose();
            }
            // The request is keyed on cid only; vid is used just in the params and in setPlayInfo.
            detailDisposable = NetworkHelper.getInstance().fetchHomeGuess(cid)
                    .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws JSONException {
                                   PPDetailReturnBean bean = null;
                                   // A missing "v" or "vt" throws JSONException, which RxJava
                                   // routes to the error consumer below, so playback falls back to
                                   // the direct URL.
                                   JSONObject jsonObject = new JSONObject(response).getJSONObject("v");
                                   ListVideoBean listVideoBean = null;
                                   String vt = jsonObject.getString("vt");

                                   // Only vt "21" or "22" is parsed. For any other vt,
                                   // listVideoBean stays null and playType stays SINGLE.
                                   if (vt.equals("22") || vt.equals("21")) {
                                       bean = new Gson().fromJson(jsonObject.toString(), PPDetailReturnBean.class);
                                       listVideoBean = toListVideoBean(bean);
                                   }

                                   PlayManagerForAtv.PlayType playType = PlayManagerForAtv.PlayType.SINGLE;
                                   // If bean is non-null, toListVideoBean has run, so
                                   // listVideoBean is non-null in the next line.
                                   if (bean != null && (bean.getVt() == 21 || bean.getVt() == 22)) {
                                       // The type string comes from
                                       // String.valueOf(bean.getType()): "2" selects SETNUMBER and
                                       // any other value selects TIDBIT.
                                       playType = !listVideoBean.type.equals("2") ? PlayManagerForAtv.PlayType.TIDBIT : PlayManagerForAtv.PlayType.SETNUMBER;
                                   }
                                   PlayerSettings.setFtValue(BaseApplication.sContext, ThrowPlayManager.getInstance().getVideoId());
                                   // The params are filled only after a successful response, so
                                   // the error path plays without them.
                                   ThrowPlayManager.getInstance().getPlayParams().put("vid", finalVid);
                                   ThrowPlayManager.getInstance().getPlayParams().put("cid", finalCid);
                                   ThrowPlayManager.getInstance().getPlayParams().put("PLAY_TYPE", "0");
                                   ThrowPlayManager.getInstance().getPlayParams().put("app_channel_id", BaseApplication.sChannel);
                                   ThrowPlayManager.getInstance().getPlayParams().put("app_ft", "" + ThrowPlayManager.getInstance().getVideoId());
                                   // The player gets the same map instance the manager holds, so
                                   // the entries just added reach it.
                                   playView.getPlayManager().extraParams = ThrowPlayManager.getInstance().getPlayParams();
                                   playView.setPlayInfo(listVideoBean, playType, finalVid, "15");
                                   LogUtil.debug("ThrowScreen--测试获取的listVideoBean", new Gson().toJson(listVideoBean));
                               }
                           }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    LogUtil.debug("ThrowScreen--测试获取detail报错", throwable.getMessage());
                                    // A failed or unparsable detail request shows a toast, then
                                    // plays the raw cast URL, so the cast still plays.
                                    ToastManager.getInstance().showToast("参数错误");
                                    playView.playUrl(ThrowPlayManager.getInstance().mediaId, ThrowPlayManager.getInstance().castUrl);
                                }
                            });
        } else {
            /**
             * 没有拿到vid 或者 播放 appurl地址
             */
            playView.playUrl(ThrowPlayManager.getInstance().mediaId, ThrowPlayManager.getInstance().castUrl);
        }
    }
}
