/*
 * Has no fields or methods; only its class type carries meaning.
 */
package com.zalnera.atv.common.event;

public class Filter4kChangeEvent {
//    全局4k过滤更新event
}
