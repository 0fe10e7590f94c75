package com.zalnera.atv.sports.bip;

/**
 * Key log of a click on a video card in the detail page's video lists (highlights, recommended):
 * the card's position, the video's title and the title of the list it sits in.
 */
public class BipReporter extends BipBaseKeyLog {

    public static void onVideoClick(int position, String videoTitle, String listTitle) {
        BipReporter keyLog = new BipReporter();
        keyLog.extraParams.put("op", "click_video_list");
        keyLog.extraParams.put("index", String.valueOf(position));
        keyLog.extraParams.put("videoname", videoTitle == null ? "" : videoTitle);
        keyLog.extraParams.put("title", listTitle == null ? "" : listTitle);
        keyLog.send();
    }
}
