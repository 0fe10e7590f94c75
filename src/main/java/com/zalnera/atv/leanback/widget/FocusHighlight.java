package com.zalnera.atv.leanback.widget;

/**
 * Constants for the two main styles of focus highlighting used in the view
 * framework
 */
public interface FocusHighlight {

    /**
     * WARNING: Only presenters for which {@link Presenter#getFacet(Class)} returns a
     * non-null {@link FocusHighlightHandler} implementation should call this API and
     * enable zoom feature.
     *
     * Pass this argument as input parameter for
     * {@link Presenter#setZoomFactor(int)} to
     * use no highlight.
     */
    public static final int ZOOM_FACTOR_NONE = 0;

    /**
     * WARNING: Only presenters for which {@link Presenter#getFacet(Class)} returns a
     * non-null {@link FocusHighlightHandler} implementation should call this API and
     * enable zoom feature.
     *
     * Pass this argument as input parameter for
     * {@link Presenter#setZoomFactor(int)} to
     * use small zoom highlight.
     */
    public static final int ZOOM_FACTOR_SMALL = 1;

    /**
     * WARNING: Only presenters for which {@link Presenter#getFacet(Class)} returns a
     * non-null {@link FocusHighlightHandler} implementation should call this API and
     * enable zoom feature.
     *
     * Pass this argument as input parameter for
     * {@link Presenter#setZoomFactor(int)} to
     * use medium zoom highlight.
     */
    public static final int ZOOM_FACTOR_MEDIUM = 2;

    /**
     * WARNING: Only presenters for which {@link Presenter#getFacet(Class)} returns a
     * non-null {@link FocusHighlightHandler} implementation should call this API and
     * enable zoom feature.
     *
     * Pass this argument as input parameter for
     * {@link Presenter#setZoomFactor(int)} to
     * use large zoom highlight.
     */
    public static final int ZOOM_FACTOR_LARGE = 3;

    /**
     * WARNING: Only presenters for which {@link Presenter#getFacet(Class)} returns a
     * non-null {@link FocusHighlightHandler} implementation should call this API and
     * enable zoom feature.
     *
     * Pass this argument as input parameter for
     * {@link Presenter#setZoomFactor(int)} to
     * use extra small zoom highlight.
     */
    public static final int ZOOM_FACTOR_XSMALL = 4;

}
