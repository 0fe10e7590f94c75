package com.ixraren.protocols.databean.epg.bean;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The carousel channels (stations) with their programme schedules, and the channel now playing.
 * A programme's beginTime/endTime are "yyyy-MM-dd HH:mm:ss" in the device time zone, as in
 * ShopLiveBean's channels; the current programme is the one whose [beginTime, endTime) holds now.
 */
public class CarouselProgramListBean {

    private List<DataBean> data;
    private int currentChannelPos;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentChannelPos() {
        return currentChannelPos;
    }

    public void setCurrentChannelPos(int currentChannelPos) {
        this.currentChannelPos = currentChannelPos;
    }

    /** The channel at currentChannelPos; null when there is no such channel. */
    public DataBean getCurrentChannel() {
        if (data == null || currentChannelPos < 0 || currentChannelPos >= data.size()) {
            return null;
        }
        return data.get(currentChannelPos);
    }

    /** One carousel channel: its station id, title and programme schedule. */
    public static class DataBean {
        private int station_id;
        private String title;
        private List<SimpleVideoBean> programs;
        private int currentProgramPosition;

        public int getStation_id() {
            return station_id;
        }

        public void setStation_id(int station_id) {
            this.station_id = station_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SimpleVideoBean> getPrograms() {
            return programs;
        }

        public void setPrograms(List<SimpleVideoBean> programs) {
            this.programs = programs;
        }

        /** The programme on air now; -1 when the schedule is empty or none covers now. */
        public int getCurrentProgramPosition() {
            if (programs == null) {
                return -1;
            }
            long now = new Date().getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < programs.size(); i++) {
                SimpleVideoBean item = programs.get(i);
                try {
                    if (item.beginTime != null && item.endTime != null
                            && format.parse(item.beginTime).getTime() <= now
                            && format.parse(item.endTime).getTime() > now) {
                        return i;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        /** Moves the playing programme to the one on air now (the first one when none is). */
        public int resetCurrPlayPos() {
            int pos = getCurrentProgramPosition();
            currentProgramPosition = pos < 0 ? 0 : pos;
            return currentProgramPosition;
        }

        /** The playing programme (see resetCurrPlayPos); null when the schedule has none. */
        public SimpleVideoBean getCurrentProgram() {
            return getCurrentShowProgram(currentProgramPosition);
        }

        /** The programme at position; null outside the schedule. */
        public SimpleVideoBean getCurrentShowProgram(int position) {
            if (programs == null || position < 0 || position >= programs.size()) {
                return null;
            }
            return programs.get(position);
        }

        /** The programme after position; null when position is the last (or outside the schedule). */
        public SimpleVideoBean getNextShowProgram(int position) {
            if (position < 0) {
                return null;
            }
            return getCurrentShowProgram(position + 1);
        }
    }
}
