/*
 * Method annotation kept at run time that carries per-request settings for reflective reading.
 * Only url, url_br and responseBean lack defaults, so every use must supply those three values.
 */
package com.zalnera.atv.sports.sender.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface RequestApi {

    String url();

    String url_br();

    String method() default "GET";

    boolean isList() default false;

    Class responseBean();

    boolean parseDataField() default false;

    String contentType() default "default";

    boolean shouldCache() default false;

    String noCache() default "-1";

    boolean addExtraParam() default false;

    int uomErrorCode() default 0;

}
