/*
 * View contract for topic recycler screens that adds nothing to IMvpView.
 */
package com.ixraren.launcher.view.topic;

import com.ixraren.launcher.mvpview.IMvpView;

public interface TopicRecyclerMvpView extends IMvpView{

}
