package com.zalnera.androidxl.view;

/**
 * Item view whose content can be reloaded.
 */
public interface TVItemViewReloadable {

    /**
     * Lets the view refresh itself with new data.
     */
    void reloadData();
}
