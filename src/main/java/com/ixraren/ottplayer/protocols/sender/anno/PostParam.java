/*
 * Runtime-retained marker for a method parameter; reflection reads its required fieldName as the
 * name of the POST field.
 */
package com.ixraren.ottplayer.protocols.sender.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * post 提交的协议参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface PostParam {
  String fieldName();
}
