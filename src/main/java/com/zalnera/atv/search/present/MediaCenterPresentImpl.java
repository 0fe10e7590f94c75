/*
 * Drives a media center view with RxJava requests. requestCategoryList fetches the category tree
 * and picks the first and second category to select. switchFirstCategoryBean changes the selection
 * without a network call. switchSecondCategoryBean and filterSearchData fetch videos for the
 * current choice, and loadMoreVideoList appends further pages. The selected first category lives
 * in a static field, so every video request needs requestCategoryList or switchFirstCategoryBean
 * to have set it first. Each new request cancels the previous one through the disposable field,
 * and dispose cancels everything collected in mDisposable.
 */
package com.zalnera.atv.search.present;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryListResponseBean;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.FirstCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryVideoResponseBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.utils.WayPpiInfo;
import com.zalnera.atv.search.view.IMediaCenterView;
import com.zalnera.atv.search.view.MediaCenterActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaCenterPresentImpl implements IMediaCenterPresent {

    private static final String TAG = MediaCenterPresentImpl.class.getSimpleName();
    private IMediaCenterView mediaCenterView;

    /**
     * Page bookkeeping for filtered search. curPage starts at 1 and is then overwritten by the
     * page number the server returns. pageCount is the page size sent as ps, and totalPage gates
     * loadMoreVideoList.
     */
    private int curPage = 1;
    private int pageCount = 50;
    private int totalPage;
    private int totalCount;
    /**
     * Handle of the latest request, kept so assertDispose can cancel it before a new one starts;
     * every handle is also added to mDisposable.
     */
    private Disposable disposable;

    private ArrayList<FirstCategoryBean> firstCategoryList;//一级分类

    //是否正在加载，用于控制滚动加载
    private boolean onLoading;
    /**
     * Compared against a first category's epgid. When it equals FOURK_TYPE_ID, filterSearchData
     * does nothing and the first second category is selected automatically.
     */
    public static final String MUSIC_TYPE_ID = "75199";
    public static final String SPORTS_TYPE_ID = "5";
    public static final String VARIETY_TYPE_ID = "4";
    public static final String FOURK_TYPE_ID = "4K";
    //当前选中的主分类
    public static FirstCategoryBean selectedFirstCB;
    private ArrayList<SecondCategoryBean> secondCategoryList;//二级分类
    private SecondCategoryBean selectedSecondCB;


    //添加rx的disposable容器
    CompositeDisposable mDisposable = new CompositeDisposable();

    public MediaCenterPresentImpl(IMediaCenterView iMediaCenterView) {
        this.mediaCenterView = iMediaCenterView;
    }

    /**
     * True only when a first category is selected and its epgid is 4K. Being static, it reflects
     * the last selection made by any instance, and it reads false once dispose clears it.
     */
    public static boolean is4KSeleted() {
        return selectedFirstCB != null && FOURK_TYPE_ID.equals(selectedFirstCB.getEpgid());
    }

    /**
     * Music (75199) counts the same as sports (5); a null selection gives false.
     */
    public static boolean isSportsSeleted() {
        return selectedFirstCB != null && (SPORTS_TYPE_ID.equals(selectedFirstCB.getEpgid()) || MUSIC_TYPE_ID.equals(selectedFirstCB.getEpgid()));
    }

    @Override
    public void requestCategoryList(String firstCategoryId, String secondCategoryId) {
        // Cancels any earlier request so its late result cannot overwrite the lists set below.
        assertDispose();
        mediaCenterView.showCommonLoading();//显示公共等待框，icon转动

        // The argument named secondCategoryId is sent as the category type of the list request and
        // is also matched against second category ids. Switching to the main thread before flatMap
        // puts both the field updates there and the view calls in subscribe on the main thread.
        disposable = getCategoryList(secondCategoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ArrayList<FirstCategoryBean>, Observable<ArrayList<SecondCategoryBean>>>() {
                    @Override
                    public Observable<ArrayList<SecondCategoryBean>> apply(ArrayList<FirstCategoryBean> firstCategoryBeanList) {
                        MediaCenterPresentImpl.this.firstCategoryList = firstCategoryBeanList;
                        // Cleared first so a selection from an earlier call never survives when no
                        // id matches.
                        MediaCenterPresentImpl.selectedFirstCB = null;

                        //获取FirstCategoryBean
                        for (FirstCategoryBean firstCategoryBean : firstCategoryBeanList) {
                            if (TextUtils.equals(firstCategoryBean.getId(), firstCategoryId)) {
                                selectedFirstCB = firstCategoryBean;
                                break;
                            }
                        }
                        // With ids a and b and firstCategoryId x, nothing matches, so entry a is
                        // used. Only an empty list reaches the error branch, which closes the
                        // page.
                        if (selectedFirstCB == null) {
                            selectedFirstCB = firstCategoryBeanList.size() > 0 ? firstCategoryBeanList.get(0) : null;
                        }

                        return selectedFirstCB == null ? Observable.error(new Throwable("selectedFirstCB is null,firstCategoryId = " + firstCategoryId)) : Observable.just(selectedFirstCB.getSecondCategoryList());
                    }
                })
                .subscribe(new Consumer<ArrayList<SecondCategoryBean>>() {
                    @Override
                    public void accept(ArrayList<SecondCategoryBean> secondCategoryBeans) {
                        mediaCenterView.hideCommonLoading(false);//隐藏公共等待框

                        MediaCenterPresentImpl.this.secondCategoryList = secondCategoryBeans;

                        //获取SecondCategoryBean
                        selectedSecondCB = null;
                        for (SecondCategoryBean secondCategoryBean : secondCategoryBeans) {
                            // selectedSecondCB is cleared first, so a previous selection does
                            // not survive when no id matches.
                            if (TextUtils.equals(secondCategoryBean.getId(), secondCategoryId)) {
                                selectedSecondCB = secondCategoryBean;
                                break;
                            }
                        }
                        // Only the 4K category falls back to the first second category. For other
                        // categories an unmatched id leaves nothing selected, and an empty list
                        // also gives null.
                        if (is4KSeleted() && selectedSecondCB == null) {
                            selectedSecondCB = !secondCategoryList.isEmpty() ? secondCategoryList.get(0) : null;
                        }


                        //回调
                        mediaCenterView.setFirstCategoryData(firstCategoryList);//设置一级分类列表
                        // selectedFirstCB is non-null here, because a null selection was already
                        // turned into an error in flatMap.
                        mediaCenterView.setSecondCategoryData(MediaCenterPresentImpl.this.secondCategoryList, selectedFirstCB.getTitle(), true);//设置二级分类列表
                        mediaCenterView.setFirstCategorySelected(selectedFirstCB);//设置一级分类默认选中项
                        mediaCenterView.setSecondCategorySelected(selectedSecondCB);//设置二级分类默认选中项
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mediaCenterView.hideCommonLoading(true);
                        ((MediaCenterActivity) mediaCenterView).finish();//finish当前页面
                        throwable.printStackTrace();
                    }
                });

        mDisposable.add(disposable);
    }

    /**
     * 请求接口，获取分类列表
     */
    private Observable<ArrayList<FirstCategoryBean>> getCategoryList(String categoryTypeId) {
        // Turns the raw response into the first category list. A null response, an unsuccessful
        // one or a null list becomes an error, which requestCategoryList handles by closing the
        // page.
        return NetworkHelper.getInstance().getCategoryList(categoryTypeId, (Activity) mediaCenterView)
                .flatMap(new Function<CategoryListResponseBean, Observable<ArrayList<FirstCategoryBean>>>() {
                    @Override
                    public Observable<ArrayList<FirstCategoryBean>> apply(CategoryListResponseBean categoryListResponseBean) {
                        if (categoryListResponseBean == null) {
                            return Observable.error(new Throwable("getCategoryList failed，categoryLis is null"));
                        }
                        if (!categoryListResponseBean.isSuccessful()) {
                            return Observable.error(new Throwable("getCategoryList failed , code : " + categoryListResponseBean.getCode() + ",msg:" + categoryListResponseBean.getMsg()));
                        }
                        ArrayList<FirstCategoryBean> firstCategoryList = categoryListResponseBean.getData().getFirstCategoryList();
                        if (firstCategoryList == null) {
                            return Observable.error(new Throwable("getCategoryList failed，firstCategoryList is null"));
                        }
                        return Observable.just(firstCategoryList);
                    }
                });
    }

    @Override
    public void filterSearchData(final HashMap<String, Object> searchParams) {
        // The 4K category is browsed through switchSecondCategoryBean, so no filtered search runs
        // for it. For other categories selectedFirstCB must already be set, since its epgid is
        // read below.
        if (is4KSeleted()) return;
        assertDispose();

        // Paging restarts at page 1. totalPage 0 blocks loadMoreVideoList, because 1 >= 0, until
        // this response sets the real count.
        resetPageInfo();
        // Copied so the paging keys, and the keys filterSearch adds, never change the caller's
        // map.
        final HashMap<String, Object> params = new HashMap<>(searchParams);
        params.put("pn", curPage);
        params.put("ps", pageCount);
        params.put("typeId", selectedFirstCB.getEpgid());

        mediaCenterView.showVideoListLoading(false);
        disposable = filterSearch(params)
                .subscribe(new Consumer<FilterSearchBean>() {
                    @Override
                    public void accept(FilterSearchBean filterSearchBean) {
                        mediaCenterView.hideVideoListLoading(false);
                        onLoading = false;
                        TLog.d(TAG, "filterSearchData : " + filterSearchBean);

                        // A null bean or a missing video list leaves paging at the reset values
                        // and shows nothing, so load-more stays blocked.
                        if (filterSearchBean == null) return;
                        if (filterSearchBean.getVideos() == null) return;
                        totalCount = filterSearchBean.getCount();
                        totalPage = filterSearchBean.getPageCount();
                        // The page number from the server, not the one requested, becomes curPage.
                        curPage = filterSearchBean.getPage();

                        mediaCenterView.showFilterSearchResult(filterSearchBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed first page closes the page, while a failed load-more only hides
                        // its indicator.
                        mediaCenterView.hideVideoListLoading(true);
                        onLoading = false;
                        ((MediaCenterActivity) mediaCenterView).finish();//finish当前页面
                        throwable.printStackTrace();
                        TLog.e(TAG, "filterSearchData error : " + throwable.toString());
                    }
                });

        mDisposable.add(disposable);
    }

    private void resetPageInfo() {
        curPage = 1;
        totalPage = 0;
        totalCount = 0;
    }

    /**
     * Adds type-specific keys to the map it is given, which is why callers pass a copy. Sports (5)
     * also gets pay 0, variety (4) gets vt 21,22, and every other type, sports included, gets vt
     * 3,21,22. onLoading is set when the request is built, and each caller's callbacks clear it.
     */
    private Observable<FilterSearchBean> filterSearch(Map<String, Object> param) {
        TLog.d("scroll to end , load more   typeId=" + param.get("typeId"));
        if (SPORTS_TYPE_ID.equals(param.get("typeId"))) {
            param.put("pay", "0");
        }//体育
        if (VARIETY_TYPE_ID.equals(param.get("typeId"))) {
            param.put("vt", "21,22");
        }//综艺
        else {
            param.put("vt", "3,21,22");
        }
        onLoading = true;
        final Map<String, Object> params = param;
        // The ppi value is fetched first and put into the params, and only then is the search
        // request made.
        return WayPpiInfo.getPpi().flatMap(new Function<String, Observable<FilterSearchBean>>() {
            @Override
            public Observable<FilterSearchBean> apply(String ppi) {
                params.put("ppi", ppi);
                return NetworkHelper.getInstance().filterSearch(params, (Activity) mediaCenterView);
            }
        });
    }

    /**
     * Takes the second categories from the chosen bean. The view's second selection is cleared
     * first; for 4K with a non-empty list it is replaced by the first entry. The selectedSecondCB
     * field changes only in that 4K case.
     */
    @Override
    public void switchFirstCategoryBean(FirstCategoryBean firstCategoryBean) {
        TLog.d("switchFirstCategoryBean");

        selectedFirstCB = firstCategoryBean;
        mediaCenterView.setFirstCategorySelected(selectedFirstCB);
        secondCategoryList = firstCategoryBean.getSecondCategoryList();
        mediaCenterView.setSecondCategorySelected(null);
        if (is4KSeleted() && secondCategoryList.size() > 0) {
            selectedSecondCB = secondCategoryList.get(0);
            mediaCenterView.setSecondCategorySelected(selectedSecondCB);
        }

        mediaCenterView.setSecondCategoryData(firstCategoryBean.getSecondCategoryList(), selectedFirstCB.getTitle(), false);
    }

    /**
     * Loads the videos of one second category together with the selected first category's id. The
     * parameter shadows the field of the same name, which this method leaves unchanged. A null
     * argument is ignored.
     */
    @Override
    public void switchSecondCategoryBean(SecondCategoryBean selectedSecondCB) {
        if (selectedSecondCB == null) return;

        assertDispose();
        // Resetting paging to page 1 of 0 keeps loadMoreVideoList from running on this unpaged
        // list.
        resetPageInfo();
        mediaCenterView.showVideoListLoading(true);
        disposable = NetworkHelper.getInstance()
                .getSecondCategoryVideos(selectedSecondCB.getId(), selectedFirstCB.getId(), (Activity) mediaCenterView)
                .flatMap(new Function<SecondCategoryVideoResponseBean, Observable<ArrayList<CategoryVideoBean>>>() {
                    @Override
                    public Observable<ArrayList<CategoryVideoBean>> apply(SecondCategoryVideoResponseBean secondCategoryVideoResponseBean) {
                        // A null or unsuccessful response, missing data or a null video list all
                        // end in the error branch. That branch only hides the loading indicator
                        // and keeps the page open.
                        if (secondCategoryVideoResponseBean != null && secondCategoryVideoResponseBean.isSuccessful()) {
                            if (secondCategoryVideoResponseBean.getData() != null && secondCategoryVideoResponseBean.getData().getCategoryVideoList() != null) {
                                return Observable.just(secondCategoryVideoResponseBean.getData().getCategoryVideoList());
                            } else {
                                return Observable.error(new Throwable("getSecondCategoryVideos no data"));
                            }
                        } else {
                            return Observable.error(new Throwable("getSecondCategoryVideos failed"));
                        }
                    }
                }).subscribe(new Consumer<ArrayList<CategoryVideoBean>>() {
                    @Override
                    public void accept(ArrayList<CategoryVideoBean> categoryVideoBeans) {
                        mediaCenterView.hideVideoListLoading(false);
                        mediaCenterView.showCategoryVideoBeans(categoryVideoBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mediaCenterView.hideVideoListLoading(true);
                        throwable.printStackTrace();
                    }
                });

        mDisposable.add(disposable);

    }

    /**
     * Fetches the page after curPage and appends it. With totalPage 3, it asks for pn 2 after page
     * 1, the response sets curPage to 2, then it asks for pn 3. Once curPage reaches 3, further
     * calls return at once. onLoading also drops calls while a filterSearch request is pending.
     */
    @Override
    public void loadMoreVideoList(HashMap<String, Object> searchParams) {
        //已到最后一页或正在加载时不再加载
        if (curPage >= totalPage || onLoading) return;
        // Runs after the guard, so a call that is turned away leaves the current request running.
        assertDispose();

        HashMap<String, Object> params = new HashMap<>(searchParams);
        String typeId = selectedFirstCB.getEpgid();

        params.put("pn", curPage + 1);
        params.put("ps", pageCount);
        params.put("typeId", typeId);

        mediaCenterView.showVideoLoadingMore();
        disposable = filterSearch(params)
                .subscribe(new Consumer<FilterSearchBean>() {
                    @Override
                    public void accept(FilterSearchBean filterSearchBean) {

                        onLoading = false;
                        mediaCenterView.hideVideoLoadingMore(false);

                        TLog.d(TAG, "filterSearchData : " + filterSearchBean);

                        // An empty response keeps the previous paging values, so the same next
                        // page can be requested again.
                        if (filterSearchBean == null) return;
                        if (filterSearchBean.getVideos() == null) return;

                        totalCount = filterSearchBean.getCount();
                        totalPage = filterSearchBean.getPageCount();
                        curPage = filterSearchBean.getPage();
                        mediaCenterView.addFilterSearchResult(filterSearchBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors keep the page open and paging unchanged, so the next load-more
                        // call retries the same page.
                        mediaCenterView.hideVideoLoadingMore(true);
                        onLoading = false;
                        throwable.printStackTrace();
                        TLog.e(TAG, "filterSearchData error : " + throwable.toString());
                    }
                });

        mDisposable.add(disposable);
    }

    /**
     * Cancels only the latest request; earlier handles stay in mDisposable until dispose.
     */
    private void assertDispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void dispose() {
        selectedFirstCB = null;
        mDisposable.dispose();
    }
}
