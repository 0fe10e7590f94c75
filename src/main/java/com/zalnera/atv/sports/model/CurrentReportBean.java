/*
 * Wraps a list of sections, each pairing a sectionId with its highlight videos.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

public class CurrentReportBean {

    public List<CurrentReportData> data;

    public class CurrentReportData  {

        public String sectionId;

        public List<GameDetailBean.HighlightVideo> currentReport;

        @Override
        public String toString() {
            // Renders only sectionId, as text like {"sectionId":"7"}, and leaves out the video
            // list.
            return "{" +
                    "\"sectionId\":" +
                    "\"" + sectionId + "\"" +
                    '}';
        }
    }
}
