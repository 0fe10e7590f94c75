/*
 * Runtime-retained marker for a method parameter; its required fieldName gives the protocol field
 * name that reflection reads.
 */
package com.ixraren.ottplayer.protocols.sender.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * http协议参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface HttpProtocolParam {
  String fieldName();
}
