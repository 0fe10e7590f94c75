package com.ixraren.common.atv.epg.svip;

import com.ixraren.common.data.passport.SvipPriceListObj;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the VIP price-list request (price/list, pricecode defaultsvip), handed to the buy
 * screen's price-list handler. Same answer as common.data's SvipPriceListObj: the plans are its
 * detail entries.
 */
public class BuyPrice implements Serializable {
    public String errorCode;
    public String message;
    public List<SvipPriceListObj.DetailBean> detail;
}
