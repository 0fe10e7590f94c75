/*
 * Adds static of factories over private constructors that pass straight to HomeGridItem, so
 * instances are made only through of, with or without content.
 */
package com.zalnera.atv.sports.activity.home;

public class HomeSizedItem extends HomeGridItem {

    private HomeSizedItem(int spanSize, int itemType) {
        super(spanSize, itemType);
    }

    public static HomeSizedItem of(int spanSize, int itemType) {
        return new HomeSizedItem(spanSize, itemType);
    }

    private HomeSizedItem(int spanSize, int itemType, String content) {
        super(spanSize, itemType, content);
    }

    public static HomeSizedItem of(int spanSize, int itemType, String content) {
        return new HomeSizedItem(spanSize, itemType, content);
    }


}
