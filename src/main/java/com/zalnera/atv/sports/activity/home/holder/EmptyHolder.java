/*
 * Placeholder holder whose bind and recycle do nothing, so the item shows its view unchanged.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.view.View;

public class EmptyHolder extends HomeBaseHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onRecycled() {
    }

    @Override
    public void bindItem(Object data, int pageType) {}
}
