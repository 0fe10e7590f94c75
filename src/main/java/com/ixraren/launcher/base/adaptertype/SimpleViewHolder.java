package com.ixraren.launcher.base.adaptertype;

import android.view.View;

/**
 * Plain holder of one item view and its position in the adapter (for GridView/ListView adapters).
 */
public class SimpleViewHolder implements ViewHolder {

    public final View itemView;
    private int mPosition;

    public SimpleViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
