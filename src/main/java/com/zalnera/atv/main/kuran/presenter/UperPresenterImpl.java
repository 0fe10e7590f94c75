/*
 * Requests Uper rows and paged video lists over the network and pushes each result into the view.
 * Each load first disposes the previous request, so only the latest call of loadRows or
 * loadMoreVideos delivers its result. Every subscription is also kept in a composite so that
 * dispose can cancel them all together. The first successful loadRows response whose action is
 * neither 1 nor 2 also shows the category titles. After that, firstLoad stays false and later
 * loads show a refresh indicator.
 */
package com.zalnera.atv.main.kuran.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.kuran.KuranResponseBean;
import com.zalnera.atv.common.bean.kuran.UperRow;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.main.kuran.view.UperView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class UperPresenterImpl implements UperPresenter{
    /**
     * Holds every request made so far; once disposed, CompositeDisposable disposes anything added
     * afterwards at once.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only the most recent request, which cancelLoading disposes before a new load starts.
     */
    private Disposable pendingRequest;
    /**
     * Stays true until a load whose action is neither 1 nor 2 succeeds; it decides both whether
     * titles are shown and whether refreshing is signalled.
     */
    public boolean firstLoad = true;
    UperView view;

    public UperPresenterImpl(UperView view) {
        this.view = view;
    }

    @Override
    public void loadRows(final HashMap<String, Object> params) {
        cancelLoading();
        final String action = (String) params.get("action");
        // The first load passes false, so no refresh indicator appears; every later load passes
        // true.
        view.setRefreshing(!firstLoad);
        // retryOnError receives the view cast to Activity, so the view implementation must be an
        // Activity, otherwise building the request throws ClassCastException.
        pendingRequest = NetworkHelper
                .getInstance()
                .fetchKuran(params)
                .compose(RxUtils.retryOnError(true, (Activity) view))
                .subscribe(new Consumer<KuranResponseBean>() {
                    @Override
                    public void accept(KuranResponseBean bean) throws Exception {
                        view.setLoadingState(false);
                        KuranResponseBean.Data data = bean.getData();
                        List<UperRow> uperRow = data.getUperRow();
                        // Actions 2 and 1 both append the new rows, passing the action on to the
                        // view; any other action replaces all rows and picks a selected index.
                        if ("2".equals(action)) {
                            view.appendRowsFrom(uperRow, action);
                        } else if ("1".equals(action)) {
                            view.appendRowsFrom(uperRow, action);
                        } else {
                            if (firstLoad) {
                                List<String> categories = data.getCategories();
                                view.showTitles(categories, 0);
                                firstLoad = false;// 第一次加载过了
                            }
                            // 根据发过去的 actorId 判断需要选中的位置
                            String actorId = (String) params.get("actorId");
                            // For example, if actorId matches the actor id of the third row,
                            // selectedIndex becomes 2; with an empty actorId, null rows or no
                            // match, the index from the response is kept.
                            int selectedIndex = data.getIndex(); // 如果 actorId 没有对应的，就加载默认的选中位置
                            if (!TextUtils.isEmpty(actorId)) {
                                List<UperRow> uperRows = data.getUperRow();
                                if (uperRows != null) {
                                    for (int i = 0; i < uperRows.size(); i++) {
                                        String rowActorId = uperRows.get(i).getUperInfo().getActorId();
                                        if (actorId.equals(rowActorId)) {
                                            selectedIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                            view.setRowsAt(uperRow, selectedIndex);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors set the loading state to true, the reverse of the success path
                        // above.
                        view.setLoadingState(true);
                    }
                });
        disposables.add(pendingRequest);
    }

    @Override
    public void dispose() {
        // Cancels every request added so far, including a pending one; later loads are disposed as
        // soon as they are added.
        disposables.dispose();
    }

    @Override
    public void loadMoreVideos(String uid, String page, String orderby) {
        // This also drops a loadRows request still in flight, because both methods share
        // pendingRequest.
        cancelLoading();
        pendingRequest = NetworkHelper
                .getInstance()
                .fetchUperVideos(uid, page, orderby)
                .subscribe(new Consumer<UperVideosResponseBean>() {
                    @Override
                    public void accept(UperVideosResponseBean bean) throws Exception {
                        LogUtil.d("向右加载更多", "加载成功");
                        UperVideosResponseBean.Data data = bean.getData();
                        // Unlike loadRows, no retry is applied; the response data goes straight to
                        // the view.
                        view.onVideosLoaded(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("向右加载更多", "加载失败");
                        view.setLoadingState(true);
                    }
                });
        disposables.add(pendingRequest);
    }

    private void cancelLoading() {
        // The null check covers the first call before any request exists, and requests that are
        // already disposed are skipped.
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
        }
    }
}
