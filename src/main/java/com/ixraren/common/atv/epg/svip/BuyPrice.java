package com.ixraren.common.atv.epg.svip;

import java.io.Serializable;

/**
 * Answer of the VIP price-list request, handed to the buy screen's price-list handler.
 */
public class BuyPrice implements Serializable {
}
