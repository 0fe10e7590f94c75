/*
 * Data-less marker row, mapped by ItemTypeFactory to the NO_SOSO layout.
 */
package com.zalnera.atv.search.full.multitype.bean;

public class NoSosoBean extends Visitable {
}
