/*
 * Marker item for the row shown when there is nothing to list; it carries no data.
 */
package com.zalnera.atv.search.result.item;

public class NoResultItem extends BaseSearchItem {
}
