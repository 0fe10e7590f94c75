package com.zalnera.atv.player.info;

/**
 * Title of the item on screen; the floating layer keeps the section title in sectionId.
 */
public class TitleInfo {
    public String sectionId;
}
