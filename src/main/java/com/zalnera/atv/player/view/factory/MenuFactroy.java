/*
 * Picks the menu control view for the current playback. The 4K check comes first, and only after
 * it fails does the play type matter. Only the 4K menu is rescaled through SizeUtil here; the
 * other two views are returned as constructed.
 */
package com.zalnera.atv.player.view.factory;

import android.content.Context;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.controlview.menucontrol.BaseMenuControlView;
import com.zalnera.atv.player.view.controlview.menucontrol.CarouselMenuControlView;
import com.zalnera.atv.player.view.controlview.menucontrol.FKMenuControlView;
import com.zalnera.atv.player.view.controlview.menucontrol.MenuControlView;

public class MenuFactroy {

    public static BaseMenuControlView createMenu(PlayManager playManager, Context context) {
        BaseMenuControlView menuView = null;
        // 4K wins over play type, so a 4K carousel stream still gets FKMenuControlView.
        if (playManager.is4k()){
            menuView = new FKMenuControlView(context);
            SizeUtil.getInstance(context).resetViewWithScale(menuView);
        } else {
            // CAROUSEL is the only play type with its own menu; every other play type gets
            // MenuControlView.
            switch (playManager.getPlayType()) {
                case CAROUSEL:
                    menuView = new CarouselMenuControlView(context);
                    break;
                default:
                    menuView = new MenuControlView(context);
                    break;
            }
        }
        return menuView;
    }
}
