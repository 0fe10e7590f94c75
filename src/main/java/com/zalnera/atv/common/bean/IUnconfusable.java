package com.zalnera.atv.common.bean;

/**
 * 混淆过滤接口
 */
public interface IUnconfusable {

}
