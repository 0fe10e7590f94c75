/*
 * Contract for home tiles that can be refilled with a new data object of any type.
 */
package com.zalnera.androidxl.view.home;

public interface HomeItemViewReloadable {

    void reloadData(Object data);
}
