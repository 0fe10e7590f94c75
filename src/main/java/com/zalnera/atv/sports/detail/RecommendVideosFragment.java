/*
 * Lists videos related to a section, loading them once, the first time the fragment is both
 * visible to the user and has a view. setUserVisibleHint or onViewCreated starts the load,
 * whichever meets both conditions first, and hasLoaded stops the other from repeating it. An empty
 * sectionId shows the empty state without a request. Otherwise the sender fetches recommendations
 * and converts the response items to VideoItem entries for the base list.
 */
package com.zalnera.atv.sports.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.atv.sports.config.ApiConfig;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关视频
 */
public class RecommendVideosFragment extends VideoListFragment {

    /**
     * Not assigned in this class; it must be set before the first load, or the empty state shows.
     */
    String sectionId;
    boolean hasLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onViewCreated, so an early visibility hint leaves the load to
        // onViewCreated.
        if (isVisibleToUser && !hasLoaded && getView() != null){
            loadRecommend(sectionId);
            hasLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !hasLoaded){
            loadRecommend(sectionId);
            hasLoaded = true;
        }
    }

    @Override
    protected String getTitle() {
        return "相关推荐";
    }

    private void loadRecommend(String sectionId) {
        hideAllStatus();
        // The check reads the field while the request passes the parameter; both callers pass the
        // field, so they agree.
        if (TextUtils.isEmpty(this.sectionId)){
            recyclerView.setVisibility(View.GONE);
            showEmpty();
        } else {
            showLoading();
            SenderProvider.getSender().getRecommendVideos(new DefaultCallback<RecommendVideos>() {
                @Override
                public void onSuccess(RecommendVideos response) {
                    showVideos(response);
                }

                public void showVideos(RecommendVideos videos) {
                    // Skips UI work once the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        hideLoading();

                        // A null response or null items shows the empty state; an empty items list
                        // is passed on as an empty video list.
                        if (videos == null || videos.items == null) {
                            showEmpty();
                        } else {
                            List<VideoItem> videoList = convertVideos(videos);
                            setVideoList(videoList);
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    showError();
                }
            }, sectionId, ApiConfig.clientVersion, ApiConfig.clientPlatform, "YOUR_APP_ID", ApiConfig.clientId);
        }
    }


    private List<VideoItem> convertVideos(RecommendVideos response) {
        List<VideoItem> videoList = new ArrayList<>();
        for (RecommendVideos.ItemsBean item : response.items) {
            // Maps picture, title, icon, pay flag and video id in that order, with an empty string
            // as the last argument for every item.
            videoList.add(new VideoItem(
                    item.getVideoPic(),
                    item.getTitle(),
                    item.getIcon(),
                    item.getIsPay(),
                    item.getVideoId(), ""
                    ));
        }
        return videoList;
    }


}
