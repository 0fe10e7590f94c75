package com.zalnera.atv.ad.bip;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * the field which should be send by bip
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface BipField {
    // Written unencoded as the query key. The empty default yields a bare "=value".
    String value() default "";
}
