/*
 * Parses a live channel's program XML into one HomeLiveEpgInfo, keeping only today's programs that
 * have not ended. The parser turns start on at the parade_list whose date equals today, and each
 * parade element there becomes a ProgramInfo if its end time is after the moment this factory was
 * built. The program name is filled from the element text when the parade closes. Today's date and
 * the current time are taken once when the factory is built, so a reused instance keeps comparing
 * against that moment.
 */
package com.ixraren.common.atv.cms.home;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Calendar;

public class HomeLiveEpgFactory extends HttpXmlFactoryBase<HomeLiveEpgInfo>
{
    public HomeLiveEpgFactory(int content_id)
    {
        // The result object is made once here and createContent returns this same instance, so
        // programs from every parse are added to one list.
        mEpgInfo = new HomeLiveEpgInfo();
        mEpgInfo.content_id = content_id;
    }

    @Override
    protected HomeLiveEpgInfo createContent()
    {
        return mEpgInfo;
    }

    @Override
    protected String createUri(Object... args)
    {
        // args[0] is the channel id placed in vid; it is turned into text through string
        // concatenation, so any object is accepted.
        String uri = String.format("%slive-parade.api?auth=1&vid=%s&start=0&end=1",
                UriUtils.EpgHost, "" + args[0]);
        return uri;
    }

    @Override
    protected void xmlStartElement(String localName, HomeLiveEpgInfo content,
                                   Attributes attributes) throws SAXException
    {
        if ("parade_list".equals(localName))
        {
            // Parsing is switched on only for the list whose date attribute exactly equals
            // mCurDate.
            String dateStr = attributes.getValue("date");
            if (dateStr.equals(mCurDate))
            {
                start = true;
            }
        }
        if (start && "parade".equals(localName))
        {
            // Reset for each parade, so a program that has already ended is not named or added
            // when it closes.
            match = false;
            String endTimeStr = attributes.getValue("end_time");
            // end_time is joined to today's date and parsed as "yyyy-MM-dd HH:mm:ss", e.g.
            // mCurDate + " 20:30:00", or to the next day's date when it is earlier than
            // begin_time. Only programs that have not yet ended are kept.
            long endTime = CommonUtils.tryParseLong(mCurDate + " " + endTimeStr,
                    "yyyy-MM-dd HH:mm:ss");
            String startStr = attributes.getValue("begin_time");
            // Times are compared as text, so with begin "23:30:00" and end "00:30:00" the end is
            // less and is moved one day forward.
            if (endTimeStr != null && startStr != null && endTimeStr.compareTo(startStr) < 0)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(endTime);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                endTime = calendar.getTimeInMillis();
            }
            // Programs that end at or before the moment the factory was built are dropped.
            if (mCurTime < endTime)
            {
                match = true;
                mProgram = new ProgramInfo();
                String beginTimeStr = attributes.getValue("begin_time");
                long beginTime = CommonUtils.tryParseLong(mCurDate + " " + beginTimeStr,
                        "yyyy-MM-dd HH:mm:ss");
                mProgram.begin = beginTime;
                mProgram.end = endTime;
                // Builds a label from the first five characters of each time, so "20:00:00" and
                // "20:30:00" give "20:00-20:30".
                mProgram.time = beginTimeStr.substring(0, Math.min(5, beginTimeStr.length()))
                        + "-" + endTimeStr.substring(0, Math.min(5, endTimeStr.length()));
            }
        }
    }

    @Override
    protected void xmlEndElement(String localName, String text, HomeLiveEpgInfo content)
            throws SAXException
    {
        // The element text becomes the program name. match is set for each parade and is
        // cleared when the enclosing parade_list closes.
        if (start && match && "parade".equals(localName))
        {
            mProgram.name = text;
            mEpgInfo.list.add(mProgram);
        }

        // Leaving the day's list stops further parade elements from being collected.
        if ("parade_list".equals(localName))
        {
            start = false;
            match = false;
        }
    }

    /**
     * Shared between parser callbacks and returned as the content.
     */
    private HomeLiveEpgInfo mEpgInfo;

    /**
     * The program opened in xmlStartElement and completed in xmlEndElement.
     */
    private ProgramInfo mProgram;

    private boolean start;

    private boolean match;

    /**
     * Captured when the factory is built and used as the date prefix for every parsed time.
     */
    private String mCurDate = CommonUtils.getCurrentDate();

    /**
     * Captured when the factory is built; programs are compared against this instant, not the time
     * of parsing.
     */
    private long mCurTime = CommonUtils.getCurrentTime();
}
