package com.ixraren.ottplayer.statistic.bip.parameters;

/**
 * 应用的类型
 */
public enum BipAPPType {
    /**
     * Append new types after the last one so the existing ordinal() values stay unchanged.
     */
    OTT_BOX, // 魔盒
    SMART_IPAD, // 智能终端
}
