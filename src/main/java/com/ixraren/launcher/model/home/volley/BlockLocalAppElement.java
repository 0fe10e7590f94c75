/*
 * Lets a HomeLocalAppInfo be carried wherever a BlockElement is expected. The two static methods
 * copy package name, class name, icon and title in either direction and leave every other
 * inherited field at its default.
 */
package com.ixraren.launcher.model.home.volley;

import android.graphics.drawable.Drawable;

import com.ixraren.common.data.cms.home.HomeLocalAppInfo;

public class BlockLocalAppElement extends BlockElement {

    /**
     * Separate from the inherited package_name; neither converter reads or writes package_name.
     */
    public String packageName;
    public String className;
    public Drawable iconDrawable;

    /**
     * Throws NullPointerException when appInfo is null. The title goes into the inherited
     * element_title, which is where format2AppInfo reads it back.
     */
    public static BlockLocalAppElement format2BlockElement(HomeLocalAppInfo appInfo) {
        BlockLocalAppElement blockEle = new BlockLocalAppElement();
        blockEle.packageName = appInfo.packageName;
        blockEle.className = appInfo.className;
        blockEle.iconDrawable = appInfo.iconDrawable;
        blockEle.setElement_title(appInfo.title);
        return blockEle;
    }

    public static HomeLocalAppInfo format2AppInfo(BlockLocalAppElement blockEle) {
        HomeLocalAppInfo appInfo = new HomeLocalAppInfo();
        appInfo.packageName = blockEle.packageName;
        appInfo.className = blockEle.className;
        appInfo.iconDrawable = blockEle.iconDrawable;
        appInfo.title = blockEle.getElement_title();
        return appInfo;
    }
}
