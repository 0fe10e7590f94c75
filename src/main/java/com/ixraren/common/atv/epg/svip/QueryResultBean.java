package com.ixraren.common.atv.epg.svip;

import java.io.Serializable;

/**
 * Answer of the VIP pay order query (query?qrcodeid=), read by SvipQueryResultFactory.
 * No caller reads a field of it.
 */
public class QueryResultBean implements Serializable {
}
