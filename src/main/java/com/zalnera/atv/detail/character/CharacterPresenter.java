/*
 * Fetches one person's details by id and turns the global-search response into a CharacterBean,
 * which subclasses receive through onSuccess, onEmpty or onError. queryPeople sends the request
 * through NetworkHelper and converts the result in a map step with transferDataBySearch. It adds
 * the subscription to the CompositeDisposable passed to the constructor, so whoever owns that
 * container decides when pending requests are dropped. Conversion copies the person's fields
 * through analysePeopleInfo and sorts every nested main video into drama, movie, music and variety
 * groups through analyseVideoList.
 */
package com.zalnera.atv.detail.character;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.detail.CharacterBean;
import com.zalnera.atv.common.bean.search.fullbean.BkVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.PeoplesRelatedBean;
import com.zalnera.atv.common.bean.search.fullbean.ScopedVideosListBean;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

abstract class CharacterPresenter {

    private static final String TAG = "CharacterPresenter";

    /**
     * Shared with the caller, and every query's subscription is added here, so clearing or
     * disposing this container stops pending callbacks from arriving.
     */
    private CompositeDisposable mDisposable;

    CharacterPresenter(CompositeDisposable disposable) {
        this.mDisposable = disposable;
    }

    /**
     * A bean whose isSuccess() is false goes to onError, a successful bean with null data goes to
     * onEmpty, and anything else goes to onSuccess. A throwable from any step, including one
     * thrown inside transferDataBySearch, also ends in onError. No scheduler is set here, so the
     * callbacks run on whatever thread the searchGlobal observable delivers on.
     */
    void queryPeople(String p_id) {
        Log.d(TAG, "开始查询人物详细信息");
        Disposable disposable = NetworkHelper.getInstance()
                .searchGlobal(false, p_id)
                .map(globalVideoBean -> {
                    // The whole response is serialized only for this debug log, and this happens
                    // on every call.
                    Log.d(TAG, "从服务器得到人物信息，尚未转换:" + new Gson().toJson(globalVideoBean));
                    return transferDataBySearch(globalVideoBean);
                })
                .subscribe(characterBean -> {
                    Log.d(TAG, "人物信息转换完毕：" + new Gson().toJson(characterBean));
                    if (!characterBean.isSuccess()) {
                        onError();
                    } else {
                        // Data stays null when the response had no result or no people result (see
                        // transferDataBySearch), and that case is reported as empty rather than as
                        // an error.
                        if (characterBean.getData() == null) {
                            onEmpty();
                        } else {
                            onSuccess(characterBean);
                        }
                    }
                }, throwable -> {
                    Log.d(TAG, "获取人物信息出错：", throwable);
                    onError();
                });
        mDisposable.add(disposable);
    }

    abstract void onSuccess(CharacterBean characterBean);

    abstract void onError();

    abstract void onEmpty();

    /**
     * Never returns null: a null response yields an empty CharacterBean with no code, message or
     * data. Data is attached only when both result and peopleResult are present.
     */
    private CharacterBean transferDataBySearch(GlobalVideoBean bean) {
        Log.d(TAG, "开始转换人物详细信息");
        CharacterBean characterBean = new CharacterBean();
        if (bean != null) {
            characterBean.setCode(bean.getErrorCode());
            characterBean.setMsg(bean.getMsg());
            if (bean.getResult() != null) {
                if (bean.getResult().getPeopleResult() != null) {
                    CharacterBean.Data data = new CharacterBean.Data();
                    // Both helpers accept null input and return an empty People or an empty list,
                    // so any Data built here has both parts set.
                    data.setPeople(analysePeopleInfo(bean.getResult().getPeopleResult().getPeople()));
                    data.setVideoGroups(analyseVideoList(bean.getResult().getPeopleResult().getScopedVideosList()));
                    characterBean.setData(data);
                }
            }
        }
        return characterBean;
    }

    /**
     * Copies display fields one to one: the source title becomes the name and coverPic becomes the
     * image URL. A null source gives a People with no fields set.
     */
    private CharacterBean.People analysePeopleInfo(PeoplesRelatedBean bean) {
        CharacterBean.People people = new CharacterBean.People();
        if (bean != null) {
            people.setBirthDay(bean.getBirthDate());
            people.setBirthPlace(bean.getBirthPlace());
            people.setName(bean.getTitle());
            people.setProf(bean.getProf());
            people.setImgUrl(bean.getCoverPic());
            people.setDescription(bean.getDescription());
        }
        return people;
    }

