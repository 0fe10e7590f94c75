/*
 * Runtime method annotation holding one request's settings for reflection: the HTTP method (GET
 * unless set), url and url_br, a content type (default unless set), the response class, and four
 * flags with the defaults shown.
 */
package com.ixraren.ottplayer.protocols.sender.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * http请求配置类
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HttpSenderCommand {

  String method() default "GET";

  String url();

  String url_br();

  String contentType() default "default";//json

  Class responseBean();

  boolean isList() default false;

  boolean addExtraParam() default true; //是否添加额外参数

  boolean shouldCache() default false; //是否缓存

  boolean parseDataField() default false; //是否解析data字段

}
