package com.bumptech.tvglide.request.transition;

/**
 * A transition applied when a resource is delivered to a target.
 *
 * @param <R> The type of resource delivered to the target.
 */
public interface Transition<R>{

}
