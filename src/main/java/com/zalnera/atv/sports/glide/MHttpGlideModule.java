package com.zalnera.atv.sports.glide;

/**
 * Adds nothing to a_2; all behaviour comes from the superclass.
 */
public class MHttpGlideModule extends com.bumptech.glide.module.a_2 {
}
