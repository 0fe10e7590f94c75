/*
 * Holds one video's detail record as plain fields with getters and setters, filled from JSON
 * through Gson annotations and matching field names. Four VideoBaseInfo lists carry related, star,
 * top and clip entries, list_series binds to PlayLinkObjCms entries, and two nested beans hold
 * actor and director id, name and picture. Apart from storage, the only logic is getProgram_type,
 * which turns the stored string into an int. A missing JSON key leaves its list or string null and
 * its int 0, so readers must check before use.
 */
package com.ixraren.common.data.cms.detail;

import com.google.gson.annotations.SerializedName;
import com.ixraren.common.data.gson.VideoBaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the object can be passed whole; the nested beans do too, while
 * serializing the lists also depends on VideoBaseInfo and PlayLinkObjCms being serializable.
 */
public class VodDetailCms implements Serializable{
    /**
     * Gson reads each of these four lists from the key in its annotation, not from the field name,
     * so the Java name can change but the key string cannot.
     */
    @SerializedName("list_relative_program")
    private List<VideoBaseInfo> relativeList;
    @SerializedName("list_star_recommend")
    private List<VideoBaseInfo> starList;
    @SerializedName("list_top_program")
    private List<VideoBaseInfo> topList;
    @SerializedName("list_clip_program")
    private List<VideoBaseInfo> clipList;

    /**
     * The fields from here on have no annotation, so under Gson's default naming their snake_case
     * names are the JSON keys themselves; renaming one leaves it null or 0 after parsing without
     * any error.
     */
    private String apk_down_load_url;
    private String area;
    private String content;
    /**
     * Both scores are kept as raw strings, and any numeric parsing is left to the caller.
     */
    private String dou_ban_score;
    /**
     * Minutes and seconds arrive as two separate ints and nothing here combines them; an absent
     * key leaves either one at 0.
     */
    private int duration_minute;
    private int duration_second;
    private int episode_number;
    private int id;
    /**
     * Image addresses are stored exactly as received; unlike coverPic in VodDetailSimilarFactory,
     * no base address is put in front of them.
     */
    private String img_h_url;
    private String img_icon_url;
    private String img_payment_cornermark_url;
    private String img_program_type_cornermark_url;
    private String img_s_url;
    private String img_v_url;
    private String link_package;
    private String olt;
    private String own_score;
    private String partner_business_type;
    private int pay_type;
    private String vs_value;
    /**
     * Kept as the raw string even though getProgram_type hands it out as an int; setProgram_type
     * stores its argument unchanged.
     */
    private String program_type;
    private String source;
    private String sub_title;
    private String svip_free;
    private String tags;
    private String third_id;
    private String title;
    private String vs_title;
    private int vt;
    private int year;

    /**
     * Read from its own key by field name; 0 when absent, like every unannotated int here.
     */
    private int ott_epg;

    /**
     * Returns the stored reference itself, or null when the JSON had no list_relative_program key;
     * the other list getters behave the same way.
     */
    public List<VideoBaseInfo> getRelativeList() {
        return relativeList;
    }

    public void setRelativeList(List<VideoBaseInfo> relativeList) {
        this.relativeList = relativeList;
    }

    public List<VideoBaseInfo> getStarList() {
        return starList;
    }

    public void setStarList(List<VideoBaseInfo> starList) {
        this.starList = starList;
    }

    public List<VideoBaseInfo> getTopList() {
        return topList;
    }

    public void setTopList(List<VideoBaseInfo> topList) {
        this.topList = topList;
    }

    public List<VideoBaseInfo> getClipList() {
        return clipList;
    }

    public void setClipList(List<VideoBaseInfo> clipList) {
        this.clipList = clipList;
    }

    public String getApk_down_load_url() {
        return apk_down_load_url;
    }

