package com.zalnera.androidxl.base;

import com.ixraren.launcher.base.BaseTabItemData;

/**
 * One tab of a TabView row (FIFA groups, live centre days): its title. Joined to the launcher's
 * tab data (title field), which the list screen's tag tabs also extend.
 */
public class TabItem extends BaseTabItemData {

    public TabItem(String title) {
        super(title);
    }
}
