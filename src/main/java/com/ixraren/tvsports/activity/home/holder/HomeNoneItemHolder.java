/*
 * Holder whose bind and recycle do nothing, so its view shows only what its layout holds.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

public class HomeNoneItemHolder extends HomeBipBaseHolder {

    public HomeNoneItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onBindData(Object itemData, int position) {

    }

}
