/*
 * Tags a method parameter with a field name, shaped like HttpProtcolParam; runtime retention makes
 * it readable by reflection.
 */
package com.ixraren.tvsports.sender.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PostParam {
    String fieldName();
}
