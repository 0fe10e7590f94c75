package com.zalnera.atv.player.callback;

/**
 * 广告点击事件
 */
public interface AdClickListener {
    /**
     * 广告点击
     *
     * @param uri 交互的uri
     */
    void onAdClick(String uri);
}
