/*
 * View contract for a topic screen. It covers title changes, selection position, the topic id,
 * error handling, starting the player, recycler setup, the center progress indicator and
 * refreshing from a TopicModuleObject.
 */
package com.ixraren.launcher.view.topic;

import android.support.v7.widget.RecyclerView;

import com.ixraren.common.data.cms.topic.TopicModuleObject;
import com.ixraren.launcher.mvpview.IMvpView;

public interface TopicMvpView extends IMvpView{

    void changeTitle(String title);

    int getSelectPosition();
    void setSelectPosition(int selectPosition);

    String getId();

    void handleError();

    void startPlayer(String titleUrl);

    void initRecyclerView(RecyclerView.LayoutManager layoutManager, TopicModuleAdapter recyclerAdapter);

    void showPBCenter();

    void hidePbCenter();

    void notifyView(TopicModuleObject topicModuleObject);

}
