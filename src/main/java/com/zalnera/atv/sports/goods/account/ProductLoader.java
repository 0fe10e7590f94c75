/*
 * Single entry point for starting a product load.
 */
package com.zalnera.atv.sports.goods.account;

public interface ProductLoader{
    void load();
}
