package com.zalnera.atv.leanback.widget;

/**
 * A PresenterSelector chooses {@link Presenter} instances that are used to
 * render the view representation of Objects. Subclasses provide an appropriate
 * strategy for different kinds of objects in your database. For example, if
 * your {@link ArrayObjectAdapter} contains objects of type <code>Movie</code>,
 * you can use a {@link ClassPresenterSelector} to map the class to a
 * {@link Presenter} subclass.
 */
public abstract class PresenterSelector {

    /**
     * Returns an array of {@link Presenter} instances based on choices made by
     * this PresenterSelector or null if this interface does not support choosing
     * all potential presenters before initialization.
     */
    public Presenter[] getPresenters() {
        // Null means the presenters cannot be listed before use; a subclass that can name every
        // presenter up front overrides this.
        return null;
    }

    /**
     * Returns a Presenter based on choices made by this PresenterSelector.
     * Returns null, if no usable presenter can be found for the item.
     *
     * @param item The item for which to select a Presenter.
     * @return A presenter based on choices made by this PresenterSelector, null
     *         if no usable presenter can be found for the item.
     */
    public abstract Presenter getPresenter(Object item);

}
