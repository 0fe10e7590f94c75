/*
 * Abstract contract that lets different sports item models expose a title, a subtitle, a play id,
 * an image, pay and full-match flags, and a pay badge in the same way.
 */
package com.ixraren.tvsports.model;

public abstract class GeneralSportsBean {
    public abstract String getGeneralTitle();

    public abstract String getGeneralSubTitle();

    public abstract String getGeneralPlayId();

    public abstract String getGeneralImageUrl();

    public abstract boolean isPay();

    public abstract boolean isFullMatch();

    public abstract String getPayBadge();
}
