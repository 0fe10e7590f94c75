/*
 * Picks the card presenter for video grid items from the static category type held by
 * CategoryPresenterImpl, ignoring the item itself. Type 3 gets the poster presenter, type 4 gets
 * KuranVideoPresenter, and every other value gets the detailed presenter.
 */
package com.zalnera.atv.search.view.fragment;

import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.PresenterSelector;
import com.zalnera.atv.search.presenter.CategoryPresenterImpl;

public class VideoPresenterSelector extends PresenterSelector {

    /**
     * One instance of each presenter is shared by every item this selector serves, and each has
     * its own CardManager.
     */
    private Presenter detailedPresenter = new DetailedCardPresenter(new CardManager(), 1);

    private Presenter kuranPresenter = new KuranVideoPresenter();

    private Presenter posterPresenter = new PosterCardPresenter(new CardManager(), 7);

    @Override
    public Presenter getPresenter(Object item) {
        if (CategoryPresenterImpl.getCategoryType() == 3) {
            return posterPresenter;
        } else if(CategoryPresenterImpl.getCategoryType() == 4){
            return kuranPresenter;
        }
        return detailedPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return super.getPresenters();
    }
}
