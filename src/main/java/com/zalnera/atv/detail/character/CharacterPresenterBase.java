/*
 * Loads a person's details from a global search by id, turns the raw search result into a
 * CharacterBean and hands it to one of three abstract display callbacks that a subclass
 * implements. loadCharacter subscribes to the network call and maps each response through
 * convertToCharacter. That method copies the code and message and, when a people result exists,
 * adds the person and the grouped videos. convertVideoGroups flattens the nested scoped, source
 * and main video lists and sorts each video into a bucket by its resolved type. Each subscription
 * goes into the CompositeDisposable passed to the constructor, so the owner of that container
 * controls cancellation.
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
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 人物详细信息
 */

abstract class CharacterPresenterBase {
    /**
     * The caller owns this container. Each load adds its subscription here, so disposing the
     * container cancels pending loads.
     */
    private CompositeDisposable disposables;

    CharacterPresenterBase(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    void loadCharacter(String mStarID) {
        Log.d("CharacterPresenter", "开始查询人物详细信息");
        // No scheduler is set here, so the thread the callbacks run on depends on the Observable
        // that searchGlobal returns.
        Disposable disposable = NetworkHelper.getInstance().searchGlobal(false, mStarID)
                .map(input -> {
                    Log.d("CharacterPresenter", "从服务器得到人物信息，尚未转换:" + new Gson().toJson(input));
                    return convertToCharacter(input);
                })
                .subscribe((Consumer<CharacterBean>) input -> {
                    Log.d("CharacterPresenter", "人物信息转换完毕：" + new Gson().toJson(input));
                    // The order of checks matters. An unsuccessful response goes to showError even
                    // if it carries data, and only a successful response with null data reaches
                    // showEmpty, for example a result that has no people result.
                    if (!input.isSuccess()) {
                        showError();
                    } else if (input.getData() == null) {
                        showEmpty();
                    } else {
                        showCharacter(input);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    Log.d("CharacterPresenter", "获取人物信息出错：", throwable);
                    showError();
                });
        disposables.add(disposable);
    }

    abstract void showEmpty();

    abstract void showError();

    abstract void showCharacter(CharacterBean character);

    /**
     * A null input yields an empty People object rather than null, so a Data built by
     * convertToCharacter always holds a non-null person.
     */
    private CharacterBean.People convertPeople(PeoplesRelatedBean peopleBean) {
        CharacterBean.People people = new CharacterBean.People();
        if (peopleBean == null) {
            return people;
        }
        people.setBirthDay(peopleBean.getBirthDate());
        people.setBirthPlace(peopleBean.getBirthPlace());
        people.setName(peopleBean.getTitle());
        people.setProf(peopleBean.getProf());
        people.setImgUrl(peopleBean.getCoverPic());
        people.setDescription(peopleBean.getDescription());
        return people;
    }

    /**
     * A null result yields a bean with no code, message or data. Data is set only when both the
     * result and its people result are non-null, and that is how loadCharacter tells an empty
     * result from a filled one.
     */
    private CharacterBean convertToCharacter(GlobalVideoBean searchResult) {
        Log.d("CharacterPresenter", "开始转换人物详细信息");
        CharacterBean res = new CharacterBean();
        if (searchResult == null) {
            return res;
        }
        res.setCode(searchResult.getErrorCode());
        res.setMsg(searchResult.getMsg());
        if (searchResult.getResult() != null && searchResult.getResult().getPeopleResult() != null) {
            CharacterBean.Data data = new CharacterBean.Data();
            data.setPeople(convertPeople(searchResult.getResult().getPeopleResult().getPeople()));
            data.setVideoGroups(convertVideoGroups(searchResult.getResult().getPeopleResult().getScopedVideosList()));
            res.setData(data);
        }

        return res;
    }

    /**
     * 转换videoGroup，ScopedVideosList中为类型，之后继而包含单个视频的信息
     */
    private List<CharacterBean.VideoGroup> convertVideoGroups(List<ScopedVideosListBean> videos) {
        // Always returns a list, never null, and the list is empty when the input is null or
        // empty.
        List<CharacterBean.VideoGroup> groups = new ArrayList<>();
        if (videos == null || videos.size() == 0) return groups;
        List<CharacterBean.Video> tvVideos = new ArrayList<>();
        List<CharacterBean.Video> movieVideos = new ArrayList<>();
        List<CharacterBean.Video> musicVideos = new ArrayList<>();
        List<CharacterBean.Video> varietyVideos = new ArrayList<>();
        // There are three nesting levels: the scoped list, then each bk video's source, then its
        // main videos. Null or empty levels are skipped without error.
        for (ScopedVideosListBean scopedVideosListBean : videos) {
            if (scopedVideosListBean == null) continue;
            List<BkVideosBean> bkVideosBeans = scopedVideosListBean.getBkVideos();
            if (bkVideosBeans == null || bkVideosBeans.size() == 0) continue;
            for (BkVideosBean bkVideosBean : bkVideosBeans) {
                BkVideosBean.PpSourceBean ppSourceBean = bkVideosBean.getPpSource();
                if (ppSourceBean == null) continue;
                List<MainVideosBean> mainVideos = ppSourceBean.getMainVideos();
                if (mainVideos == null || mainVideos.size() == 0) continue;
                for (MainVideosBean mainVideosBean : mainVideos) {
                    if (mainVideosBean == null) continue;
                    // The coming status picks the subtitle. Status 3 gives "全" + vsTitle + "集",
                    // status 4 gives "更新至" + vsTitle + "集", and any other status gives an empty
                    // subtitle. For example, status 4 with vsTitle "12" yields "更新至12集".
                    int isExpire = mainVideosBean.getComingStatus();
                    int type = mainVideosBean.getType();
                    String vsTitle = mainVideosBean.getVsTitle();
                    String subTitle;
                    if (isExpire == 3) {
                        subTitle = "全" + vsTitle + "集";
                    } else if (isExpire == 4) {
                        subTitle = "更新至" + vsTitle + "集";
                    } else {
                        subTitle = "";
                    }
                    // An empty vsTitle overrides any subtitle built above, so a title with no
                    // episode count never shows a bare "全集".
                    if (TextUtils.isEmpty(vsTitle))
                        subTitle = "";
                    // For type 75099 the bucket comes from getBkType: 0 becomes type 1, 1 becomes
                    // 2 and 2 becomes 4. Any other bkType leaves the type at 75099, which no
                    // bucket below accepts, so that video is dropped.
                    if (75099 == type) {//综合体节目的类型需要根据后端的bkType确定
                        switch (mainVideosBean.getBkType()) {
                            case 0:
                                type = 1;
                                break;
                            case 1:
                                type = 2;
                                break;
                            case 2:
                                type = 4;
                                break;
                        }
                    }
                    // The numeric cid becomes a string by concatenation. The video stores the
                    // resolved type, not the raw one.
                    CharacterBean.Video video = new CharacterBean.Video(mainVideosBean.getTitle(),
                            subTitle,
                            mainVideosBean.getCid() + "",
                            mainVideosBean.getCoverPic(),
                            mainVideosBean.getShotPic(),
                            mainVideosBean.getScore(),
                            type,
                            mainVideosBean.getIcon(),
                            mainVideosBean.is4KType());
                    // Only types 1, 2, 4 and 75199 are kept. A video of any other type is built
                    // and then discarded.
                    switch (type) {
                        case 1:
                            movieVideos.add(video);
                            break;
                        case 2:
                            tvVideos.add(video);
                            break;
                        case 4:
                            varietyVideos.add(video);
                            break;
                        case 75199:
                            musicVideos.add(video);
                            break;
                    }
                }
            }
        }
        // Groups come out in a fixed order (TV, movie, music, variety) whatever the input order.
        // Only non-empty buckets become groups, and each group's typeID equals its bucket's type
        // value.
        if (tvVideos.size() != 0) {
            CharacterBean.VideoGroup group = new CharacterBean.VideoGroup();
            group.setTypeID(2);
            group.setTypeName("演过的电视剧");
            group.setVideoList(tvVideos);
            groups.add(group);
        }
        if (movieVideos.size() != 0) {
            CharacterBean.VideoGroup group = new CharacterBean.VideoGroup();
            group.setTypeID(1);
            group.setTypeName("演过的电影");
            group.setVideoList(movieVideos);
            groups.add(group);
        }
        if (musicVideos.size() != 0) {
            CharacterBean.VideoGroup group = new CharacterBean.VideoGroup();
            group.setTypeID(75199);
            group.setTypeName("音乐节目");
            group.setVideoList(musicVideos);
            groups.add(group);
        }
        if (varietyVideos.size() != 0) {
            CharacterBean.VideoGroup group = new CharacterBean.VideoGroup();
            group.setTypeID(4);
            group.setTypeName("参加的综艺");
            group.setVideoList(varietyVideos);
            groups.add(group);
        }
        return groups;
    }
}
