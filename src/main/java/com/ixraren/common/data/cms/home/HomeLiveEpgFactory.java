/*
 * Parses one channel's programme-guide XML into a HomeLiveEpgInfo, keeping only today's programmes
 * that have not yet ended. The constructor fixes today's date and the current time once.
 * xmlStartElement turns matching on inside the parade_list dated today and builds a ProgramInfo
 * for each parade that ends after now. xmlEndElement stores that programme with the element text
 * as its name. start and match carry state from the start callback to the end callback.
 * createContent always returns the one mEpgInfo, so reusing an instance adds to the same list,
 * measured against the original date.
 */
package com.ixraren.common.data.cms.home;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Calendar;

public class HomeLiveEpgFactory extends HttpXmlFactoryBase<HomeLiveEpgInfo> {
    private HomeLiveEpgInfo mEpgInfo;
    private String mCurDate;
    private long mCurTime;
    /**
     * The programme built in xmlStartElement and finished in xmlEndElement for the current parade.
     */
    private ProgramInfo mProgram;

    /**
     * start is true while inside today's parade_list; match is true while inside a parade that
     * will be stored.
     */
    private boolean start, match;

    /**
     * content_id is only copied into the result; createUri takes the channel from its own args[0].
     */
    public HomeLiveEpgFactory(int content_id) {
        super();
        mEpgInfo = new HomeLiveEpgInfo();
        mCurDate = CommonUtils.getCurrentDate();
        mCurTime = CommonUtils.getCurrentTime();
        mEpgInfo.content_id = content_id;
    }

    @Override
    protected void xmlStartElement(String name, HomeLiveEpgInfo content, Attributes attributes) throws SAXException {
        if (name.equals("parade_list")) {
            String curDate = attributes.getValue("date");
            // A parade_list without a date attribute makes curDate null and throws
            // NullPointerException here.
            if (curDate.equals(mCurDate)) {
                start = true;
            }
        }
        if (start && name.equals("parade")) {
            // Reset first, so a kept earlier parade cannot cause a dropped one to be stored.
            match = false;
            String endStr = attributes.getValue("end_time");
            long end = CommonUtils.tryParseLong(mCurDate + " " + endStr, "yyyy-MM-dd HH:mm:ss");
            // An end time earlier than begin_time belongs to the next day.
            String startStr = attributes.getValue("begin_time");
            // The string comparison works because both times are zero-padded HH:mm:ss; for begin
            // 23:30:00 and end 00:30:00, "00" sorts before "23", so end gains one day.
            if (endStr != null && startStr != null && endStr.compareTo(startStr) < 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(end);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                end = calendar.getTimeInMillis();
            }
            // A programme ending at or before now is dropped; a running or later one is kept, so
            // begin can lie in the past.
            if (mCurTime < end) {
                match = true;
                mProgram = new ProgramInfo();
                String beginStr = attributes.getValue("begin_time");
                long begin = CommonUtils.tryParseLong(mCurDate + " " + beginStr, "yyyy-MM-dd HH:mm:ss");
                mProgram.begin = begin;
                mProgram.end = end;
                // Keeps the first five characters of each time, so 23:30:00 and 00:30:00 give
                // 23:30-00:30.
                mProgram.time = beginStr.substring(0, Math.min(5, beginStr.length())) + "-" + endStr.substring(0, Math.min(5, endStr.length()));
            }
        }
    }

    @Override
    protected void xmlEndElement(String name, String content, HomeLiveEpgInfo listInfo) throws SAXException {
        if (start && match && name.equals("parade")) {
            mProgram.name = content;
            mEpgInfo.list.add(mProgram);
        }

        if (name.equals("parade_list")) {
            start = false;
            match = false;
        }
    }

    @Override
    protected HomeLiveEpgInfo createContent() {
        return mEpgInfo;
    }

    @Override
    protected String createUri(Object... args) {
        // args[0] becomes the vid value; start=0 and end=1 are fixed in the query.
        String str = String.format("%slive-parade.api?auth=1&vid=%s&start=0&end=1", UriUtils.EpgHost, "" + args[0]);
        return str;
    }

}