    public void setApk_down_load_url(String apk_down_load_url) {
        this.apk_down_load_url = apk_down_load_url;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDou_ban_score() {
        return dou_ban_score;
    }

    public void setDou_ban_score(String dou_ban_score) {
        this.dou_ban_score = dou_ban_score;
    }

    public int getDuration_minute() {
        return duration_minute;
    }

    public void setDuration_minute(int duration_minute) {
        this.duration_minute = duration_minute;
    }

    public int getDuration_second() {
        return duration_second;
    }

    public void setDuration_second(int duration_second) {
        this.duration_second = duration_second;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_h_url() {
        return img_h_url;
    }

    public void setImg_h_url(String img_h_url) {
        this.img_h_url = img_h_url;
    }

    public String getImg_icon_url() {
        return img_icon_url;
    }

    public void setImg_icon_url(String img_icon_url) {
        this.img_icon_url = img_icon_url;
    }

    public String getImg_payment_cornermark_url() {
        return img_payment_cornermark_url;
    }

    public void setImg_payment_cornermark_url(String img_payment_cornermark_url) {
        this.img_payment_cornermark_url = img_payment_cornermark_url;
    }

    public String getImg_program_type_cornermark_url() {
        return img_program_type_cornermark_url;
    }

    public void setImg_program_type_cornermark_url(String img_program_type_cornermark_url) {
        this.img_program_type_cornermark_url = img_program_type_cornermark_url;
    }

    public String getImg_s_url() {
        return img_s_url;
    }

    public void setImg_s_url(String img_s_url) {
        this.img_s_url = img_s_url;
    }

    public String getImg_v_url() {
        return img_v_url;
    }

    public void setImg_v_url(String img_v_url) {
        this.img_v_url = img_v_url;
    }

    public String getLink_package() {
        return link_package;
    }

    public void setLink_package(String link_package) {
        this.link_package = link_package;
    }

    public String getOlt() {
        return olt;
    }

    public void setOlt(String olt) {
        this.olt = olt;
    }

    public String getOwn_score() {
        return own_score;
    }

    public void setOwn_score(String own_score) {
        this.own_score = own_score;
    }

    public String getPartner_business_type() {
        return partner_business_type;
    }

    public void setPartner_business_type(String partner_business_type) {
        this.partner_business_type = partner_business_type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getVs_value() {
        return vs_value;
    }

    public void setVs_value(String vs_value) {
        this.vs_value = vs_value;
    }

    /**
     * Parses the string on every call: "12" gives 12. Null, empty, non-numeric text such as
     * "movie", or a value outside the int range makes Integer.parseInt throw. The catch then
     * prints the stack trace and 0 is returned, so 0 also means the value could not be read.
     */
    public int getProgram_type() {
        int type = 0;
        try {
            type = Integer.parseInt(program_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public void setProgram_type(String program_type) {
        this.program_type = program_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getSvip_free() {
        return svip_free;
    }

    public void setSvip_free(String svip_free) {
        this.svip_free = svip_free;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getVs_title() {
        return vs_title;
    }

    public void setVs_title(String vs_title) {
        this.vs_title = vs_title;
    }


    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * The actor and director lists bind by field name to the list_actor and list_director keys,
     * with each element becoming a ListActorBean or a ListDirectorBean.
     */
    private List<ListActorBean> list_actor;

    public List<ListActorBean> getList_actor() {
        return list_actor;
    }

    public void setList_actor(List<ListActorBean> list_actor) {
        this.list_actor = list_actor;
    }

    private List<ListDirectorBean> list_director;

    public List<ListDirectorBean> getList_director() {
        return list_director;
    }

    public void setList_director(List<ListDirectorBean> list_director) {
        this.list_director = list_director;
    }

    public List<PlayLinkObjCms> getPlayLinkObjCmses() {
        return playLinkObjCmses;
    }

    public void setPlayLinkObjCmses(List<PlayLinkObjCms> playLinkObjCmses) {
        this.playLinkObjCmses = playLinkObjCmses;
    }

    /**
     * Bound to the list_series key; declaring it after its accessors makes no difference to Gson
     * or Java.
     */
    @SerializedName("list_series")
    private List<PlayLinkObjCms> playLinkObjCmses;

    public int getOtt_epg() {
        return ott_epg;
    }

    public void setOtt_epg(int ott_epg) {
        this.ott_epg = ott_epg;
    }

    /**
     * One actor entry with id, name and picture string. ListDirectorBean below has the same shape
     * but is a distinct type, so the two lists are not interchangeable.
     */
    public static class ListActorBean implements Serializable {
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Director entry that mirrors ListActorBean field for field; a missing id reads as 0.
     */
    public static class ListDirectorBean implements Serializable {
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }


}
