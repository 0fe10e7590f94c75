package com.ixraren.ottplayer.statistic.bip.entity;

/**
 * Description : 统计数据接口
 */


public class PlayInfoStatistics {
    public String vvid;    //访问标识符

    public String source;  //视频源

    public String vid;     //视频ID

    public int playSuccess;

    public int playType;

    public String bbt;     //播放前缓冲时长(毫秒)

    public int startUpTimes;//加载次数(首次起播后的加载次数)

    public int bufferingCounts;//缓冲次数

    public int bufferingTimesInMillsec;//缓冲卡顿时长（毫秒）

    public int dragBufferingCounts;//拖拽缓冲次数

    public int dragBufferingTimesInMillsec;//拖拽缓冲时长(毫秒)

    public int watchTime;//观看时长

    public String type;//一级分类Id

    public String typeName;//一级分类

    public String sectionId;//二级分类Id

    public String sectionTitle;//二级分类名称

    public String errorCode;//错误码

    public String collecionid;//专辑id

    public int ft;//清晰度

    public String cdnip;//CDN地址

    public String ua;//ua标识

    public int seekTimes; //拖拽次数

    public int bitrate;//码流率

    public String rdch;//渠道信息

    public String rdchname;//渠道名称

    public int bwtype;//网络类型

    public int click_btn_backward;//退快退次数

    public int click_btn_forward;//快前进次数

    public int click_btn_pause;//暂停播放次数

    public int click_btn_resume;//恢复播放的次数

    public int click_btn_menu;//成功点击菜单快捷键
    
    public int click_btn_down;//触发下按键调出剧集列表

    public String sdkversion;//sdkversion 版本信息

    public String userType; // 用户信息 是否vip

    public long preparedTime = 0; //准备耗时

    public int duration; //视频时长

    public int sdkstart;

    @Override
    public String toString() {
        // Both buffering times are stored in milliseconds but printed in whole seconds. Integer
        // division drops the remainder, so 2500 ms prints as 2 and anything under 1000 ms prints
        // as 0.
        return "id:" + vid + ",cid:" + collecionid + ",playtype:" + playType + ",stattuptime:" + startUpTimes +
                ",bufferingCounts:" + bufferingCounts + ",bufferingTimes:" + (bufferingTimesInMillsec / 1000) +
                ",dragCounts:" + dragBufferingCounts + ",dragBuffTimes:" + (dragBufferingTimesInMillsec / 1000) +
                ",seektimes:" + seekTimes + ",watchtimes:" + watchTime + ",ft:" + ft;
    }
}
