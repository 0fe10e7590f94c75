package com.zalmevik.hitvgame.sdk.service;

/**
 * JSON wrapper of the pay status queries (PaymentDao.tradeStatusQuery / restPayStatus): the
 * status reply sits in "response".
 */
public class PayStatusResponse {
    public PayStatusBean response;
}
