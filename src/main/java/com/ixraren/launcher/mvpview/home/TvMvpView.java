/*
 * Contract for the TV screen: a presenter pushes program data and right-hand program entries,
 * updates a row's floating title on selection, and starts or stops playback.
 */
package com.ixraren.launcher.mvpview.home;

import android.view.View;

import com.ixraren.launcher.model.home.volley.HomeTvDataCms;
import com.ixraren.launcher.model.home.volley.TvProgramCms;
import com.ixraren.launcher.mvpview.IMvpView;

import java.util.HashMap;

public interface TvMvpView extends IMvpView {

    void refreshUIWithProgramData(HomeTvDataCms mData);

    void updateRightTvProgram(HashMap<Integer, TvProgramCms> mRightTvProgram);

    void updateFloatingTitle(View convertView,boolean isSelect);

    void startPlay();

    void stopPlay();
}
