/*
 * Holds what a location lookup needs: the handler that receives result messages, the service
 * address, the device ip and three name tables. IpLookupThread reads all of them and uses the
 * tables to rebuild full city names from the short names the service returns.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class IpLocationResolver
{
    Handler handler;

    String ipServiceUrl = "http://ipservice.example/app/ip.do";
    /**
     * Read once from StatisticsService when the resolver is built; a null or empty value makes the
     * lookup send no ip parameter.
     */
    String ip = StatisticsService.getInstance().getIp();

    /**
     * Maps a short prefecture name to its full name; a returned city equal to a key is replaced by
     * the value.
     */
    static final HashMap<String, String> autonomousPrefectures = new HashMap<String, String>();
    static
    {
        autonomousPrefectures.put("昌吉", "昌吉回族自治州");
        autonomousPrefectures.put("博尔塔拉", "博尔塔拉蒙古自治州");
        autonomousPrefectures.put("巴音郭楞", "巴音郭楞蒙古自治州");
        autonomousPrefectures.put("克孜勒苏", "克孜勒苏柯尔克孜自治州");
        autonomousPrefectures.put("伊犁", "伊犁哈萨克自治州");
        autonomousPrefectures.put("德宏", "德宏傣族景颇族自治州");
        autonomousPrefectures.put("怒江", "怒江傈僳族自治州");
        autonomousPrefectures.put("迪庆", "迪庆藏族自治州");
        autonomousPrefectures.put("大理", "大理白族自治州");
        autonomousPrefectures.put("楚雄", "楚雄彝族自治州");
        autonomousPrefectures.put("红河", "红河哈尼族彝族自治州");
        autonomousPrefectures.put("文山", "文山壮族苗族自治州");
        autonomousPrefectures.put("西双版纳", "西双版纳傣族自治州");
        autonomousPrefectures.put("延边", "延边朝鲜族自治州");
    }

    /**
     * Short names that get 地区 appended, tried after the leagues list.
     */
    static final List<String> specialRegions = new ArrayList<String>();
    static
    {
        specialRegions.add("那曲");
        specialRegions.add("阿里");
        specialRegions.add("阿克苏");
        specialRegions.add("喀什");
        specialRegions.add("和田");
    }

    /**
     * Short names that get 盟 appended; this list is checked before the other two tables.
     */
    static final List<String> leagues = new ArrayList<String>();
    static
    {
        leagues.add("兴安");
        leagues.add("锡林郭勒");
        leagues.add("阿拉善");
    }

    public IpLocationResolver(Handler h)
    {
        handler = h;
    }
    
}
