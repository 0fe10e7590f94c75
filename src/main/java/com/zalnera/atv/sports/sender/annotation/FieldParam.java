/*
 * Parameter annotation kept at run time so it can be read through reflection; fieldName is
 * required.
 */
package com.zalnera.atv.sports.sender.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})
public @interface FieldParam {
    String fieldName();
}
