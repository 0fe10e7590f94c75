/*
 * Marks a reporter field for the report query. value() is the parameter name, and runtime
 * retention lets BipReporter read it by reflection.
 */
package com.ixraren.ottplayer.ad.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BipField {
    String value() default "";
}
