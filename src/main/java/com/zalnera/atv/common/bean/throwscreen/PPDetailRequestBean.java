/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.zalnera.atv.common.bean.throwscreen;

public class PPDetailRequestBean {
}
