package com.bumptech.tvglide.request.target;

/**
 * Passed to {@link Target2#getSize(SizeReadyCallback)} and given the final dimensions the target
 * should use to load the resource.
 */
public interface SizeReadyCallback {
      /**
       * Called when the {@link Target2} has been sized.
       *
       * @param width  The final width the {@link Target2} wants to use to load the resource.
       * @param height The final height the {@link Target2} wants to use to load the resource.
       */
      void onSizeReady(int width, int height);
    }
