/*
 * A view wrapper that attaches to or detaches from a parent ViewGroup.
 */
package com.zalnera.atv.player.callback;

import android.view.View;
import android.view.ViewGroup;

public interface AttachableView {

    void attachTo(ViewGroup parent);

    void detachFrom(ViewGroup parent);

    View getView();

}
