/*
 * Menu row holder that adds no behaviour beyond what BaseMenuHolder gives it.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 *  空的menuitem
 */
public class EmptyHolder extends BaseMenuHolder {
    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
