/*
 * Video list page that fetches recommended videos for recommendKeyword once, the first time it is
 * both visible and has a view. It hands the result to the base class's showVideos. Success
 * converts each response item to an EpisodeItem and failure shows the error view. An empty keyword
 * skips the request and shows the empty view.
 */
package com.ixraren.tvsports.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideosFragment extends VideoListFragment {
    boolean dataLoaded = false;
    String recommendKeyword;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; a null getView() defers the load
        // to onViewCreated. dataLoaded stops both paths from loading twice, and it is set once the
        // request starts, so later visibility changes never request again, whatever the result.
        if (isVisibleToUser && !dataLoaded && getView() != null) {
            loadRecommendVideos(recommendKeyword);
            dataLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !dataLoaded) {
            loadRecommendVideos(recommendKeyword);
            dataLoaded = true;
        }
    }

    @Override
    protected String getTitle() {
        return "相关推荐";
    }


    private void loadRecommendVideos(String title) {
        hideStatusViews();
        if (TextUtils.isEmpty(recommendKeyword)) {
            recyclerView.setVisibility(View.GONE);
            showEmpty();
        } else {
            showLoading();
            RequestSender.getInstance().getRecommendVideos(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleVideos((RecommendVideos) result);
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    RecommendVideosFragment.this.showError();
                }

                public void handleVideos(RecommendVideos hightlights) {
                    // The response can arrive after the fragment has left its activity; returning
                    // then keeps the callback away from detached views.
                    if (getActivity() == null) {
                        return;
                    }

                    hideLoading();
                    // A null body or null item list shows the empty view; an empty list goes on to
                    // showVideos, which shows the empty view itself.
                    if (hightlights == null || hightlights.items == null) {
                        showEmpty();
                    } else {
                        List<EpisodeItem> videos = toVideoItems(hightlights);
                        showVideos(videos);
                    }
                }
            }, title, ApiConstants.PLATFORM, ApiConstants.APP_VERSION, "pptv.atv.sports", ApiConstants.CHANNEL);
        }
    }

    private List<EpisodeItem> toVideoItems(RecommendVideos hightlights) {
        List<EpisodeItem> items = new ArrayList<>();

        // One EpisodeItem per response item, kept in response order.
        for (RecommendVideos.ItemsBean itemsBean : hightlights.items) {
            items.add(new EpisodeItem(itemsBean.getVideoPic(), itemsBean.getTitle(), itemsBean.getIcon(), itemsBean.getIsPay(), itemsBean.getVideoId()));
        }

        return items;
    }
}
