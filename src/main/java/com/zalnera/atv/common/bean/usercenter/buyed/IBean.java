/*
 * Declares no members; Contents implements it to share this type.
 */
package com.zalnera.atv.common.bean.usercenter.buyed;

public interface IBean {
}