    /**
     * Walks the scoped lists, then bkVideos, then ppSource, then mainVideos, skipping any level
     * that is null or empty, and puts each main video into a bucket by its final type. Groups are
     * emitted in the fixed order drama, movie, music, variety, and empty buckets are left out, so
     * a null or empty input returns an empty list.
     */
    private List<CharacterBean.VideoGroup> analyseVideoList(List<ScopedVideosListBean> list) {
        List<CharacterBean.VideoGroup> beanList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            List<CharacterBean.Video> dramaList = new ArrayList<>();
            List<CharacterBean.Video> movieList = new ArrayList<>();
            List<CharacterBean.Video> musicList = new ArrayList<>();
            List<CharacterBean.Video> varietyList = new ArrayList<>();
            for (ScopedVideosListBean videosBean : list) {
                if (videosBean != null) {
                    List<BkVideosBean> bkVideosBeans = videosBean.getBkVideos();
                    if (bkVideosBeans != null && bkVideosBeans.size() != 0) {
                        for (BkVideosBean bkVideosBean : bkVideosBeans) {
                            BkVideosBean.PpSourceBean ppSourceBean = bkVideosBean.getPpSource();
                            if (ppSourceBean != null) {
                                List<MainVideosBean> mainVideosBeans = ppSourceBean.getMainVideos();
                                if (mainVideosBeans != null && mainVideosBeans.size() != 0) {
                                    for (MainVideosBean mainVideosBean : mainVideosBeans) {
                                        if (mainVideosBean != null) {
                                            CharacterBean.Video video;
                                            // The label depends on comingStatus: 3 gives "全N集" and
                                            // 4 gives "更新至N集", with vsTitle as N. For example,
                                            // comingStatus 4 with vsTitle "12" gives "更新至12集"; any
                                            // other status keeps an empty label.
                                            String status = "";
                                            int comingStatus = mainVideosBean.getComingStatus();
                                            int type = mainVideosBean.getType();
                                            String vsTitle = mainVideosBean.getVsTitle();
                                            switch (comingStatus) {
                                                case 3:
                                                    status = "全" + vsTitle + "集";
                                                    break;
                                                case 4:
                                                    status = "更新至" + vsTitle + "集";
                                                    break;
                                            }
                                            // A null or empty vsTitle clears the label, which
                                            // would otherwise read "全null集" or "全集".
                                            if (TextUtils.isEmpty(vsTitle)) {
                                                status = "";
                                            }
                                            // Videos of type 75099 are reassigned by comingStatus:
                                            // 0 moves them to the movie bucket (1), and 3 or 4
                                            // move them to the drama bucket (2). Any other status
                                            // keeps 75099, which matches no bucket below, so such
                                            // a video is dropped.
                                            if (75099 == type) {
                                                switch (comingStatus) {
                                                    case 0:
                                                        type = 1;
                                                        break;
                                                    case 3:
                                                        type = 2;
                                                        break;
                                                    case 4:
                                                        type = 2;
                                                        break;
                                                }
                                            }
                                            // The numeric id becomes a String by concatenation,
                                            // and the Video stores the possibly remapped type.
                                            video = new CharacterBean.Video(mainVideosBean.getTitle(),
                                                    status,
                                                    mainVideosBean.getId() + "",
                                                    mainVideosBean.getCoverPic(),
                                                    mainVideosBean.getShotPic(),
                                                    mainVideosBean.getScore(),
                                                    type,
                                                    mainVideosBean.getIcon());
                                            // A video whose type is not 1, 2, 4 or 75199 is built
                                            // but added to no group.
                                            switch (type) {
                                                case 1:
                                                    movieList.add(video);
                                                    break;
                                                case 2:
                                                    dramaList.add(video);
                                                    break;
                                                case 4:
                                                    varietyList.add(video);
                                                    break;
                                                case 75199:
                                                    musicList.add(video);
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each group's typeID repeats the bucket's type value, and typeName carries the
            // group's label text.
            if (dramaList.size() != 0) {
                CharacterBean.VideoGroup dramaGroup = new CharacterBean.VideoGroup();
                dramaGroup.setTypeID(2);
                dramaGroup.setTypeName("演过的电视剧");
                dramaGroup.setVideoList(dramaList);
                beanList.add(dramaGroup);
            }
            if (movieList.size() != 0) {
                CharacterBean.VideoGroup movieGroup = new CharacterBean.VideoGroup();
                movieGroup.setTypeID(1);
                movieGroup.setTypeName("演过的电影");
                movieGroup.setVideoList(movieList);
                beanList.add(movieGroup);
            }

            if (musicList.size() != 0) {
                CharacterBean.VideoGroup musicGroup = new CharacterBean.VideoGroup();
                musicGroup.setTypeID(75199);
                musicGroup.setTypeName("音乐节目");
                musicGroup.setVideoList(musicList);
                beanList.add(musicGroup);
            }
            if (varietyList.size() != 0) {
                CharacterBean.VideoGroup varietyGroup = new CharacterBean.VideoGroup();
                varietyGroup.setTypeID(4);
                varietyGroup.setTypeName("参加的综艺");
                varietyGroup.setVideoList(varietyList);
                beanList.add(varietyGroup);
            }
        }
        return beanList;
    }
}
