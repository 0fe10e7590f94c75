/*
 * Builds display strings for video cards: a clock-style duration, an episode or score label
 * written straight into a TextView, and an image URL completed from a key or trimmed of a size
 * segment.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.atv.common.R;
import com.zalnera.atv.common.base.BaseApplication;

import java.util.Locale;

public class CardUtil {
    private static final String TAG = "CardUtil";

    public static String formatDuration(long duration) {

        // Durations are in seconds; zero or negative gives an empty string, and under an hour the
        // hours field is dropped, e.g. 125 gives 02:05 while 3725 gives 01:02:05.
        if(duration <= 0)
            return "";
        
        String durationStr;
        
        if(duration < 3600) {
            durationStr = String.format(Locale.US, "%02d:%02d", duration%3600/60, duration%60);
        } else {
            durationStr = String.format(Locale.US, "%02d:%02d:%02d", duration/3600, duration%3600/60, duration%60);
        }
        
        return durationStr;
        
    }

    /**
     *
     * @param totalEpisode 总集数
     * @param updateEpisode 更新集数
     * @param qualifier status
     */
    public static void setVideoStatusText( TextView txtView, final String totalEpisode, String updateEpisode, int ctype, int qualifier, String score) {
        String str = "";
        int textColor = R.color.common_white_F8F8F8_60;
        int episode = ArgUtil.parseInt(updateEpisode);
        int total = ArgUtil.parseInt(totalEpisode);
        // 展示集数标
        if (ctype == 21 || episode > 0){
            if(qualifier == 4){ //qualifier == 4 更新至，还是 普通的全集
                if(!TextUtils.isEmpty(updateEpisode)){
                    if(updateEpisode.length() <= 4){
                        str = "更新至" + updateEpisode + "集";
                    }else{
                        str = "更新至" + updateEpisode;
                    }
                }
            }else if (total > 0){
                str = "全" + total + "集";
            }

        } else {
            // Scores of 0 or 0.0 count as absent, leaving empty text in the default colour.
            if (!TextUtils.isEmpty(score)){
                if (!TextUtils.equals("0.0", score)&& !TextUtils.equals("0", score)){
                    str = score + "分";
                    textColor = R.color.common_score;
                }
            }
        }
        txtView.setTextColor(BaseApplication.sContext.getResources().getColor(textColor));
        txtView.setText(str);
    }
    
    public static String formatShotUrl(String key, String url){
        
        String imgUrl = url;
        
        try {
            
            if(url == null){
                imgUrl = null;
            } else {
                
                // A relative path goes under folders built from the key: key abcd1234 and url
                // x.jpg give .../ab/cd/abcd1234/x.jpg. A key shorter than four characters makes
                // substring throw, which is logged and leaves the url unchanged; an empty key also
                // leaves it unchanged.
                if(!url.startsWith("http")){
                    if(!TextUtils.isEmpty(key)){
                        String domainStr = key.substring(0, 2);
                        String idStr = key.substring(2, 4);
                        imgUrl = String.format(Locale.US, "http://v.img.media.example/%s/%s/%s/%s", domainStr, idStr, key, url);
                    }
                }else{
                    // Every /cp120/ segment collapses to a single slash when one appears after the
                    // first character.
                    if(url.indexOf("/cp120/") > 0){
                        imgUrl = url.replace("/cp120/", "/");
                    }else{
                        imgUrl = url;
                    }
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, "formatShotUrl", e);
        }

        
        return imgUrl;
    }
}
