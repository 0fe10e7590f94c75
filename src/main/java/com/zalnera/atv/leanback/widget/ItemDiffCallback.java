package com.zalnera.atv.leanback.widget;

/**
 * A DiffCallback over plain objects, for adapters holding items of mixed types.
 */
public abstract class ItemDiffCallback extends DiffCallback<Object> {
}
