package com.ixraren.protocols.datasource.impl;

import com.ixraren.protocols.datasource.AbstractDataBuilder;

/** The play source of an EPG programme (vod, carousel or single video). */
public class EpgDataSourceBuilderImpl extends AbstractDataBuilder {
}
