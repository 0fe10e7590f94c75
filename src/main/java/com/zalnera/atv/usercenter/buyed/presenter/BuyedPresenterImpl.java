/*
 * Loads a user's purchased items page by page and pushes them into a BuyedView. Both request
 * methods share one page cursor, nextPageIndex. The refresh methods reset it to 1, loadType
 * continues from it, and updatePagination moves it to the next page or sets it to 0 when no pages
 * remain. Each request cancels the latest pending one and fetches the purchase page. It then
 * enriches the page on an IO thread with further blocking calls and updates the view on the main
 * thread. Page 1 replaces the view's list, and later pages are appended.
 */
package com.zalnera.atv.usercenter.buyed.presenter;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.buyed.BuyedBean;
import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.buyed.PackageVideosBean;
import com.zalnera.atv.common.bean.usercenter.buyed.VideoBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.network.api.PayApi;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.page.buyed.view.BuyedView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class BuyedPresenterImpl implements BuyedPresenter {
    public static final String TAG = "a";
    private BuyedView view;
    private Disposable disposable;
    /**
     * Holds every subscription made here, so dispose() can stop all of them, including ones whose
     * reference in disposable has already been replaced.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read once when the presenter is built; every request sends the username and token taken from
     * this object.
     */
    private UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
    /**
     * The 1-based page to request next. 0 means no further pages, and both request methods return
     * without doing anything while it is 0.
     */
    private int nextPageIndex = 1;

    public BuyedPresenterImpl(BuyedView view) {
        this.view = view;
    }

    /**
     * Disposes only the most recent subscription, so an older page request cannot deliver into the
     * view after a newer one has started.
     */
    private void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void requestVideos() {
        if (nextPageIndex == 0) {
            LogUtil.d(TAG, "已无更多内容");
            return;
        }

        cancelRequest();
        view.setLoading(true);
        // Despite its name, this holds the page number being requested. The subscriber later uses
        // it to choose between replacing the list (page 1) and appending to it.
        final int type = nextPageIndex;
        // A one-element holder that lets the mapper pass the raw response to the subscriber across
        // threads. It stays null unless the mapper reaches its success path.
        final BuyedBean[] loadedPage = new BuyedBean[1];
        // Asks for page nextPageIndex with a page size of 50. Only the third argument differs from
        // the fetchBuyed call in requestContents.
        disposable = NetworkHelper.getInstance().fetchBuyed(
                userInfo.username, userInfo.token, "1", nextPageIndex + "", "50")
                .observeOn(Schedulers.io())
                .map(new Function<BuyedBean, List<VideoBean>>() {
                    @Override
                    public List<VideoBean> apply(BuyedBean response) throws Exception {
                        List<Contents> contents = response.getContents();
                        if (contents == null || contents.isEmpty())
                            return null;

                        // Copies the shared commonParams, so the keys put below do not change that
                        // map.
                        HashMap<String, Object> params = new HashMap<>(PayApi.commonParams);
                        params.put("pageSize", 50);
                        // 组合请求包内详情的视频ID
                        StringBuilder packageIds = new StringBuilder();
                        // Keyed by package id as a string, and looked up later by video id. A
                        // video therefore gets a valid time only when its id equals one of the
                        // package ids. A null id is stored under the key "null".
                        HashMap<String, Long> validTimes = new HashMap<>(contents.size());
                        for (Contents item : contents) {
                            String packageId = item.getPackageId();
                            validTimes.put(packageId + "", item.getValidTime());
                            // Empty or "0" ids are logged and left out of the request, but they
                            // still get an entry in validTimes.
                            if (TextUtils.isEmpty(packageId) || TextUtils.equals(packageId, "0")) {
                                LogUtil.e(TAG, "packageId无值  ContentTitle=" + item.getContentTitle());
                            } else {
                                // Leaves a trailing comma. For example, ids 12 and 34 produce
                                // "12,34,".
                                packageIds.append(packageId).append(",");
                            }
                        }
                        params.put("id", packageIds.toString());
                        params.put("type", 4);
                        PackageVideosBean packageInfo = NetworkHelper.getInstance().fetchPackageVideos(params);
                        // Only this path records loadedPage, so the page cursor advances only when
                        // package details came back with a list.
                        if (packageInfo.getRoot() != null && packageInfo.getRoot().getList() != null) {
                            List<VideoBean> videos = packageInfo.getRoot().getList();
                            for (VideoBean video : videos) {
                                video.setValidTime(validTimes.get(video.getId()));
                            }
                            loadedPage[0] = response;
                            // 获取到视频信息了
                            return videos;
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoBean>>() {
                    @Override
                    public void accept(List<VideoBean> videos) {
                        // The cursor is updated before the view is touched, so a loadType call
                        // made from a view callback already requests the following page.
                        if (loadedPage[0] != null) {
                            updatePagination(loadedPage[0]);
                        }
                        if (videos == null || videos.isEmpty()) {
                            view.showEmptyState(true);
                        } else {
                            // For example, once page 1 has set nextPageIndex to 2, loadType(0)
                            // requests page 2 and its videos go through appendItems.
                            if (type != 1) {
                                view.appendItems(videos);
                            } else {
                                view.showVideos(videos);
                            }
                            view.showEmptyState(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, throwable.toString());
                        // Any failure, including one thrown inside the mapper, shows the empty
                        // state and leaves nextPageIndex unchanged.
                        view.showEmptyState(true);
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Works like requestVideos, but it asks fetchBuyed for category "0". It also fills each item's
     * cover image with a blocking fetchDetailOverview call per item, on the IO thread.
     */
    private void requestContents() {
        if (nextPageIndex == 0) {
            LogUtil.d(TAG, "已无更多内容");
            return;
        }

        cancelRequest();
        view.setLoading(true);
        final int type = nextPageIndex;
        final BuyedBean[] loadedPage = new BuyedBean[1];
        disposable = NetworkHelper.getInstance().fetchBuyed(userInfo.username, userInfo.token, "0", nextPageIndex + "", "50")
                .observeOn(Schedulers.io())
                .map(new Function<BuyedBean, List<Contents>>() {
                    @Override
                    public List<Contents> apply(BuyedBean response) throws Exception {
                        List<Contents> contents = response.getContents();
                        if (contents == null || contents.isEmpty())
                            return null;

                        for (Contents contentsBean : contents) {
                            // One network call per item on a page of up to 50. If any one of them
                            // throws, the whole page goes to the error consumer.
                            contentsBean.setCover_img(NetworkHelper.getInstance().fetchDetailOverview(contentsBean.getContentID() + "").getImgurl());
                        }
                        // Recorded for any non-empty page, because no further check stands between
                        // the loop and this line.
                        loadedPage[0] = response;
                        return contents;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Contents>>() {
                    @Override
                    public void accept(List<Contents> data) {
                        if (loadedPage[0] != null) {
                            updatePagination(loadedPage[0]);
                        }
                        if (data == null || data.isEmpty()) {
                            view.showEmptyState(true);
                        } else {
                            if (type != 1) {
                                view.appendItems(data);
                            } else {
                                view.showContents(data);
                            }
                            view.showEmptyState(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, throwable.toString());
                        view.showEmptyState(true);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void refreshContents() {
        // Resetting to 1 makes the request below start at the first page and replace the list
        // instead of appending to it.
        nextPageIndex = 1;
        requestContents();
    }

    @Override
    public void dispose() {
        // Under RxJava 2, a subscription added to an already disposed CompositeDisposable is
        // disposed at once. Any request made after this call is therefore cancelled immediately.
        disposables.dispose();
    }

    @Override
    public void refreshVideos() {
        // Resetting to 1 makes the request below start at the first page and replace the list
        // instead of appending to it.
        nextPageIndex = 1;
        requestVideos();
    }

    @Override
    public void loadType(int type) {
        // 0 continues the video list and 1 continues the contents list; any other value does
        // nothing. The cursor is shared between the two lists, so the caller must refresh the list
        // it wants before loading more of it.
        if (type == 0) {
            requestVideos();
        } else if (type == 1) {
            requestContents();
        }
    }

    /**
     * Derives the next page from the response counters. For example, ipage 2, pageCount 50, cnt 50
     * and allcnt 120 give a next start of (2-1)*50+50 = 100, which is less than 120, so page 3
     * comes next. If page 3 then returns cnt 20, the start is 120, which is not less than 120, so
     * the cursor becomes 0.
     */
    private void updatePagination(BuyedBean response) {
        if (response == null) {
            nextPageIndex = 0;
        }

        int allCnt = response.getAllcnt();
        int curCnt = response.getCnt();
        int pageCount = response.getPageCount();
        int currentIndex = response.getIpage();
        // 下页首项
        int nextStartIndex = (currentIndex - 1) * pageCount + curCnt;
        if (nextStartIndex < allCnt) {
            nextPageIndex = currentIndex + 1;
        } else {
            nextPageIndex = 0;
        }
        LogUtil.d(TAG, "currentIndex=" + currentIndex + "mNextPageIndex=" + nextPageIndex);
    }

}
