/*
 * Parses a list response holding one video in videos, with paging counts and a message. As in
 * EpgListVideoObj, any message except Success is an error with code 0.
 */
package com.ixraren.common.data.gson.epg.list;

import com.ixraren.common.data.feedback.BusinessError;

import java.io.Serializable;

public class EpgListVideoObjTmp implements Serializable, BusinessError{
    public int page_count;

    public int count;
    
    public VideoInfoBase videos;
    
    public String message;

    @Override
    public String toString() {
        // String.valueOf keeps a null video printable.
        return "page:" + page_count + " count:" + count + "v:\n" + String.valueOf(videos);
    }

    @Override
    public boolean isErrorCode() {
        return !"Success".equals(message);
    }

    @Override
    public int getErrorCodeNum() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

}
