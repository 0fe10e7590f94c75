/*
 * Maps ad event kinds to the numeric codes reported for them: request failures use 1–5, playback
 * and content failures use 100–103, and user or playback interruptions start at 1001.
 */
package com.ixraren.ottplayer.ad;

/**
 * 广告事件码枚举.
 */

public enum AdEventCode {
    REQ_POLICY_FAIL(1),
    REQ_VAST_FAIL(2),
    REQ_THIRD_VAST_FAIL(3),
    REQ_JP_FAIL(4),
    REQ_THIRD_MONITOR_FAIL(5),
    PLAY_FAIL(100),
    EMPTY_AD(101),
    IMAGE_NOT_DOWNLOAD(102),
    AD_INTERNAL_ERR(103),
    SKIP_AD(1001),
    SWITCH_EPISODE(1002),
    HOMEBTN_PRESS_IN_3G(1003),
    BACK_BTN_PRESSED(1004),
    DLNA_PUSH(1005),
    SWITCH_AUDIO_MODE(1007),
    OTHER_USER_CLOSE(1008),
    VAST_REQ_IGNORE(1009);

    private int code;
    AdEventCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
