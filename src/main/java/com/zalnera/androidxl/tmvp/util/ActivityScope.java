/*
 * Declares a javax.inject scope annotation, retained at runtime, for Dagger bindings.
 */
package com.zalnera.androidxl.tmvp.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
