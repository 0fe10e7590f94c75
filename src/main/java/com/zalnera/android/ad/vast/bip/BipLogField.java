package com.zalnera.android.ad.vast.bip;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a BaseBipLog as one query parameter of the log URL; value() is the parameter
 * name. BaseBipLog.getUrl reads it by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BipLogField {
    String value();
}
