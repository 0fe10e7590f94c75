/*
 * Presenter for a search screen that loads an easter-egg tip and hot keywords, typed-keyword
 * suggestions, trending plus history recommendations, and combined video search results. Each
 * request turns network beans into BaseSearchItem lists through SearchItemBuilder and hands them
 * to ISearchView on the Android main thread. Each public loader disposes its own previous
 * subscription before starting, so only the newest request of that kind reaches the view. The
 * static keyWords and recommendCids lists are filled by loadHotWords and read later by
 * loadSuggestions and searchGlobal; until loadHotWords succeeds, that reordering works against
 * empty lists.
 */
package com.zalnera.atv.search.full.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.search.BaseSearchBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.RecommendTitleBean;
import com.zalnera.atv.common.bean.search.fullbean.TopSearchBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.search.history.db.SearchHistory;
import com.zalnera.atv.search.result.item.BaseSearchItem;
import com.zalnera.atv.search.result.item.VideoItem;
import com.zalnera.atv.search.full.view.ISearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class SearchPresenter implements ISearchPresenter {

    /**
     * Receives every result; several pipelines also cast it to Activity for RxUtils.retryOnError,
     * so the object passed to the constructor must be an Activity or those calls throw
     * ClassCastException.
     */
    ISearchView view;

    /**
     * One handle per request kind; each loader replaces only its own handle, and destroy releases
     * all four.
     */
    private Disposable topSearchDisposable;
    private Disposable suggestDisposable;
    private Disposable resultDisposable;
    private Disposable easterEggDisposable;
    /**
     * Static, so it is shared by every presenter instance and kept across screens; each successful
     * loadHotWords replaces its contents with the latest keyword titles.
     */
    public static List<String> keyWords = new ArrayList<>();
    /**
     * Static cid list from the latest loadHotWords response, used by searchGlobal to lift matching
     * items to the top.
     */
    public static List<Integer> recommendCids = new ArrayList<>();

    public SearchPresenter(ISearchView view) {
        this.view = view;
    }

    /*
    获取彩蛋提示和视频猜你喜欢列表
     */
    @Override
    public void loadHotWords() {
        // Dropping the earlier request keeps an older response from refilling the static lists
        // after a newer one.
        if (easterEggDisposable != null) {
            easterEggDisposable.dispose();
        }
        easterEggDisposable = NetworkHelper.getInstance()
                .fetchBaseSearch()
                .subscribe(new Consumer<BaseSearchBean>() {
                    @Override
                    public void accept(BaseSearchBean baseSearchBean) {
                        BaseSearchBean.DataBean data = baseSearchBean.getData();
                        List<BaseSearchBean.DataBean.EasterEggBean> easterEggBeanList = data.getEasterEgg();
                        // Picks one tip at random, e.g. with three entries nextInt(3) yields 0, 1
                        // or 2; an empty list makes nextInt throw before either static list is
                        // cleared, so both keep their old contents.
                        int randomPosition = new Random().nextInt(easterEggBeanList.size());
                        String easterEggContent = easterEggBeanList.get(randomPosition).getTitle();
                        List<BaseSearchBean.DataBean.KeyWordsBean> keyWordsBeanList = data.getKeyWords();
                        // Cleared before refilling so the list mirrors only this response and
                        // repeated calls add no duplicates.
                        keyWords.clear();
                        for (BaseSearchBean.DataBean.KeyWordsBean keyWordsBean : keyWordsBeanList) {
                            keyWords.add(keyWordsBean.getTitle());
                        }
                        List<BaseSearchBean.DataBean.RecommendBean> recommendBeanList = data.getRecommend();
                        recommendCids.clear();
                        for (BaseSearchBean.DataBean.RecommendBean recommendBean : recommendBeanList) {
                            recommendCids.add(recommendBean.getCid());
                        }
                        // The toast is shown only after both static lists are updated.
                        view.showToast(easterEggContent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged; the view gets no callback and the static lists
                        // keep their previous contents.
                        throwable.printStackTrace();
                    }
                });
    }

    /*
    获取搜索联想词
     */
    @Override
    public void loadSuggestions(final String keyword) {
        // Loading is hidden only on success; the error path calls hideContent instead.
        view.showLoading();
        if (suggestDisposable != null) {
            suggestDisposable.dispose();
        }
        // The response arrives as raw JSON text and is parsed on the io scheduler.
        suggestDisposable = NetworkHelper.getInstance().fetchTokenString(keyword)
                .observeOn(Schedulers.io())
                .map(new Function<String, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(String tokenStr) throws Exception {
                        JSONArray jsonArray = new JSONArray(tokenStr);
                        List<RecommendTitleBean> recommendTitleBeanList = null;
                        // Suggestions are read from index 1 of the top-level array; when that slot
                        // is JSON null the list passed to the builder stays null.
                        if (!jsonArray.isNull(1)) {
                            JSONArray jsonArray1 = jsonArray.getJSONArray(1);
                            recommendTitleBeanList = new Gson().fromJson(jsonArray1.toString(), new TypeToken<List<RecommendTitleBean>>() {
                            }.getType());
                        }
                        List<BaseSearchItem> baseSearchItem = SearchItemBuilder.buildRecommendTitleItems(recommendTitleBeanList, "");
                        // Reorders the suggestion items against the hot keywords from
                        // loadHotWords.
                        SearchItemBuilder.moveTitleToTop(baseSearchItem, keyWords);
                        return baseSearchItem;
                    }
                })
                .compose(RxUtils.retryOnError(true, (Activity) view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BaseSearchItem>>() {
                    @Override
                    public void accept(List<BaseSearchItem> items) {
                        // The typed keyword goes along with the items, whereas loadRecommend
                        // passes an empty keyword.
                        view.showResults(items, keyword);
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideContent();
                        throwable.printStackTrace();
                    }
                });
    }

    /*
    获取实时热搜词和本地历史搜索
     */
    @Override
    public void loadRecommend() {
        // Loads history and trending lists together and shows one merged list once both are ready.
        view.showLoading();
        if (topSearchDisposable != null) {
            topSearchDisposable.dispose();
        }
        // Emits the locally saved history keywords once on the io scheduler; it never completes,
        // and zipWith still pairs its single item with the trending result.
        Observable<List<BaseSearchItem>> obValue1 = Observable.create(new ObservableOnSubscribe<List<BaseSearchItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaseSearchItem>> emitter) {
                LogUtil.d("" + Thread.currentThread().getName());
                List<BaseSearchItem> baseSearchItems = SearchItemBuilder.buildKeywordItems(SearchHistory.getInstance().getKeywords());
                // History is pushed to showHotWords as soon as it is built, before the merged list
                // is ready.
                view.showHotWords(baseSearchItems);
                emitter.onNext(baseSearchItems);
            }
        }).subscribeOn(Schedulers.io());

        // Trending request; its mapped list is zipped with the history list below.
        topSearchDisposable = NetworkHelper.getInstance().fetchTopSearch()
                .observeOn(Schedulers.io())
                .map(new Function<List<List<TopSearchBean>>, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(List<List<TopSearchBean>> lists) {
                        LogUtil.d("" + Thread.currentThread().getName());
                        List<BaseSearchItem> baseSearchItems = SearchItemBuilder.buildTopSearchItems(lists);
                        // A spacer of 70 always closes the trending block.
                        baseSearchItems.add(SearchItemBuilder.buildSpacer(70));
                        // showSuggestions receives the trending list before the merge; the same
                        // list object is later copied into the merged list.
                        view.showSuggestions(baseSearchItems);
                        return baseSearchItems;
                    }
                })
                .observeOn(Schedulers.io())
                .zipWith(obValue1, new BiFunction<List<BaseSearchItem>, List<BaseSearchItem>, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(List<BaseSearchItem> baseSearchItems, List<BaseSearchItem> baseSearchItems2) {
                        LogUtil.d("" + Thread.currentThread().getName());
                        List<BaseSearchItem> baseSearchItemList = new ArrayList<>();
                        if (!baseSearchItems2.isEmpty()) {
                            baseSearchItemList.addAll(baseSearchItems2);
                            baseSearchItemList.add(SearchItemBuilder.buildSpacer(45));
                        }
                        baseSearchItemList.addAll(baseSearchItems);
                        return baseSearchItemList;
                    }
                })
                .compose(RxUtils.retryOnError(true, (Activity) view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BaseSearchItem>>() {
                    @Override
                    public void accept(List<BaseSearchItem> items) {
                        // On success the merged list replaces the shown results and loading is
                        // hidden; failures call hideContent instead.
                        view.showResults(items, "");
                        view.hideLoading();
                        LogUtil.d(items.toString());
                        LogUtil.d("" + Thread.currentThread().getName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideContent();
                        throwable.printStackTrace();
                    }
                });
    }

    /*
    全网搜索无参数无过滤器(也就是全网搜索纯结果)
     */
    public Observable<List<BaseSearchItem>> searchVideosUnfiltered(final String key) {
        // Builds a request with searchScope 1 and an empty canalSource, then maps the reply with
        // buildScopedVideoItemsById.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("", key);
                put("searchScope", 1);
                put("", 50);
                put("canalSource", "");
            }
        };
        return NetworkHelper.getInstance().searchGlobalMap(false, map)
                .observeOn(Schedulers.io())
                .map(new Function<GlobalVideoBean, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(GlobalVideoBean globalVideoBean) {
                        List<BaseSearchItem> items = SearchItemBuilder.buildScopedVideoItemsById(globalVideoBean, key);
                        return items;
                    }
                })
                .onErrorReturnItem(new ArrayList<BaseSearchItem>());
    }

    /*
    全网搜索纯结果视频搜索方法
     */
    public Observable<List<BaseSearchItem>> searchVideos(final String key) {
        // Same scope-1 request as searchVideosUnfiltered but without canalSource, and mapped with
        // buildScopedVideoItems.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("", key);
                put("searchScope", 1);
                put("", 50);
            }
        };
        return NetworkHelper.getInstance().searchGlobalMap(false, map)
                .observeOn(Schedulers.io())
                .map(new Function<GlobalVideoBean, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(GlobalVideoBean globalVideoBean) {
                        List<BaseSearchItem> items = SearchItemBuilder.buildScopedVideoItems(globalVideoBean, key);
                        return items;
                    }
                })
                .onErrorReturnItem(new ArrayList<BaseSearchItem>());
    }

    /*
    搜索视频的同时获取视频猜你喜欢
     */
    public Observable<List<BaseSearchItem>> loadRecommend(int cid, int type, final String keyword) {
        // Requests 12 recommendations for the given cid, sent as a string after the type, using
        // the BaseApplication.filterYourlike setting; errors yield an empty list.
        return NetworkHelper.getInstance().fetchRecommend(type, "" + cid, 12, BaseApplication.filterYourlike)
                .observeOn(Schedulers.io())
                .map(new Function<DetailRecommendBean, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(DetailRecommendBean recommendBean) {
                        return SearchItemBuilder.buildSimilarItems(recommendBean, keyword);
                    }
                }).onErrorReturnItem(new ArrayList<BaseSearchItem>());
    }


    /**
     * 搜索全局和视频
     */
    @Override
    public void search(final String keyword) {
        // Starts a combined search: global results plus recommendations, then the two scope-1
        // searches, merged under one header.
        view.showError();
        // Dropping the previous search keeps a slower older search from overwriting the newer
        // results.
        if (resultDisposable != null) {
            resultDisposable.dispose();
        }
        Observable<List<BaseSearchItem>> baseSearchItemValue1 = searchGlobal(keyword);
        resultDisposable = baseSearchItemValue1
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<BaseSearchItem>, ObservableSource<List<BaseSearchItem>>>() {
                    @Override
                    public ObservableSource<List<BaseSearchItem>> apply(final List<BaseSearchItem> baseSearchItemList) {
                        LogUtil.d("" + baseSearchItemList.isEmpty());
                        // An empty global result passes through as is, and no recommendation
                        // request is made.
                        if (baseSearchItemList.isEmpty()) {
                            return Observable.just(baseSearchItemList);
                        } else {
                            // Takes the second item as the seed, so a non-empty global list must
                            // hold at least two items, with a VideoItem at index 1; its cid and
                            // infoId drive the recommendation call.
                            VideoItem videoItem = (VideoItem) baseSearchItemList.get(1);
                            return loadRecommend(videoItem.cid, videoItem.infoId, keyword)
                                    .map(new Function<List<BaseSearchItem>, List<BaseSearchItem>>() {
                                        @Override
                                        public List<BaseSearchItem> apply(List<BaseSearchItem> recommendItems) {
                                            LogUtil.d("" + recommendItems.isEmpty());
                                            // Recommendations are appended to the same global
                                            // list, which is changed in place and passed on.
                                            baseSearchItemList.addAll(recommendItems);
                                            return baseSearchItemList;
                                        }
                                    });
                        }
                    }
                })
                .zipWith(searchVideosUnfiltered(keyword), new BiFunction<List<BaseSearchItem>, List<BaseSearchItem>, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(List<BaseSearchItem> baseSearchItems, List<BaseSearchItem> baseSearchItems2) {
                        LogUtil.d("" + baseSearchItems2.isEmpty());
                        baseSearchItems.addAll(baseSearchItems2);
                        return baseSearchItems;
                    }
                })
                .zipWith(searchVideos(keyword), new BiFunction<List<BaseSearchItem>, List<BaseSearchItem>, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(List<BaseSearchItem> baseSearchItems, List<BaseSearchItem> baseSearchItems2) {
                        LogUtil.d("" + baseSearchItems2.isEmpty());
                        LogUtil.d("" + Thread.currentThread().getName());
                        List<BaseSearchItem> data = new ArrayList<>();
                        baseSearchItems.addAll(baseSearchItems2);
                        // The header is added only when at least one source returned items, so an
                        // all-empty search emits an empty list.
                        if (!baseSearchItems.isEmpty()) {
                            data.add(SearchItemBuilder.buildHeader(keyword));
                            data.addAll(baseSearchItems);
                        }
                        return data;
                    }
                })
                .compose(RxUtils.retryOnError(true, (Activity) view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BaseSearchItem>>() {
                    @Override
                    public void accept(List<BaseSearchItem> items) {
                        // Because every source turns its own errors into empty lists, failed
                        // requests usually end here as NO_CONTENT rather than NO_NETWORK.
                        if (items.isEmpty()) {
                            LogUtil.e("请求的数据没有内容");
                            view.showState(ISearchView.State.NO_CONTENT);
                        } else {
                            LogUtil.d("请求到网络数据 list=" + items);
                            view.showVideos(items);
                            view.showContent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached only by errors not already turned into empty lists upstream,
                        // after RxUtils.retryOnError has handled them.
                        view.showState(ISearchView.State.NO_NETWORK);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 全网搜索
     */
    public Observable<List<BaseSearchItem>> searchGlobal(final String key) {
        // Global search with searchScope 0, mapped with buildBkVideoItems.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("", key);
                put("searchScope", 0);
                put("", 50);
            }
        };
        // canalSource becomes "fourK" unless both BaseApplication.filter4K and
        // ServerConfigUtil.filter4kEnabled are true; e.g. true and false gives "fourK".
        map.put("canalSource", BaseApplication.filter4K && ServerConfigUtil.filter4kEnabled ? "" : "fourK");

        return NetworkHelper.getInstance().searchGlobalMap(false, map)
                .observeOn(Schedulers.io())
                .map(new Function<GlobalVideoBean, List<BaseSearchItem>>() {
                    @Override
                    public List<BaseSearchItem> apply(GlobalVideoBean bean) {
                        List<BaseSearchItem> items = SearchItemBuilder.buildBkVideoItems(bean, key);
                        // Lifts items matching recommendCids from the latest loadHotWords to the
                        // top.
                        SearchItemBuilder.moveItemToTop(items, recommendCids);
                        return items;
                    }
                })
                .onErrorReturnItem(new ArrayList<BaseSearchItem>());
    }

    /**
     * 卸载不使用的资源，取消请求
     */
    @Override
    public void destroy() {
        // Each handle is null-checked because that kind of request may never have started; after
        // disposal, pending responses no longer reach the view.
        if (topSearchDisposable != null) topSearchDisposable.dispose();
        if (suggestDisposable != null) suggestDisposable.dispose();
        if (resultDisposable != null) resultDisposable.dispose();
        if (easterEggDisposable != null) easterEggDisposable.dispose();
    }
}
