package com.zalnera.atv.player.view.newmenu.holder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 *  站位子
 */
public class PlaceholderHolder extends BaseMenuHolder {
    /**
     * Only reserves a slot in the menu; adds nothing to BaseMenuHolder.
     */
    public PlaceholderHolder(@NonNull View itemView) {
        super(itemView);
    }
}
