/*
 * Sends event logs for detail pages opened or clicked from other screens. All three static entry
 * points create a new log object and route through putDetailParams, which fills the event key, the
 * event time and the shared video fields. The title variant and the button variant then add their
 * own keys before send. The enums supply every string value written into those fields.
 */
package com.ixraren.tvsports.bip;

import com.zalnera.atv.sports.bip.EventKeyLog;

/**
 * 二级页事件日志
 */

public class BipDetailKeyLog extends EventKeyLog {

    /**
     * 进入or点击某二级页
     *
     * @param videoName 名称
     *
     */
    public static void logDetailAction(BipDetailKeyLog.DETAIL_DATA_ACTION action,String enterTime,String videoName,String videoId,BipDetailKeyLog.VIDEO_TYPE_ENM
                              videoType,BipDetailKeyLog.FROME_TYPE fromType,long videoOrigin){
        BipDetailKeyLog detailKeyLog = new BipDetailKeyLog();
        detailKeyLog.putDetailParams(action,enterTime,videoName,videoId,videoType,fromType,videoOrigin);
        detailKeyLog.send();
    }

    /**
     * 进入/点击某一层次维度标题下的二级页
     *
     */
    public static void logDetailWithTitle(BipDetailKeyLog.DETAIL_DATA_ACTION action,String enterTime,String videoName,String videoId,BipDetailKeyLog.VIDEO_TYPE_ENM
            videoType,BipDetailKeyLog.FROME_TYPE fromType,long videoOrigin,String titleName,String title_id,TITLE_TYPE title_type,int row,int col){
        BipDetailKeyLog detailKeyLog = new BipDetailKeyLog();
        detailKeyLog.putDetailParams(action,enterTime,videoName,videoId,videoType,fromType,videoOrigin);
        // Records where the entry sat: title_name, title_id and the title type's label string. Row
        // and column are converted with String.valueOf, so row 2 and column 5 become "2" and "5".
        // title_type must be non-null because getValue is called on it.
        detailKeyLog.extraParams.put("title_name",titleName);
        detailKeyLog.extraParams.put("title_id",title_id);
        detailKeyLog.extraParams.put("title_type",title_type.getValue());
        detailKeyLog.extraParams.put("row",String.valueOf(row));
        detailKeyLog.extraParams.put("column",String.valueOf(col));
        detailKeyLog.send();
    }

    /**
     * 点击二级页上的下订/预约按钮
     *
     * @param videoName 名称
     * @param videoType 视频类型
     * @param from 结果来源
     * @param button 结果返回值
     */
    public static void logDetailButton(String  videoName,String
                                               videoId,VIDEO_TYPE_ENM videoType,FROME_TYPE from,long videoOrigin,String button){
        BipDetailKeyLog detailKeyLog = new BipDetailKeyLog();
        // The action is fixed to CLICK_DETAIL_BUTTON, and the event time is passed as null.
        detailKeyLog.putDetailParams(BipDetailKeyLog.DETAIL_DATA_ACTION.CLICK_DETAIL_BUTTON,null,videoName,videoId,videoType,from,videoOrigin);
        detailKeyLog.extraParams.put("button",button);
        detailKeyLog.send();
    }

    /**
     * fromType must be non-null because getValue is called on it, while a null videoType just
     * leaves video_type out. videoOrigin is written as its decimal string, so 3 becomes "3".
     */
    public void putDetailParams(BipDetailKeyLog.DETAIL_DATA_ACTION action,String enterTime,String videoName,String videoId,BipDetailKeyLog.VIDEO_TYPE_ENM
                                videoType,BipDetailKeyLog.FROME_TYPE fromType,long videoOrigin){
        eventKey = action.getValue();
        eventTime = enterTime;
        extraParams.put("video_name",videoName);
        extraParams.put("video_id",videoId);
        if (videoType!=null){
            extraParams.put("video_type",videoType.getValue());
        }
        extraParams.put("from",fromType.getValue());
        extraParams.put("video_origin", String.valueOf(videoOrigin));
    }



    public enum DETAIL_DATA_ACTION{
        ENTER_DETAIL("enter_detail"),

        CLICK_DETAIL_FULL("click_detail_full"),

        CLICK_DETAIL_POSITION("click_detail_position"),

        CLICK_DETAIL_BUTTON("click_detail_button");

        private final String value;

        DETAIL_DATA_ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum VIDEO_TYPE_ENM{
        DEMAND("demand"),
        LIVE("live"),
        PREPARE("prepare");

        private final String value;
        VIDEO_TYPE_ENM(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The values here are Chinese display labels rather than snake_case keys, and that label text
     * is what gets logged as title_type.
     */
    public enum TITLE_TYPE{
        DETAIL_24H("赛事预告"),

        DETAIL_HIGHLIGHT("本场报道"),

        DETAIL_RECOMMEND("热门推荐"),

        DETAIL_ALL_COMPITITION("全部赛事");

        private final String value;

        TITLE_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum FROME_TYPE{
        HOME("home"),
        COMPETE("compete"),
        DETAIL("detail"),
        SCHEDULE("schedule"),
        /**
         * EXCEPTION logs "-1" as its from value.
         */
        EXCEPTION("-1");

        private final String value;

        FROME_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
