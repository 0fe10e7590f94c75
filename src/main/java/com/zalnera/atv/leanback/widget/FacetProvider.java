package com.zalnera.atv.leanback.widget;

/**
 * Defines methods for provisioning facets from a View, Presenter, or other class. A facet is an
 * object implementing an additional class-specific behavior. Objects which use this class either
 * provide access to facet objects by implementing a facet provider or expose a {@link
 * FacetProviderAdapter} for obtaining facet provider objects.
 */
public interface FacetProvider {
    /**
     * Returns an instance of the class that
     * implements an additional facet behavior.
     *
     * @param facetClass The class specifying the desired facet behavior.
     * @return An instance of the desired facet.
     */
    public Object getFacet(Class<?> facetClass);
}
