/*
 * Empty event type with no fields or methods.
 */
package com.ixraren.launcher.push.bean;

public class JumpEvent {
}
