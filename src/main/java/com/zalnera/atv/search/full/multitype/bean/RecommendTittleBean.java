/*
 * Section title row; the history title text selects a separate layout type.
 */
package com.zalnera.atv.search.full.multitype.bean;

public class RecommendTittleBean extends Visitable {
    public String title;
    public int paddingLeft;
}
