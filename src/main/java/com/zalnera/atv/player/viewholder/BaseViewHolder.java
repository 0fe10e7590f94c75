/*
 * A plain RecyclerView.ViewHolder base that only passes the item view on, leaving view references
 * to its subclasses.
 */
package com.zalnera.atv.player.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }


}
