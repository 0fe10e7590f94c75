package com.bumptech.tvglide.request.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A factory for generating {@link Transition}s.
 *
 * @param <R> The type of the data set to animate the target with.
 */
public interface TransitionFactory<R> {
  /**
   * Returns an {@link Transition} to use to animate the resource.
   *
   * @param dataSource The source where the resulting data came from.
   * @param isFirstResource If this is the first resource to be set on this {@link
   * com.bumptech.tvglide.request.target.Target2}.
   */
  Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
