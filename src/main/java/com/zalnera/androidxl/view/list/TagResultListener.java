package com.zalnera.androidxl.view.list;

/**
 * Told the value picked in a TagDialog (a tag name, or the tag tab's code).
 */
public interface TagResultListener {

    void onClick(String tag);
}
