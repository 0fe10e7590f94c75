/*
 * Reports three push-message milestones: receiving, showing and opening. Each static method builds
 * a new instance, sets the event key from PushMessageEventKey and a formatted timestamp, adds the
 * message title and id to the inherited parameter map, and sends it. Only the show event also
 * records a message style.
 */
package com.ixraren.tvsports.bip;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bip 推送点位
 */

public class BipPushMessage extends BipBaseUserActionLog {

    private static final String PUSH_NAME = "message_title";
    private static final String PUSH_ID = "message_id";
    private static final String MESSAGE_STYLE = "message_style";


    /**
     * Intended values for messageStyle in sendPopNotice; that method stores whatever string it is
     * given.
     */
    public static final String MESSAGE_STYLE_POP = "popups";
    public static final String MESSAGE_STYLE_TOAST = "toast";


    /**
     * 推送消息成功获取
     * @param messageName 推送名字
     * @param messageId 推送ID
     */
    public static void sendGetNotice(String messageName, String messageId){
        BipPushMessage bipPushMessage = new BipPushMessage();
        bipPushMessage.mEventKey = PushMessageEventKey.GET_NOTICE.getEventKey();
        bipPushMessage.mEventTime = getTime();
        bipPushMessage.mBipParams.put(PUSH_NAME, messageName);
        bipPushMessage.mBipParams.put(PUSH_ID,messageId);
        bipPushMessage.sendKeyLog();
    }

    /**
     * 成功弹出推送消息至前台或者toast
     * @param messageName  推送名字
     * @param messageId 推送ID
     * @param messageStyle popups 或者toast
     *
     */
    public static void sendPopNotice(String messageName, String messageId, String messageStyle){
        BipPushMessage bipPushMessage = new BipPushMessage();
        bipPushMessage.mEventKey = PushMessageEventKey.POP_NOTICE.getEventKey();
        bipPushMessage.mEventTime = getTime();
        bipPushMessage.mBipParams.put(PUSH_NAME, messageName);
        bipPushMessage.mBipParams.put(PUSH_ID,messageId);
        bipPushMessage.mBipParams.put(MESSAGE_STYLE,messageStyle);
        bipPushMessage.sendKeyLog();
    }


    /**
     * 用户点击推送消息后打开详情页成功
     * @param messageName  推送名字
     * @param messageId 推送ID
     */
    public static void sendClickNotice(String messageName, String messageId){
        BipPushMessage bipPushMessage = new BipPushMessage();
        bipPushMessage.mEventKey = PushMessageEventKey.CLICK_NOTICE.getEventKey();
        bipPushMessage.mEventTime = getTime();
        bipPushMessage.mBipParams.put(PUSH_NAME, messageName);
        bipPushMessage.mBipParams.put(PUSH_ID,messageId);
        bipPushMessage.sendKeyLog();
    }


    /**
     * Formats the current time as year-month-day hour:minute:second in the device's default locale
     * and time zone, with a new formatter on each call.
     */
    private static String getTime(){
        Date date = new Date();
        String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
        return dateFormatter.format(date);
    }

    /**
     * Event keys for the three milestones; POP_NOTICE sends "popup_notice", which differs from its
     * constant name.
     */
    public enum PushMessageEventKey{

        GET_NOTICE("get_notice"),
        POP_NOTICE("popup_notice"),
        CLICK_NOTICE("click_notice");

        private final String eventKey;

        PushMessageEventKey(String eventKey) {
            this.eventKey = eventKey;
        }

        public String getEventKey() {
            return eventKey;
        }
    }


}
