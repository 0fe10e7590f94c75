package com.zalnera.androidxl.model.list;

/**
 * Told which tag a TagMetroItem stands for when it is clicked (TagDialog).
 */
public interface TagItemListener {

    void onItemSelected(String tagValue);
}
