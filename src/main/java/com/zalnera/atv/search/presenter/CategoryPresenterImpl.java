/*
 * Drives a MediaCenterView through RxJava requests. loadCategory fetches the first-level list,
 * picks a first and second category by id and shows both lists; switchFirstCategory swaps the
 * second-level list without a request; loadSecondCategoryVideos fetches one second category's
 * videos and parses its EPG config; refreshFilteredVideos and loadMoreFilteredVideos page through
 * filter search results. Each method that starts a request first cancels pendingRequest, so
 * normally one request is live, and every subscription also goes into disposables so dispose()
 * ends them all. useEpgUrl decides whether load-more pages through the EPG config (loadedPage) or
 * through filter search (pageNumber and totalPages).
 */
package com.zalnera.atv.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryListResponseBean;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.EpgUrlBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryVideoResponseBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.search.view.MediaCenterActivity;
import com.zalnera.atv.search.view.MediaCenterView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryPresenterImpl implements CategoryPresenter {

    private static final String logTag = CategoryPresenterImpl.class.getSimpleName();
    private MediaCenterView view;
    /**
     * Static, so every instance and the static helpers below see the same selection; loadCategory
     * and switchFirstCategory set it and dispose() clears it.
     */
    public static FirstCategoryBean selectedFirstCategory;
    /**
     * Also static, but dispose() does not clear it, so a later load may start with the previous
     * value until loadCategory resets it.
     */
    private static SecondCategoryBean selectedSecondCategory;
    /**
     * Filter search pages request 50 items; EPG paging in loadMoreVideos requests twice this, 100.
     */
    private int pageSize = 50;
    /**
     * Last filter page number reported by the server; resetPaging puts it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Server page count; loadMoreFilteredVideos only pages while pageNumber is below it, so the 0
     * set by resetPaging blocks paging until a response arrives.
     */
    private int totalPages;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while a load is in flight; the load-more paths return early while it is set, and every
     * success or error callback clears it.
     */
    private boolean loading;
    private Disposable pendingRequest;
    private String keyword;
    private int totalCount;
    /**
     * Parsed from the selected second category's epg_list_url; null when that value is empty or
     * contains "http".
     */
    private EpgUrlBean epgUrlBean;
    /**
     * EPG paging counter; the next EPG request asks for page loadedPage + 1.
     */
    private int loadedPage;
    /**
     * Set by parseEpgUrl; when true, loadMoreFilteredVideos delegates to loadMoreVideos, and
     * refreshFilteredVideos clears it.
     */
    private boolean useEpgUrl;
    /**
     * Cleared when an EPG page comes back empty; only resetPaging sets it again.
     */
    private boolean hasMoreData = true;
    private ArrayList<FirstCategoryBean> firstCategories;
    private ArrayList<SecondCategoryBean> secondCategories;

    public CategoryPresenterImpl(MediaCenterView view) {
        this.view = view;
    }

    /**
     * True only when the selected first category's epgid is "4K" or "shortvideo"; such categories
     * get a default second category and are skipped by refreshFilteredVideos.
     */
    public static boolean isSpecialCategory() {
        return selectedFirstCategory != null && ("4K".equals(selectedFirstCategory.getEpgid()) || "shortvideo".equals(selectedFirstCategory.getEpgid()));
    }

    /**
     * Maps epgid "5" or "75199" to 3 and "shortvideo" to 4; any other epgid, or no selection at
     * all, gives 5.
     */
    public static int getCategoryType() {
        if (selectedFirstCategory != null) {
            if ("5".equals(selectedFirstCategory.getEpgid()) || "75199".equals(selectedFirstCategory.getEpgid())) {
                return 3;
            } else if ("shortvideo".equals(selectedFirstCategory.getEpgid())) {
                return 4;
            }
        }
        return 5;
    }


    //滑到标签已点底端
    private void loadMoreVideos() {
        // Returns before cancelPendingRequest, so once paging has ended an in-flight request is
        // left running.
        if (!hasMoreData)
            return;
        // Both the parsed EPG config and a first category are needed to build the request.
        if (epgUrlBean == null || selectedFirstCategory == null) {
            LogUtil.error("二级分类", "mUrlBean=" + epgUrlBean + "    selectedFirstCB=" + selectedFirstCategory);
            return;
        }
        // A typeId of "KR" and an epgid of "shortvideo" must come together; either one without the
        // other is logged and nothing loads.
        if (("KR".equals(epgUrlBean.getTypeId()) && !"shortvideo".equals(selectedFirstCategory.getEpgid()))
                || (!"KR".equals(epgUrlBean.getTypeId()) && "shortvideo".equals(selectedFirstCategory.getEpgid()))) { //配置数据有问题
            LogUtil.error("二级分类", "一级分类和配置TypeId不都是酷燃，配置错误不能显示");
            return;
        }
        // Checked after validation, so a scroll during an in-flight load is a no-op.
        if (loading)
           return;

        String typeId = epgUrlBean.getTypeId();
        String cataId = epgUrlBean.getCataId();
        // The concatenation runs left to right, so the numbers add first: with loadedPage 1 this
        // gives "2", and ps gives "100".
        String pn = loadedPage + 1 + "";
        String ps = pageSize * 2 + "";
        cancelPendingRequest();
        // The request path depends on the config type; a type other than MIP, 4K or KR starts no
        // request and leaves loading false.
        switch (epgUrlBean.getType()) {
            // MIP goes through filter search; buildFilterRequest adds vt and ppi to the map and
            // sets loading again.
            case "MIP":
                loading = true;
                view.refreshVideoList();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("typeId", typeId);
                hashMap.put("pn", pn);
                hashMap.put("ps", ps);
                hashMap.put("cataId", cataId);
                pendingRequest = buildFilterRequest(hashMap).subscribe(
                        new Consumer<FilterSearchBean>() {
                            @Override
                            public void accept(FilterSearchBean filterSearchData) {
                                loading = false;
                                view.setFilterVisible(false);
                                LogUtil.debug("二级分类", "在二级分类下，加载更多，filterSearchData : " + filterSearchData);
                                if (null != filterSearchData && null != filterSearchData.getVideos()) {
                                    ArrayList<FilterVideoBean> videos = filterSearchData.getVideos();
                                    if (videos != null && videos.size() > 0) {
                                        // MIP takes the page number from the response, while the
                                        // 4K and KR paths count pages locally.
                                        loadedPage = filterSearchData.getPage();
                                        view.showVideos(videos);
                                    } else {
                                        // An empty page ends EPG paging; a null response or a null
                                        // video list leaves hasMoreData unchanged.
                                        hasMoreData = false;
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // On error the filter is shown again and loading is cleared, so a
                                // later scroll can retry the same page.
                                view.setFilterVisible(true);
                                loading = false;
                                throwable.printStackTrace();
                                LogUtil.error("二级分类", "filterSearchData error : " + throwable.toString());
                            }
                        }
                );
                break;
            // 4K uses fetchSecondCategorySecure and KR uses fetchSecondCategory; both responses
            // are handled the same way.
            case "4K":
                loading = true;
                view.refreshVideoList();
                pendingRequest = NetworkHelper.getInstance().
                        fetchSecondCategorySecure(typeId, cataId, pn, ps)
                        .subscribe(new Consumer<SecondCategoryVideoResponseBean>() {
                            @Override
                            public void accept(SecondCategoryVideoResponseBean responseBean) {
                                loading = false;
                                view.setFilterVisible(false);
                                // Only a successful response with a video list is used; an empty
                                // list ends paging, and any other response only clears loading.
                                if (responseBean.isSuccessful() && responseBean.getData() != null && responseBean.getData().getCategoryVideoList() != null) {
                                    ArrayList<CategoryVideoBean> categoryVideoList = responseBean.getData().getCategoryVideoList();
                                    if (categoryVideoList != null && categoryVideoList.size() > 0) {
                                        loadedPage++;
                                        view.showVideos(categoryVideoList);
                                    } else {
                                        hasMoreData = false;
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                loading = false;
                                view.setFilterVisible(true);
                            }
                        });
                break;
            case "KR":
                loading = true;
                view.refreshVideoList();
                pendingRequest = NetworkHelper.getInstance().
                        fetchSecondCategory(typeId, cataId, pn, ps)
                        .subscribe(new Consumer<SecondCategoryVideoResponseBean>() {
                            @Override
                            public void accept(SecondCategoryVideoResponseBean responseBean) {
                                loading = false;
                                view.setFilterVisible(false);
                                if (responseBean.isSuccessful() && responseBean.getData() != null && responseBean.getData().getCategoryVideoList() != null) {
                                    ArrayList<CategoryVideoBean> categoryVideoList = responseBean.getData().getCategoryVideoList();
                                    if (categoryVideoList != null && categoryVideoList.size() > 0) {
                                        loadedPage++;
                                        view.showVideos(categoryVideoList);
                                    } else {
                                        hasMoreData = false;
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                loading = false;
                                view.setFilterVisible(true);
                            }
                        });

                break;
        }

        // Added to disposables so that dispose() cancels it with the rest.
        disposables.add(pendingRequest);
    }

    /**
     * Resets only filter paging and hasMoreData; loadedPage is set separately by parseEpgUrl.
     */
    private void resetPaging() {
        pageNumber = 1;
        totalPages = 0;
        hasMoreData = true;
    }

    @Override
    public void dispose() {
        // Clearing the static selection makes isSpecialCategory false and getCategoryType 5
        // afterwards; a disposed CompositeDisposable disposes anything added later at once, so
        // requests started after this are cancelled immediately.
        selectedFirstCategory = null;
        disposables.dispose();
    }

    /**
     * Only a non-empty value without "http" is read as JSON. A URL or an empty value clears
     * epgUrlBean and useEpgUrl. Malformed JSON makes Gson throw to the caller.
     */
    private void parseEpgUrl(String epg_list_url) {
        if (!TextUtils.isEmpty(epg_list_url) && !epg_list_url.contains("http")) {
            Gson gson = new Gson();
            epgUrlBean = gson.fromJson(epg_list_url, EpgUrlBean.class);
            loadedPage = 1; //默认加载一页
            useEpgUrl = true;
        } else {
            epgUrlBean = null;
            useEpgUrl = false;
        }
    }


    /**
     * 获取一级分类信息
     */
    private Observable<ArrayList<FirstCategoryBean>> fetchFirstCategories(String cId) {
        // view must be an Activity for this cast; loadCategory passes its secondCategoryId
        // argument as cId.
        return NetworkHelper.getInstance().fetchCategoryList(cId, (Activity) view)
                .flatMap(new Function<CategoryListResponseBean, ObservableSource<ArrayList<FirstCategoryBean>>>() {
                    @Override
                    public ObservableSource<ArrayList<FirstCategoryBean>> apply(CategoryListResponseBean categoryListResponseBean) {
                        // Null responses, failed responses and a missing first-level list are all
                        // turned into errors that reach loadCategory's error consumer.
                        if (categoryListResponseBean == null) {
                            return Observable.error(new Throwable("getCategoryList failed，categoryLis is null"));
                        }
                        if (!categoryListResponseBean.isSuccessful()) {
                            return Observable.error(new Throwable("getCategoryList failed , code : " + categoryListResponseBean.getCode() + ",msg:"
                                    + categoryListResponseBean.getMsg()));
                        }
                        ArrayList<FirstCategoryBean> firstCategories = categoryListResponseBean.getData().getFirstCategoryList();
                        if (firstCategories == null) {
                            return Observable.error(new Throwable("getCategoryList failed，firstCategoryList is null"));
                        }
                        // Filters the server's list in place before it is emitted.
                        removeExcludedCategories(firstCategories);
                        return Observable.just(firstCategories);
                    }
                });
    }

    @Override
        public void loadCategory(final String firstCategoryId, final String secondCategoryId) {
        // Cancel first so a previous load cannot deliver into the new selection.
        cancelPendingRequest();
        view.hideContent();
        pendingRequest = fetchFirstCategories(secondCategoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<ArrayList<FirstCategoryBean>, ObservableSource<ArrayList<SecondCategoryBean>>>) firstCategoryCBS -> {
                    firstCategories = firstCategoryCBS;
                    // Both selections are cleared before matching, so an earlier choice never
                    // carries over into this load.
                    selectedFirstCategory = null;
                    selectedSecondCategory = null;

                    for (FirstCategoryBean firstCategoryCB : firstCategoryCBS) {
                        if (TextUtils.equals(firstCategoryCB.getId(), firstCategoryId)) {
                            selectedFirstCategory = firstCategoryCB;
                            break;
                        }
                    }
                    // An unknown id falls back to the first category; an empty list leaves null,
                    // which becomes an error below.
                    if (selectedFirstCategory == null) {
                        selectedFirstCategory = firstCategoryCBS.size() > 0 ? firstCategoryCBS.get(0) : null;
                    }

                    // A null selection becomes an error, which finishes the activity in the error
                    // consumer.
                    return selectedFirstCategory != null ? Observable.just(selectedFirstCategory.getSecondCategoryList())
                            : Observable.error(new Throwable("selectedFirstCB is null,firstCategoryId = " + firstCategoryId));
                }).subscribe((Consumer<ArrayList<SecondCategoryBean>>) secondCategoryCBS -> {
                    view.setContainerVisible(false);
                    secondCategories = secondCategoryCBS;
                    // Matches the second category by id; non-special categories get no fallback,
                    // so the view may receive null.
                    for (SecondCategoryBean cb : secondCategories) {
                        if (TextUtils.equals(cb.getId(), secondCategoryId)) {
                            selectedSecondCategory = cb;
                            break;
                        }
                    }
                    // Special categories default to their first second category when no id
                    // matches.
                    if (isSpecialCategory() && selectedSecondCategory == null && !secondCategories.isEmpty()) {
                        selectedSecondCategory = secondCategories.get(0);
                    }

                    view.updateFirstCategory(selectedFirstCategory);
                    view.updateSecondCategory(selectedSecondCategory);

                    view.showFirstCategories(firstCategories);
                    // selectedFirstCategory is non-null here, because a null selection took the
                    // error path above.
                    view.showSecondCategories(secondCategories, selectedFirstCategory.getTitle(), true);
                }, (Consumer<Throwable>) throwable -> {
                    // Any failure, including an empty category list, closes the screen; view must
                    // be a MediaCenterActivity for this cast.
                    view.setContainerVisible(true);
                    ((MediaCenterActivity) view).finish();
                    throwable.printStackTrace();

                });
        disposables.add(pendingRequest);
    }

    /**
     * Disposing leaves the entry in disposables; only disposal of the whole composite removes
     * everything.
     */
    private void cancelPendingRequest() {
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
        }
    }

    @Override
    public void loadMoreFilteredVideos(HashMap<String,Object> params) {
        // 如果用EPG直接加载更多
        if (useEpgUrl) {
            LogUtil.debug("二级分类", "加载更多");
            loadMoreVideos();
        } else if (pageNumber < totalPages && selectedFirstCategory != null) {
            if (loading) {
                return;
            }
            cancelPendingRequest();
            // Copies the map so the caller's map is not changed by pn, ps, typeId, or the extras
            // buildFilterRequest adds.
            HashMap<String, Object> parms = new HashMap<>(params);
            final String typeId = selectedFirstCategory.getEpgid();
            // Unlike loadMoreVideos, these values go in as Integers rather than Strings.
            parms.put("pn", pageNumber + 1);
            parms.put("ps", pageSize);
            parms.put("typeId", typeId);
            // loading is not set here; buildFilterRequest on the next line sets it before the
            // request runs.
            view.refreshVideoList();
            pendingRequest = buildFilterRequest(parms).subscribe(
                    new Consumer<FilterSearchBean>() {
                        @Override
                        public void accept(FilterSearchBean filterSearchData) {
                            loading = false;
                            view.setFilterVisible(false);
                            LogUtil.debug(logTag, "filterSearchData : " + filterSearchData);
                            if (null != filterSearchData && null != filterSearchData.getVideos()) {
                                // Paging state comes from the server's answer, so the next call
                                // compares its page with its page count.
                                totalCount = filterSearchData.getCount();
                                totalPages = filterSearchData.getPageCount();
                                pageNumber = filterSearchData.getPage();
                                view.showVideoFilter(filterSearchData);
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Unlike refreshFilteredVideos, a failed page only shows the filter
                            // again and keeps the screen open.
                            view.setFilterVisible(true);
                            loading = false;
                            throwable.printStackTrace();
                            LogUtil.error(logTag, "filterSearchData error : " + throwable.toString());
                        }

                    }
            );
            disposables.add(pendingRequest);
        }
    }

    /**
     * Runs only on the commercial channel, where first categories whose title exactly matches one
     * of four entries are removed.
     */
    private void removeExcludedCategories(List<FirstCategoryBean> firstCategories) {
        if (!VipRightsUtils.isCommercialChannel()) {
            return;
        }
        List<String> excludeList = new ArrayList<>();
        excludeList.add("体育");
        excludeList.add("赛事");
        excludeList.add("4K花园");
        excludeList.add("少儿会员");
        // Removing through the Iterator changes the list during iteration without a
        // ConcurrentModificationException.
        Iterator iterator = firstCategories.iterator();
        while (iterator.hasNext()) {
            FirstCategoryBean cb = (FirstCategoryBean) iterator.next();
            if (excludeList.contains(cb.getTitle())) {
                iterator.remove();
            }
        }
    }

    @Override
    public String getKeyword() {
        // A null or empty keyword is returned as "", never null.
        return TextUtils.isEmpty(keyword) ? "" : keyword;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onKeywordSubmitted(String result) {
    }


    @Override
    public void refreshFilteredVideos(HashMap<String,Object> params) {
        // Special categories and an empty selection are skipped.
        if (isSpecialCategory() || selectedFirstCategory == null)
            return;
        cancelPendingRequest();
        // Clearing useEpgUrl routes later load-more calls to filter paging.
        useEpgUrl = false;
        resetPaging();
        HashMap<String,Object> parms = new HashMap<>(params);
        // After resetPaging this always asks for page 1 with 50 items.
        parms.put("pn", pageNumber);
        parms.put("ps", pageSize);
        parms.put("typeId", selectedFirstCategory.getEpgid());
        view.setVideoListVisible(false);
        pendingRequest = buildFilterRequest(parms).subscribe(
                new Consumer<FilterSearchBean>() {
                    @Override
                    public void accept(FilterSearchBean filterSearchData) {
                        view.setLoadingState(false);
                        loading = false;
                        LogUtil.debug(logTag, "filterSearchData : " + filterSearchData);
                        if (null != filterSearchData && null != filterSearchData.getVideos()) {
                            totalCount = filterSearchData.getCount();
                            totalPages = filterSearchData.getPageCount();
                            pageNumber = filterSearchData.getPage();
                            view.resetVideoFilter(filterSearchData);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed refresh closes the whole screen; view must be a
                        // MediaCenterActivity for this cast.
                        view.setLoadingState(true);
                        loading = false;
                        ((MediaCenterActivity) view).finish();
                        throwable.printStackTrace();
                        LogUtil.error(logTag, "filterSearchData error : " + throwable.toString());
                    }
                });
        disposables.add(pendingRequest);
    }

    //通过filter搜索视频
    private Observable<FilterSearchBean> buildFilterRequest(final Map<String, Object> params) {
        // Changes the given map in place: typeId "5" adds pay "0", typeId "4" sets vt to "21,22",
        // and every other typeId gets "3,21,22".
        LogUtil.log("scroll to end , load more   typeId=" + params.get("typeId"));
        Object typeId = params.get("typeId");
        if ("5".equals(typeId)) {
            params.put("pay", "0");
        }
        if ("4".equals(typeId)) {
            params.put("vt", "21,22");
        } else {
            params.put("vt", "3,21,22");
        }
        // Set when the Observable is built rather than when it is subscribed; every caller
        // subscribes straight away.
        loading = true;
        return AppConfigInfo.getLocalCode().flatMap(new Function<String, ObservableSource<FilterSearchBean>>() {
            @Override
            public ObservableSource<FilterSearchBean> apply(String s) {
                // The search request only starts once getLocalCode emits, and that value is added
                // to the map as ppi.
                params.put("ppi", s);
                return NetworkHelper.getInstance().searchFilter(params, (Activity) view);
            }
        });

    }


    @Override
    public void switchFirstCategory(FirstCategoryBean firstCategoryBean) {
        LogUtil.log("switchFirstCategoryBean");
        // Makes no request: the selection and the second-level list come from the given bean.
        selectedFirstCategory = firstCategoryBean;
        view.updateFirstCategory(selectedFirstCategory);
        secondCategories = firstCategoryBean.getSecondCategoryList();
        // The view's second selection is cleared first; only special categories then pick their
        // first second category, and for others the field keeps its earlier value.
        view.updateSecondCategory((SecondCategoryBean) null);
        if (isSpecialCategory() && !secondCategories.isEmpty()) {
            selectedSecondCategory = secondCategories.get(0);
            view.updateSecondCategory(selectedSecondCategory);
        }
        view.showSecondCategories(firstCategoryBean.getSecondCategoryList(), selectedFirstCategory.getTitle(), false);
    }

    @Override
    public void loadSecondCategoryVideos(SecondCategoryBean selectedSecondCB) {
        // Both a second category and a first category are needed to build the request.
        if(selectedSecondCB == null || selectedFirstCategory == null){
            return;
        }
        cancelPendingRequest();
        // Cleared after cancelling because a cancelled request never runs the callback that would
        // clear it.
        loading = false;
        resetPaging();
        // Decides whether later load-more calls page through this category's EPG config or through
        // filter search.
        parseEpgUrl(selectedSecondCB.getEpg_list_url());
        view.setVideoListVisible(true);
        pendingRequest = NetworkHelper.getInstance().
                fetchSecondCategoryPaged(selectedSecondCB.getId(), selectedFirstCategory.getId(), (Activity) view)
                .flatMap(new Function<SecondCategoryVideoResponseBean, ObservableSource<ArrayList<CategoryVideoBean>>>() {
                    @Override
                    public ObservableSource<ArrayList<CategoryVideoBean>> apply(SecondCategoryVideoResponseBean responseBean) {
                        // A null or failed response and a missing video list all become errors,
                        // which set the view's loading state to true.
                        if (responseBean != null && responseBean.isSuccessful()) {
                            if (responseBean.getData() != null && responseBean.getData().getCategoryVideoList() != null) {
                                return Observable.just(responseBean.getData().getCategoryVideoList());
                            } else {
                                return Observable.error(new Throwable("getSecondCategoryVideos no data"));
                            }
                        } else {
                            return Observable.error(new Throwable("getSecondCategoryVideos failed"));
                        }
                    }
                }).subscribe(new Consumer<ArrayList<CategoryVideoBean>>() {
                    @Override
                    public void accept(ArrayList<CategoryVideoBean> cbs) {
                        view.setLoadingState(false);
                        // 截取5的整数倍，丢弃末尾不满一行的视频
                        final List<CategoryVideoBean> data = cbs.subList(0, (cbs.size() / 5 * 5));
                        view.showCategoryVideos(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.setLoadingState(true);
                        throwable.printStackTrace();
                    }
                });
        disposables.add(pendingRequest);
    }

    @Override
    public String getCategoryTitle() {
        // Returns "" when no first category is selected, including after dispose().
        return selectedFirstCategory == null ? "" : selectedFirstCategory.getTitle();
    }
}
