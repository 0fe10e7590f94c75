/*
 * Wraps the list of GameItembean entries stored under matchtable, with a plain getter and setter
 * and no parcel support.
 */
package com.zalnera.atv.common.bean.home;

import java.util.List;

public class GameItemData {
    private List<GameItembean> matchtable;

    public List<GameItembean> getMatchtable() {
        return matchtable;
    }

    public void setMatchtable(List<GameItembean> matchtable) {
        this.matchtable = matchtable;
    }
}
