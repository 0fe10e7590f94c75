/*
 * Holds one video entry: ids, titles, images, times, payment and playback state, plus a url of the
 * generic type T. There are getters for a few fields and a shallow clone; every other field is
 * read and written directly.
 */
package com.zalnera.atv.common.bean.player.media;

public class SimpleVideoBean<T> implements Cloneable {
    public String secondSegmentTitle;
    public String img_payment_cornermark_url;//付费角标url epg 频道墙专用
    public int num;
    public String title;
    public long duration;
    /**
     * The clone copies this array reference, so the original and the copy share one array.
     */
    public String[] extra;
    public String actorPicture; //演员头像 epg item列表专用
    public String actorName; //演员名字 epg item列表专用
    public int videoType;
    public String columnTitle;
    public String beginTime;
    public String endTime;
    public String id;      //视频id
    public String cid;     //专辑id
    public String mirrorId; // the episode's EPG id (matched against "epgid_<id>" play ids)
    /**
     * Private and has no accessor in this class, so it is only reachable from inside this class.
     */
    private String dp_durationSeconds;
    public String firstSegmentTitle;
    /**
     * Its type comes from the generic parameter T; clone copies the reference only, so a mutable
     * url object is shared between copies.
     */
    public T url;
    public String localId; //本地id
    public String newUrl;   //本地缓存文件的url,非epg中的url
    public String thumb0;    //视频图片
    public boolean pay;    //是否收费
    public String coverUrl;//专辑图片
    public String date;//专辑创建时间
    public int vt;//区分epg vod 历史记录
    public String createTime ;//本地数据库 创建时间
    public boolean isPlaying = false; //是否播放过又退出了
    public String getActorName() {
        return actorName;
    }

    public String getActorPicture() {
        return actorPicture;
    }

    public String getId() {
        return id;
    }


    public String getLocalId() {
        return localId;
    }


    public String getNewUrl() {
        return newUrl;
    }


    public int getNum() {
        return num;
    }


    public String getThumb0() {
        return thumb0;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Only a setter exists; isPlaying is public, so it is read directly from the field.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }


    /**
     * Object.clone makes a field-by-field copy: strings, the extra array and url are shared, not
     * duplicated. Because the class implements Cloneable, the catch branch is not reached, and the
     * copy is returned. Callers receive a raw SimpleVideoBean, so the generic type of url is lost.
     */
    @Override
    public SimpleVideoBean clone() {
        SimpleVideoBean simpleVideoBean = null;
        try{
            simpleVideoBean = (SimpleVideoBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return simpleVideoBean;
    }

}
