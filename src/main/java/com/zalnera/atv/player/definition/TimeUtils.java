/*
 * Static helpers for the player's time display and carousel scheduling. They format second counts
 * as mm:ss or HH:mm:ss and parse "yyyy-MM-dd HH:mm:ss" strings into HH:mm text or epoch millis.
 * They also compare a program's begin and end with the device clock to classify it as finished,
 * upcoming or playing, and hand out cyclic ids from a shared atomic counter. Each call builds its
 * own SimpleDateFormat, so no formatter state is shared between threads. Parse failures become ""
 * or 0, except in parseToMillis, which throws.
 */
package com.zalnera.atv.player.definition;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeUtils {

    /**
     * Shared by every nextId caller; the first id handed out is 2000.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(2000);

    /**
     * 循环递增的ID，超过 0xFFFFFF 后从 1 重新开始
     */
    public static int nextId() {
        // Compare-and-set loop: if another thread moved the counter between get and compareAndSet,
        // the attempt fails and is retried with the fresh value. The value before the increment is
        // returned.
        for (; ; ) {
            int current = idCounter.get();
            int next = current + 1;
            // The limit is 16777215; when that value is returned, the counter wraps to 1 rather
            // than 0.
            if (next > (1 << 24) - 1) {
                next = 1;
            }
            if (idCounter.compareAndSet(current, next))
                return current;
        }
    }


    /**
     * @param unixTime 用秒表示的时间
     * @return 格式化之后的时间的字符串
     * <p>
     * 根据unixTime判断显示重点信息秒、分钟、小时
     */
    public static String formatDuration(int unixTime) {
        //小于3600 显示分钟
        //大于3600 显示小时
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Seconds left over past the last whole hour, e.g. 3725 gives 125.
        int restTime = unixTime % 3600;

        // Only values strictly above 3600 get an hour part; exactly 3600 takes the else branch and
        // yields "60:00". Example: 3725 gives hour 1, minute 125/60 = 2 and second 5, so the
        // result is "01:02:05".
        if (unixTime > 3600) {
            hour = unixTime / 3600;
            if (restTime != 0) {
                if (restTime >= 60) {
                    minute = restTime / 60;
                    int minuteRestTime = restTime % 60;
                    if (minuteRestTime != 0) {
                        second = minuteRestTime;
                    }
                } else {
                    second = restTime;
                }

            }
        } else {
            // Under an hour the minutes and seconds come straight from the total, e.g. 125 gives
            // "02:05".
            minute = unixTime / 60;
            int minuteRestTime = unixTime % 60;
            if (minuteRestTime != 0) {
                second = minuteRestTime;
            }
        }
        // 01:01:02
        String resultTime;
        if (hour > 0) {
            resultTime = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            resultTime = padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
        return resultTime;
    }


    /**
     * @return 格式化之后的时间的字符串
     * 转换为时分格式
     */
    public static String parseToHourMinute(String time) {
        // The pattern has no zone, so the text is read in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return formatHourMinute(date);
    }


    /**
     * @param i 时、分或秒
     * @return 不足两位时前面补0的字符串
     */
    public static String padTwoDigits(int i) {
        // Values 0 to 9 get a leading zero and larger values print unchanged, e.g. 7 gives "07"
        // and 123 gives "123".
        if (i < 10) {
            return "0" + i;
        }
        return i + "";
    }

    /**
     * 格式化时间范围，结果为 end 在前、start 在后的 HH:mm 字符串
     *
     * @return 格式化之后的时间范围的字符串
     */
    public static String formatTimeRange(String start, String end) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = simpleDateFormat.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Date endDate = null;
        try {
            endDate = simpleDateFormat.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // The text after the dash comes from the first argument and the text before it from the
        // second. Either parse failing yields "" instead of a partial range.
        return formatHourMinute(endDate) + "-" + formatHourMinute(startDate);
    }

    /**
     * 获取当前时间 返回数据格式 HH:mm
     * @return 格式化之后字符串
     */
    public static String getCurrentHourMinute() {
        String hour;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date curData = new Date(System.currentTimeMillis());//获取当前时间
            hour = sdf.format(curData);
        } catch (Exception e) {
            e.printStackTrace();
            hour = "";
        }
        return hour;
    }

    /**
     * 格式化时间 HH:mm
     */
    public static String formatHourMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 获取所有短视频中正在播放的视频角标，没有时返回 3
     */
    public static int findCurrentIndex(List<SimpleVideoBean> simpleVideoBeanList) {
        // Returned when no item is currently playing.
        int index = 3;
        for (int i = 0; i < simpleVideoBeanList.size(); i++) {
            // Each item's times are parsed anew, and the first item found playing wins.
            int status = getPlayStatus(simpleVideoBeanList.get(i).beginTime, simpleVideoBeanList.get(i).endTime);
            if (status == 2) {
                return i;
            }
        }
        return index;
    }

    /**
     * 计算播放状态
     *
     * @return 0：已播放完成。1：未播放  2：正在播放
     */
    public static int getPlayStatus(String startTime, String endTime) {
        // A missing begin or end time counts as finished, as does an unparsable one below.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date endDate = null;
        try {
            endDate = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Date startDate = null;
        try {
            startDate = simpleDateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // Checks run in order: after the end gives 0, before the start gives 1, and between them
        // gives 2. The end instant is inclusive and the start instant exclusive, so at exactly the
        // start millisecond the last return gives 0.
        if (curDate.getTime() > endDate.getTime()) {
            return 0;//已结束
        } else if (curDate.getTime() < startDate.getTime()) {
            return 1;//未播放
        } else if (curDate.getTime() <= endDate.getTime() && curDate.getTime() > startDate.getTime()) {
            return 2;//正在播放
        }
        return 0;
    }

    /**
     * durationTime  时间 ，字符串时间
     * 时间格式转毫秒
     */
    public static long parseToMillis(String durationTime) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(durationTime);
        // Returns the parsed instant as epoch millis, read in the default time zone.
        long diff = date.getTime();

        return diff;
    }

    // 计算轮播从开始时间到现在已经过去的秒数，解析失败时为 0
    public static int getCarouselProgress(String beginTime) {
        long now = System.currentTimeMillis();
        int result;
        try {
            long start = TimeUtils.parseToMillis(beginTime);
            // Whole seconds since the begin time; this is negative when the begin time is still in
            // the future.
            long diff = (now - start) / 1000;
            result = ( int ) diff;
        } catch (ParseException e) {
            e.printStackTrace();
            result = 0;
        }
        // Logged at error level on every call.
        Log.e("轮播开始进度", result + "");
        return result;
    }
}
