package com.zalnera.atv.sports.view;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SportsUtils;

/**
 * The stand-alone error listener the carousel page hands to ErrorMessages for an error that no
 * view of the page shows (its channel list failing to load): while online the error goes out as a
 * toast, offline nothing is shown.
 */
public class ChannelLogRequest implements OnSelectionListener {

    @Override
    public void showErrorMessage(String title, String message, int type) {
        if (NetworkUtil2.isNetworkAvailable(SportsApplication.application)) {
            SportsUtils.showToast(SportsApplication.application, title + "\n\n" + message, 0);
        }
    }
}
