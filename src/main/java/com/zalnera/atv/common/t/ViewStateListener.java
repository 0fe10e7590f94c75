package com.zalnera.atv.common.t;

import com.zalnera.atv.leanback.widget.EventData;
import com.zalnera.atv.leanback.widget.OnItemViewSelectedListener;

import io.reactivex.disposables.Disposable;

/**
 * Screen side of a loading page: keeps the presenter's subscriptions, shows load results and
 * errors, and takes the row selection listener.
 */
public interface ViewStateListener {

    void addDisposable(Disposable disposable);

    void onError(int status);

    void onLoadFinished(int status);

    void onDataLoaded(boolean loaded);

    void setPlayerVisible(boolean visible);

    void setItemSelectedListener(OnItemViewSelectedListener<EventData> listener);
}
