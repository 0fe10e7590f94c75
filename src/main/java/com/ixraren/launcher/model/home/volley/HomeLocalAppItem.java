/*
 * Extends HomeItemCms with app details: package and class names, an icon, two flags, three
 * counters, a version string and a background image. The string fields start as "" rather than
 * null, so their getters return "" until set. The icon is held strongly in iconDrawable and handed
 * out through a WeakReference that getIconDrawable builds on demand. setIconDrawable clears that
 * reference so the next read wraps the new icon.
 */
package com.ixraren.launcher.model.home.volley;

import android.graphics.drawable.Drawable;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;

import java.lang.ref.WeakReference;

public class HomeLocalAppItem extends HomeItemCms {

    protected String packageName = "";
    protected String className = "";

    protected Drawable iconDrawable;
    protected boolean isSystemApp;
    protected boolean isSpecailItem;
    /**
     * Cached wrapper around iconDrawable. Because iconDrawable still holds the same object
     * strongly, get() returns it for as long as the field stays set.
     */
    private WeakReference<Drawable> iconDraw;

    /**
     * count, countFirst and realCount start at 0 and change only through their own setters;
     * nothing in this class ties them together.
     */
    protected int count = 0;
    protected int countFirst = 0;
    protected int realCount = 0;
    protected String lasetVersion = "";

    protected String bgimg = "";

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public void setSystemApp(boolean systemApp) {
        isSystemApp = systemApp;
    }

    public int getCount() {
        return count;
    }

    public int getCountFirst() {
        return countFirst;
    }

    public void setCountFirst(int countFirst) {
        this.countFirst = countFirst;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRealCount() {
        return realCount;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public Drawable getIconDrawable() {
        // Built lazily, on the first call after each set.
        if (iconDraw == null) {
            // If iconDrawable is null, the reference wraps null and this returns null until
            // setIconDrawable is called again.
            iconDraw = new WeakReference<Drawable>(iconDrawable);
        }
        return iconDraw.get();
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        // Dropping the cached reference makes the next getIconDrawable pick up the new icon;
        // otherwise the old icon would keep being returned.
        this.iconDraw = null;
    }

    public String getLasetVersion() {
        return lasetVersion;
    }

    public void setLasetVersion(String lasetVersion) {
        this.lasetVersion = lasetVersion;
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public boolean isSpecailItem() {
        return isSpecailItem;
    }

    public void setSpecailItem(boolean specailItem) {
        isSpecailItem = specailItem;
    }
}
