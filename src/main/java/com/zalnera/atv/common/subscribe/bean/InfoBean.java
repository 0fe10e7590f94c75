/*
 * Holds one notification's section id and text for the display queue, and can only be created
 * through generateBean. The string constants are Bundle keys, and MsgShowManager.addMsg reads
 * SECTION_ID and NOTIFICATION.
 */
package com.zalnera.atv.common.subscribe.bean;

public class InfoBean {
    private InfoBean(String mSectionId, String mNotification) {
        this.mSectionId = mSectionId;
        this.mNotification = mNotification;
    }

    public String mSectionId;
    public String mNotification;
    public static final String SECTION_ID = "bundle_section_id";
    public static final String NOTIFICATION = "bundle_notification";
    public static final String SECTION_ID_LIST = "bundle_section_id_list";
    public static final String GAME_ID = "bundle_game_id"; // 点击去追剧的游戏ID
    public static final String SDSPMATCH_ID = "bundle_sdspmatch_id"; // 点击的赛事

    /**
     * Either value can be null when its key was missing from the Bundle.
     */
    public static InfoBean generateBean(String mSectionId, String mNotification) {
        return new InfoBean(mSectionId, mNotification);
    }
}
