/*
 * Shows errors as a toast on the application context, skipping SHOW_NONE requests and offline
 * states; the toast always receives SHOW_ERROR_VIEW, whatever showType was passed.
 */
package com.ixraren.tvsports.view;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TVSportsUtils;

public class SimpleMessageView implements IMessageView {
    @Override
    public void setErrorMsg(String title, String msg, int showType) {
        if (showType != SHOW_NONE && NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            TVSportsUtils.showErrorToast(CommonApplication.mContext, title + "\n\n" + msg, IMessageView.SHOW_ERROR_VIEW);
        }
    }
}
