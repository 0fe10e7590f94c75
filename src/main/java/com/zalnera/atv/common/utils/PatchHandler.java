package com.zalnera.atv.common.utils;

/**
 * 补丁处理器，由 TvApplicationLike 交给 TinkerManager 持有。
 */
public class PatchHandler {
}
