package com.ixraren.tvsports.common.pay;

/**
 * One way to buy a product: type "buy_vod" (per program), "buy_package" or "use_sports_ticket",
 * with its prices, the ids the order needs, the tickets it costs and a display label.
 */
public class PriceInfo {
    public String type;
    public String price;
    public String originPrice;
    public String priceId;
    public String priceDetailId;
    public int ticketNum;
    public String label;
}
