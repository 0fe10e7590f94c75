package com.bumptech.tvglide.request.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A transition that does nothing.
 *
 * @param <R> The type of resource to set on the target. This value is unused.
 */
public class NoTransition<R> implements Transition<R> {
  static final NoTransition<?> noTransition = new NoTransition<>();

  private static final TransitionFactory<?> noTransitionFactory = new Factory<>();

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) noTransitionFactory;
  }

  /**
   * A factory for generating NoTransitions for data sets of a given type.
   *
   * @param <R> The type of the data set.
   */
  public static class Factory<R> implements TransitionFactory<R> {
    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) noTransition;
    }
  }
}
