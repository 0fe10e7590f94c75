/*
 * Has no fields or methods; only its class type carries meaning.
 */
package com.zalnera.atv.common.event;

public class OnTopEvent {
//    焦点置顶event
}
