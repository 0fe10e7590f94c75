package com.mivaro.statistics.agent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static method that stands in for a call site of the named class (scope) and method, so
 * the call can be traced; isStatic when the replaced call is a static one.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ReplaceCallSite {
    String scope() default "";

    String methodName() default "";

    boolean isStatic() default false;
}
