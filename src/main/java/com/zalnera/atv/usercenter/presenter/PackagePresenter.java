/*
 * Loads the films in a video package and finds how long a user's purchase of a package remains
 * valid, reporting through callback interfaces. queryPackageMovies fetches the first page of the
 * video list for a package id, picks the entry whose id matches and converts that entry's channels
 * into RecommendItem objects. queryPackageValidTime scans the user's bought list for the same
 * package id and turns its expiry into epoch milliseconds. Every subscription goes into the
 * CompositeDisposable given to the constructor, so disposing it cancels outstanding queries.
 */
package com.zalnera.atv.usercenter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.usercenter.buyed.BuyedBean;
import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.videopackage.VideoListResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表管理
 * @see VideoListResponse
 */
public class PackagePresenter {

    private CompositeDisposable disposables;
    public PackagePresenter(CompositeDisposable disposables){
        this.disposables = disposables;
    }

    /**
     * sumnum, title and logoUrl are copied from the matching list entry, and result holds one item
     * per channel of that entry.
     */
    public interface PackageCallback{
        // 总集数、影片集合、影片包名、影片封面
        void onMoviesLoaded(String sumnum, List<RecommendItem> result,String title,String logoUrl);
        void onFailed();
    }
    /**
     * 查询片包影片
     * 直接用packageId获取影片列表
     */
    public void queryPackageMovies(String packageId,PackageCallback callback){
        Log.d("PackagePresenter","开始查询查询片包影片");
        // Only page 1 of the list is requested, so the entry for packageId has to appear on that
        // page to be found.
        Disposable disposable = NetworkHelper.getInstance()
                .getVideoList(packageId,1)
                .subscribe(new Consumer<VideoListResponse>() {
                    @Override
                    public void accept(VideoListResponse videoListResponse) throws Exception {
                        Log.d("PackagePresenter","开始查询查询片包影片结果："+new Gson().toJson(videoListResponse));
                        // A null reply, a missing root or list, or an empty list all count as
                        // failure.
                        if (videoListResponse == null
                                || videoListResponse.getRoot() == null
                                || videoListResponse.getRoot().getList() == null
                                || videoListResponse.getRoot().getList().size() == 0){
                            callback.onFailed();
                            return;
                        }
                        // Null entries are skipped. When no entry's id equals packageId, the loop
                        // ends without calling either callback method.
                        for (VideoListResponse.RootBean.ListBean listBean : videoListResponse.getRoot().getList()){
                            if (listBean == null){
                                continue;
                            }
                            if (TextUtils.equals(listBean.getId(), packageId)){
                                callback.onMoviesLoaded(
                                        listBean.getNum()
                                        ,convertChannels(listBean.getChannels())
                                        ,listBean.getTitle()
                                        ,listBean.getLogo());
                                // Stops at the first match, so a later entry with the same id is
                                // ignored.
                                break;
                            }
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("PackagePresenter","查询查询片包影片出错");
                        throwable.printStackTrace();
                        callback.onFailed();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Builds one RecommendItem per channel, passing the cover picture, title and icon and leaving
     * the three other text fields empty. The id string is parsed with Integer.valueOf, so "42"
     * becomes 42. A non-numeric id throws NumberFormatException inside the success consumer, which
     * RxJava routes to the error consumer, ending in onFailed.
     */
    private ArrayList<RecommendItem> convertChannels(List<VideoListResponse.RootBean.ListBean.ChannelsBean> channels){
        ArrayList<RecommendItem> result = new ArrayList<>();
        for (VideoListResponse.RootBean.ListBean.ChannelsBean channelsBean : channels){
            result.add(new RecommendItem(
                    channelsBean.getCoverPic(),
                    channelsBean.getTitle()
                    ,""
                    ,""
                    ,channelsBean.getIcon()
                    ,""
                    , Integer.valueOf(channelsBean.getId())
            ));
        }
        return result;
    }

    /**
     * millis is an absolute expiry time in epoch milliseconds, not a remaining duration. 0 stands
     * for expired, not bought, or lookup failed.
     */
    public interface ValidityCallback {
        /**
         * 回调有效期
         * @param millis 有效期（毫秒）
         */
        void onValidTime(long millis);
    }
    /**
     * 查询指定片包有效期
     */
    public void queryPackageValidTime(String packageId, String userName, String token, ValidityCallback callback){
        Log.d("PackagePresenter","开始查询指定片包有效期");
        Disposable disposable = NetworkHelper.getInstance()
                .getBuyedList(userName,token,"1","1","50")
                .subscribe(new Consumer<BuyedBean>() {
                    @Override
                    public void accept(BuyedBean buyedBean) throws Exception {
                        Log.d("PackagePresenter","查询指定片包有效期结果："+new Gson().toJson(buyedBean));
                        // Takes the first bought entry whose package id equals packageId and
                        // returns right after reporting it.
                        for (Contents contents : buyedBean.getContents()){
                            if (TextUtils.equals(contents.getPackageId(),packageId)){
                                // getValidTime is in seconds, so it is multiplied by 1000L, which
                                // also keeps the product in long arithmetic. A valid time of 2000
                                // becomes 2,000,000 ms. If the clock is at or past that, 0 is
                                // reported instead of the time.
                                if (System.currentTimeMillis() >= contents.getValidTime() * 1000L){
                                    callback.onValidTime(0);
                                }else {
                                    callback.onValidTime(contents.getValidTime() * 1000L);
                                }
                                return;
                            }
                        }
                        // A package that is absent from the bought list reports 0, the same value
                        // as an expired one.
                        callback.onValidTime(0);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("PackagePresenter","查询片包购买状态出错");
                        throwable.printStackTrace();
                        // Errors also report 0, so the caller sees a failed lookup as no valid
                        // purchase.
                        callback.onValidTime(0);
                    }
                });

        disposables.add(disposable);
    }

}
