/*
 * Fetches first-level tab titles, type tab titles and pages of list items over HTTP, and hands
 * each result or failure to the view. Each fetch method builds a Retrofit service for a host and
 * calls one endpoint with fixed query values plus the caller's arguments. It then applies the
 * RxSchedulers transformer and the view's lifecycle binding, and subscribes one consumer for
 * success and one for failure, both calling back into mView. Beyond the view held by the base
 * presenter, no state is kept between calls, and the attach and detach hooks do nothing.
 */
package com.zalnera.androidxl.tmvp.module.list;

import android.util.Log;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.zalnera.androidxl.tmvp.module.list.data.NewTagInfo;
import com.zalnera.androidxl.tmvp.module.list.data.TagInfo;
import com.ixraren.common.atv.epg.list.ListFilterInfo;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class ListPresenter extends ListContract.Presenter {
    private static final String TAG = "ListPresenter";

    @Inject
    public ListPresenter(ListContract.IListtView IListtView) {
        // The view is handed to the base presenter; the mView used by every callback below comes
        // from the base class, not from a field declared here.
        super(IListtView);
    }

    /**
     * 获取一级标题
     *
     * @param index         表示第几个一级标题的索引值
     * @param id
     * @param mFilterDatas
     */
    @Override
    void getTabTitleFromHttp(final int index, final int id, ArrayList<ListFilterInfo> mFilterDatas) {

        // mFilterDatas.get(index) runs while the request arguments are built, so an index outside
        // the list, or a null list, throws at once and no request or callback happens.
        RetrofitManger
                .getInstance(UrlHost.getEpgHost())
                .create(RetrofitServiceApi.class)
                .getTagUrl(
                        "1",
                        UrlValue.sVersion,
                        "CIBN",
                        UrlValue.sPlatform,
                        String.valueOf(id),
                        mFilterDatas.get(index).getType(),
                        "json",
                        PPIManager.getPPI())
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(new Consumer<TagInfo>() {
                    @Override
                    public void accept(TagInfo tagInfo) throws Exception {
                        // The index is passed back unchanged so the view can match the returned
                        // tags to the first-level tab that asked for them, even if answers for
                        // several tabs arrive out of order.
                        mView.loadSucessTabTitleInfo(index, tagInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both tab requests report failure through the same loadTabFail call, so
                        // the view cannot tell from the callback which of the two failed.
                        mView.loadTabFail();
                        Log.d(TAG, "Bad---> " + throwable.toString() + "====TabTitle information Failed !");
                    }
                });
    }

    @Override
    void getTypeTabTitleFromHttp(final int id) {

        // Unlike the other two requests, this one goes to the detail host rather than the EPG
        // host.
        RetrofitManger
                .getInstance(UrlHost.getDetailHost())
                .create(RetrofitServiceApi.class)
                .getTypeTagUrl(
                        "atv",
                        "PPTVATVSafe",
                        UrlValue.sVersion,

                        "json",
                        String.valueOf(id),
                        2,
                        PPIManager.getPPI())
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(new Consumer<NewTagInfo>() {
                    @Override
                    public void accept(NewTagInfo newTagInfo) throws Exception {
                        mView.loadSucessTypeTabTitleInfo(newTagInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.loadTabFail();
                        Log.d(TAG, "Bad---> " + throwable.toString() + "====TypeTabTitle information Failed !");
                    }
                });
    }

    @Override
    void getListInfo(final int currentPage, int channelID, String previousChannelById, boolean isRecommend, final String order, final String cataId, final String area, final String year) {
        // Pages hold 30 items and currentPage chooses the page. When isRecommend is true,
        // previousChannelById is sent in place of cataId and area and year are sent as null. For
        // example, isRecommend true, previousChannelById "12" and cataId "5" sends "12" with no
        // area or year. Only channelID 4 sends "21" as the last argument; every other channel
        // sends null.
        RetrofitManger.getInstance(UrlHost.getEpgHost())
                .create(RetrofitServiceApi.class)
                .getListUrl(
                        "1",
                        UrlValue.sVersion,
                        "CIBN",
                        "atv",
                        "PPTVATVSafe",
                        "0",
                        "json",
                        "false",
                        channelID,
                        30,
                        currentPage,
                        order,
                        isRecommend ? previousChannelById : cataId,
                        isRecommend ? null : area,
                        isRecommend ? null : year,
                        PPIManager.getPPI(),
                        channelID == 4 ? "21" : null// "21"独播的代表数字
                )
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(new Consumer<ListInfo>() {
                    @Override
                    public void accept(ListInfo listInfo) throws Exception {
                        mView.loadSucessListInfo(listInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "Bad---> " + throwable.toString() + "====ListInfo information Failed !");
                        // Unlike the tab requests, list failures go to loadListFail, always with
                        // false here.
                        mView.loadListFail(false);
                    }
                });
    }

    /**
     * Both lifecycle hooks are empty; request cleanup relies on bindLifecycle in each chain
     * instead.
     */
    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }
}
