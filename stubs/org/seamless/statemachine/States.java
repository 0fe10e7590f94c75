/*
 * Stand-in for seamless (org.seamless, Cling's helper library), which no registry serves: only
 * the @States annotation this app uses.
 */
package org.seamless.statemachine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface States {
    Class<?>[] value();
}
