/*
 * Loads the growth screen's data over the network and hands each result to a GrowthView. Most
 * loads are single requests whose subscriptions go into one shared CompositeDisposable.
 * loadGrowthInfo instead zips three requests and merges them into one UserGrowthInfo before the
 * view gets it. A successful task reward claim reruns loadGrowthInfo so the header shows the new
 * value.
 */
package com.zalnera.atv.usercenter.page.ugs;

import android.content.Context;

import com.zalnera.atv.common.bean.ppms.ReveiveTaskRewardBean;
import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSPPValueDesc;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSUserLevelHeadInfo;
import com.zalnera.atv.common.bean.ppugs.UGSWeekValueBean;
import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.view.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GrowthPresenterImpl implements GrowthPresenter {
    /**
     * Receives every result and loading-state change; set once in the constructor.
     */
    GrowthView view;
    /**
     * Collects the load subscriptions so they can be disposed together.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    public GrowthPresenterImpl(Context context, GrowthView view) {
        this.view = view;
    }

    @Override
    public void loadLabelData() {

        // Label data goes straight to the view; errors are swallowed, so the label row keeps
        // whatever it showed before.
        Disposable disposable = NetworkHelper.getInstance().fetchLabelData()
                .subscribe(new Consumer<UGSLabelData>() {
                    @Override
                    public void accept(UGSLabelData labelData) throws Exception {
                        view.showLabelData(labelData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadPPValueDesc() {
        // Shows a loading state that both outcomes hide; on failure the view gets null, which it
        // treats as the cue for a failure toast.
        view.showLoading(false);
        Disposable disposable = NetworkHelper.getInstance().fetchPpValueDesc()
                .subscribe(new Consumer<UGSPPValueDesc>() {
                    @Override
                    public void accept(UGSPPValueDesc desc) throws Exception {
                        view.hideLoading();
                        view.showPPValueDesc(desc);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.showPPValueDesc(null);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadLevelInfo() {

        // Level info is passed through unchanged; a failed request leaves the view untouched.
        Disposable disposable = NetworkHelper.getInstance().fetchUgsLevelInfo()
                .subscribe(new Consumer<UGSLevelInfo>() {
                    @Override
                    public void accept(UGSLevelInfo levelInfo) throws Exception {
                        view.showLevelInfo(levelInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadWelfare() {

        // Welfare results reach the view as received, empty ones included, and the view uses an
        // empty result to drop the welfare row.
        Disposable disposable = NetworkHelper.getInstance().fetchWelfareData()
                .subscribe(new Consumer<UGSWelfareData>() {
                    @Override
                    public void accept(UGSWelfareData welfareData) throws Exception {
                        view.showWelfare(welfareData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadGrowthInfo() {
        // Shown before the three requests start; it is cleared through showContent or showError,
        // whichever the combined result reaches.
        view.showLoading(false);
        // zip waits for one item from each of the three requests, each subscribed on the io
        // scheduler, and emits once with all three. If any request errors, the whole combination
        // goes to the error consumer and the view shows its error state.
        Disposable disposable = Observable.zip(
                NetworkHelper.getInstance().fetchUserGrowth()
                        .subscribeOn(Schedulers.io()),
                NetworkHelper.getInstance().fetchWeekValue()
                        .subscribeOn(Schedulers.io()),
                NetworkHelper.getInstance().fetchUserLevelHead()
                        .subscribeOn(Schedulers.io()),
                new Function3<UserGrowthInfo, UGSWeekValueBean, UGSUserLevelHeadInfo, UserGrowthInfo>() {
                    @Override
                    public UserGrowthInfo apply(UserGrowthInfo growthInfo, UGSWeekValueBean weekValueBean, UGSUserLevelHeadInfo headInfo) throws Exception {
                        return mergeInfo(growthInfo, weekValueBean, headInfo);
                    }

                    // Copies the weekly limit, obtained value and top level sort from the week
                    // value result into the growth result. It then finds the head entry whose
                    // level sort equals the current level and takes its image url. For example,
                    // with current level 3 and head entries for levels 1 to 5, only the level 3
                    // image is used; with no match the url is left as it was. The growthInfo
                    // argument is changed in place and returned.
                    public UserGrowthInfo mergeInfo(
                            UserGrowthInfo growthInfo,
                            UGSWeekValueBean weekValueBean,
                            UGSUserLevelHeadInfo headInfo) {
                        // Each block runs only when both of its sources have a result, so a
                        // missing week value or head list leaves those fields unset instead of
                        // failing the zip.
                        if (weekValueBean != null && weekValueBean.getResult() != null
                                && growthInfo != null && growthInfo.getResult() != null) {
                            growthInfo.getResult().setLimitValue(weekValueBean.getResult().getLimitValue());
                            growthInfo.getResult().setObtainValue(weekValueBean.getResult().getObtainValue());
                            growthInfo.getResult().setMaxLevelSort(weekValueBean.getResult().getMaxLevelSort());
                        }

                        if (headInfo != null && headInfo.getResult() != null
                                && growthInfo != null && growthInfo.getResult() != null
                                && headInfo.getResult().getUserInfo() != null && !headInfo.getResult().getUserInfo().isEmpty()) {
                            for (int i = 0; i < headInfo.getResult().getUserInfo().size(); i++) {
                                UGSUserLevelHeadInfo.ResultBean.UserInfoBean userInfoBean = headInfo.getResult().getUserInfo().get(i);
                                // The loop does not stop at the first match, so if several entries
                                // share the current level, the last one in list order wins.
                                if (growthInfo.getResult().getCurrentLevel().equals(userInfoBean.getLevelSort())) {
                                    growthInfo.getResult().setLevelImgUrl(userInfoBean.getImageUrl());
                                }
                            }
                        }

                        return growthInfo;
                    }
                }
        ).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserGrowthInfo>() {
            @Override
            public void accept(UserGrowthInfo growthInfo) throws Exception {
                // A response without a result body counts as an error, so content is shown only
                // when there is growth data to render.
                if (growthInfo != null && growthInfo.getResult() != null) {
                    view.showGrowthInfo(growthInfo);
                    view.showContent();
                } else {
                    view.showError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showError();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void loadStrategyList() {
        // The strategy list is taken from the task result and handed to the view; the view is
        // called only when the request succeeds.
        Disposable disposable = NetworkHelper.getInstance().fetchUgsTask().subscribe(new Consumer<UGSTaskBean>() {
            @Override
            public void accept(UGSTaskBean ugsTaskBean) throws Exception {
                List<UGSTaskBean.ResultBean.StrategyListBean> strategyList = new ArrayList<>();
                strategyList = ugsTaskBean.getResult().getStrategyList();
                view.showStrategyList(strategyList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        disposables.add(disposable);
    }

    @Override
    public void receiveTaskReward(String taskId) {
        view.showLoading(false);
        NetworkHelper.getInstance().fetchTaskReward(taskId)
                .subscribe(new Consumer<ReveiveTaskRewardBean>() {
                    @Override
                    public void accept(ReveiveTaskRewardBean reveiveTaskRewardBean) throws Exception {
                        view.hideLoading();
                        // Only a prize state of exactly 102 counts as a successful claim; any
                        // other state, or a null body, shows the failure toast. On success the
                        // growth header is reloaded so the new value appears.
                        if (reveiveTaskRewardBean != null && reveiveTaskRewardBean.getTask_prize_state() == 102) {
                            loadGrowthInfo();
                            ToastManager.getInstance().show3("领取成功！");
                        } else {
                            ToastManager.getInstance().show3("领取失败，请稍后重试！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed claim hides loading and shows the failure toast.
                        view.hideLoading();
                        ToastManager.getInstance().show3("领取失败，请稍后重试！");
                    }
                });
    }


}
