/*
 * Shared RecyclerView.ViewHolder base for player list items, adding no behavior.
 */
package com.zalnera.atv.player.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
