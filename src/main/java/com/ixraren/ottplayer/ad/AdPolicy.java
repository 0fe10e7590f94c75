package com.ixraren.ottplayer.ad;

/**
 * 广告策略解析结果.
 */

public class AdPolicy {
    /**
     * 匹配到的策略字符串.
     */
    public String policy;


    /**
     * NoAdConditions 中 RegistTimeLength 的 LessThanOrEqualTo 值.
     */
    public long registTimeLength;

    /**
     * VastAdPolicyParser never sets this, so it stays 0 there.
     */
    public float ratio;
}
