/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.zalnera.atv.common.bean.usercenter.notifycenter;

public class UserSubscriptionConfigBean {
}
