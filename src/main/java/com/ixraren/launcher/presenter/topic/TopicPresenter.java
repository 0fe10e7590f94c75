/*
 * Loads one topic's program list through TopicModuleVolleyFactory and plays its entries in turn.
 * attachView builds the list's layout manager and adapter, registers both listeners and requests
 * page 1 for the view's id and channel. The response listener hands the program list to the view
 * and the adapter and starts playing the first entry. changeNextVideo then moves to the entry
 * after the view's current selection, wrapping to the start, and detachView stops the factory and
 * drops it.
 */
package com.ixraren.launcher.presenter.topic;

import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.cms.topic.TopicModuleObject;
import com.ixraren.common.data.cms.topic.TopicModuleVolleyFactory;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.view.topic.TopicModuleAdapter;
import com.ixraren.launcher.view.topic.TopicMvpView;
import com.ixraren.launcher.view.topic.TopicRecyclerView;

import java.util.List;

public class TopicPresenter implements IPresenter<TopicMvpView> {

    private String TAG = "TopicPresenter";

    private TopicMvpView topicMvpView;
    private LinearLayoutManager manager;
    private TopicModuleAdapter adapter;

    private List<VideoBaseInfo> list;

    private TopicModuleVolleyFactory factory;
    private List<VideoBaseInfo> topicModuleItemObjs;

    /**
     * Index of the entry now playing; changeNextVideo takes its starting point from the view's
     * selection instead.
     */
    private int currentPidIndex = 0;

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            LogUtils.e(TAG, "" + volleyError);
            topicMvpView.hidePbCenter();
            topicMvpView.handleError();
        }
    };

    private Response.Listener<TopicModuleObject> httpEventListener = new Response.Listener<TopicModuleObject>() {
        @Override
        public void onResponse(TopicModuleObject topicModuleObject) {
            // A null body is handled the same way as a network error.
            if (topicModuleObject == null) {
                topicMvpView.hidePbCenter();
                topicMvpView.handleError();
            } else {
                list = topicModuleObject.getList_program();
                topicMvpView.notifyView(topicModuleObject);
                topicModuleItemObjs = topicModuleObject.getList_program();
                // Playback starts at the first program, and the index is reset to match it.
                if (topicModuleItemObjs != null && topicModuleItemObjs.size() > 0) {
                    topicMvpView.startPlayer(topicModuleItemObjs.get(0).getVid() + "");
                    currentPidIndex = 0;
                }
                // The adapter was created while list was still null, so the fetched list is set on
                // it here.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                topicMvpView.hidePbCenter();
            }
        }
    };

    public TopicModuleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void attachView(TopicMvpView mvpView) {
        manager = new TopicRecyclerView.CustomLayoutManager(mvpView.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new TopicModuleAdapter(list);
        mvpView.initRecyclerView(manager, adapter);
        factory = new TopicModuleVolleyFactory();
        // Must be set before downloaDatas is called, since both listeners call into topicMvpView.
        topicMvpView = mvpView;
        factory.setHttpErrorLisenner(errorListener);
        factory.setHttpEventLisenner(httpEventListener);
        mvpView.showPBCenter();
        factory.downloaDatas(mvpView.getId(), UrlValue.sChannel, 1);
    }

    @Override
    public void detachView() {
         if (factory != null) {
             factory.stop();
         }
        // Nulled so that a second detachView skips the stop call.
        factory = null;
    }

    /**
     * Moves playback to the entry after the view's selected position and wraps past the end: with
     * 3 entries and selection 2 it plays entry 0, then updates the title and the selection to
     * match. It does nothing until a non-empty list has arrived.
     */
    public void changeNextVideo() {
        LogUtils.d(TAG, "topicModuleItemObjs:" + topicModuleItemObjs);
        currentPidIndex = topicMvpView.getSelectPosition();
        if (topicModuleItemObjs != null && topicModuleItemObjs.size() > 0) {
            LogUtils.i(TAG, "FREE----------- " + currentPidIndex + " size" + topicModuleItemObjs.size());
            currentPidIndex++;
            if (currentPidIndex >= topicModuleItemObjs.size()) {
                currentPidIndex = 0;
            }
            topicMvpView.startPlayer(topicModuleItemObjs.get(currentPidIndex).getVid() + "");
            topicMvpView.changeTitle(topicModuleItemObjs.get(currentPidIndex).getTitle());
            topicMvpView.setSelectPosition(currentPidIndex);
        }
    }

}
