package com.zalnera.atv.leanback.widget;

/**
 * Defines methods for obtaining {@link FacetProvider} objects for objects
 * that only implement the {@link FacetProviderAdapter} interface. A facet
 * is an object implementing an additional class-specific behavior.
 */
public interface FacetProviderAdapter {
    /**
     * Returns an instance of {@link FacetProvider} for the provided view type.
     * This is used when the class doesn't provide the facet directly through
     * {@link FacetProvider#getFacet(Class)}. Classes which directly implement
     * the {@link FacetProvider} interface should simply return a reference to
     * themselves.
     * @param type The type of object the facet provider provides facets for.
     * @return A FacetProvider used to access the desired facet.
     */
    public FacetProvider getFacetProvider(int type);
}
