package com.ixraren.ottplayer.standardui.ui.interfaces;

import android.view.View;

import com.ixraren.ottplayer.external.IViewDissmissedListener;

/**
 * The episode list (collection) layer a host gives the standard player view: the view laid over
 * the picture, and whom to tell when it has been dismissed.
 */
public interface IVodCollection {

    View getView();

    void setDismissViewListener(IViewDissmissedListener listener);
}
