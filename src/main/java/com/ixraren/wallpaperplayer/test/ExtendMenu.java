/*
 * Wallpaper menu extended with a three-item test group; choosing an item logs its id, shows a
 * toast with its title and records it as the group's index.
 */
package com.ixraren.wallpaperplayer.test;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.player.WallpaperMenu;

public class ExtendMenu extends WallpaperMenu {

    private static final String TAG = "ExtendMenu";
    private Context mContext;

    MenuGroup mMenuGroup = new MenuGroup("test", "测试菜单", 0);

    public ExtendMenu(Context context) {
        super(context);
        mContext = context;
        mMenuGroup.add(new MenuItem("item1", "测试1"))
                .add(new MenuItem("item2", "测试2（隐藏）"))
                .add(new MenuItem("item3", "测试3"));
        mMenuGroup.items.get(1).flags = 1; //隐藏
    }

    @Override
    protected MenuGroup makeMenuGroup() {
        return mMenuGroup;
    }

    @Override
    protected boolean doCommand(int itemid) {
        Log.d(TAG, "doCommand index=" + itemid);
        // itemid is used directly as a position in items, so ids must run from 0 to 2; e.g. 2
        // shows 测试3.
        Toast.makeText(mContext, "测试菜单点击： " + mMenuGroup.items.get(itemid).title, Toast.LENGTH_SHORT).show();
        mMenuGroup.index = itemid;
        return true;
    }

    public PendingIntent[] make() {
        // Builds pending intents for the single test menu action.
        return make(new String[]{"com.ixraren.wallpaperplayer.TEST_MENU_ACTION"});
    }
}
