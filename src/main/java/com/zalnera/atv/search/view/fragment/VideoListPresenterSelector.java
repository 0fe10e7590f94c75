/*
 * Chooses the card presenter for video results from MediaCenterPresentImpl.isSportsSeleted()
 * alone, ignoring the item, and builds a new presenter with a fresh CardViewManager and view type
 * 7 or 1 on every call.
 */
package com.zalnera.atv.search.view.fragment;

import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.PresenterSelector;
import com.zalnera.atv.search.present.MediaCenterPresentImpl;

public class VideoListPresenterSelector extends PresenterSelector {

    @Override
    public Presenter getPresenter(Object item) {

        return MediaCenterPresentImpl.isSportsSeleted() ? new SportListCardPresenter(new CardViewManager(), 7) : new VideoListCardPresenter(new CardViewManager(), 1);
    }

    @Override
    public Presenter[] getPresenters() {
        return super.getPresenters();
    }
}
