package com.zalnera.atv.common.bean.msgcenter;

/**
 * Separate from the generic com.zalnera.atv.common.bean.RootBean: this one takes no type parameter
 * and has no members.
 */
public class RootBean {
}
