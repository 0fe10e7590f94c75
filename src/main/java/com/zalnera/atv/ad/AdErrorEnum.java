/*
 * Pairs each ad request failure, playback or data problem, and user interruption with a fixed
 * integer code: request failures use 1–5, playback and data problems use 100–103, and
 * interruptions use the 1001 range.
 */
package com.zalnera.atv.ad;

/**
 * Ad error code enumeration.
 */
public enum AdErrorEnum {
    /**
     * requests error.
     */
    REQ_POLICY_FAIL(1),
    REQ_VAST_FAIL(2),
    REQ_THIRD_VAST_FAIL(3),
    REQ_JP_FAIL(4),
    REQ_THIRD_MONITOR_FAIL(5),

    /**
     * play error.
     */
    PLAY_FAIL(100),

    /**
     * ad data is not exist
     */
    EMPTY_AD(101),
    IMAGE_NOT_DOWNLOAD(102),
    AD_INTERNAL_ERR(103),

    /**
     * other
     */
    SKIP_AD(1001),
    SWITCH_EPISODE(1002),
    HOMEBTN_PRESS_IN_3G(1003),
    BACK_BTN_PRESSED(1004),
    DLNA_PUSH(1005),
    SWITCH_AUDIO_MODE(1007),
    OTHER_USER_CLOSE(1008),
    VAST_REQ_IGNORE(1009);

    /**
     * Set only by the constructor.
     */
    private int code;

    private AdErrorEnum(int c) {
        code = c;
    }

    /**
     * Gives the constant's numeric code, e.g. SKIP_AD.val() returns 1001.
     */
    public int val() {
        return code;
    }
}
