package com.ixraren.protocols.datasource.impl;

import com.ixraren.protocols.datasource.AbstractDataBuilder;

/** The play source of a shop programme (shop vod or shop live channel). */
public class ShopDataSourceBuilderImpl extends AbstractDataBuilder {
}
