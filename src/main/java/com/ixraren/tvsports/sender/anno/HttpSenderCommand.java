/*
 * Describes one HTTP request on a method. The method defaults to GET, while url, url_br and
 * responseBean have no defaults and must be given. It is retained at runtime for reflection.
 */
package com.ixraren.tvsports.sender.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpSenderCommand {
    String method() default "GET";

    String url();

    String url_br();

    boolean shouldCache() default false;

    boolean addExtraParam() default true;

    Class responseBean();

    String contentType() default "default";

    boolean parseDataField() default false;

    boolean isList() default false;
}
