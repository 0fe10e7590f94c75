/*
 * Gives back the one presenter it was built with for every item, whatever the item is.
 */
package com.zalnera.atv.leanback.widget;

/**
 * A PresenterSelector that always returns the same presenter.
 */
public final class SinglePresenterSelector extends PresenterSelector {
    private final Presenter mPresenter;

    public SinglePresenterSelector(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return mPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // A new one-element array is built on each call. A null presenter yields an array holding
        // null.
        return new Presenter[]{mPresenter};
    }
}
