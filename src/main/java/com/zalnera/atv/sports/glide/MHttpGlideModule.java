package com.zalnera.atv.sports.glide;

/**
 * Adds nothing to AppGlideModule; all behaviour comes from the superclass.
 */
public class MHttpGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
