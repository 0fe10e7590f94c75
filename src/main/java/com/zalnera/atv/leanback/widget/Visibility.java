/*
 * Marker annotation kept only in source; the compiler discards it, so nothing can read it at
 * runtime.
 */
package com.zalnera.atv.leanback.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {}
