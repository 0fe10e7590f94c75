/*
 * Holds what happens when a home element is chosen: a target package name and class, an action
 * URI, and a nested ActionParaBean of string parameters such as carousel_id, play_id and
 * station_id. The element and block beans in this package read these values through getUri,
 * getActionPara and palyIdEquals, while this class itself only stores them. Both the outer class
 * and ActionParaBean are Parcelable. The outer one writes its three strings and then the nested
 * bean, and ActionParaBean writes its 31 strings in an order that differs from its field
 * declarations, so empty, null or malformed values reach callers unchanged.
 */
package com.ixraren.tvsports.model.homenew;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeNavigationScreenItemLinkActionDataBean implements Parcelable {

    /**
     * package_name and package_class are stored and parcelled only. No code in this class uses
     * them to start or resolve anything.
     */
    private String package_name;
    private String package_class;
    /**
     * The string that HomeNavigationScreenItemDetailDataBean.getUri parses. If it is null or
     * empty, that method returns null.
     */
    private String action_uri;
    /**
     * May be null. The block bean's getActionPara and the element bean's palyIdEquals both check
     * for null before reading it.
     */
    private ActionParaBean action_para;

    public ActionParaBean getAction_para() {
        return action_para;
    }

    public String getAction_uri() {
        return action_uri;
    }

    public String getPackage_class() {
        return package_class;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setAction_para(ActionParaBean action_para) {
        this.action_para = action_para;
    }

    public void setAction_uri(String action_uri) {
        this.action_uri = action_uri;
    }

    public void setPackage_class(String package_class) {
        this.package_class = package_class;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Nests action_para's own toString, so one line shows both the link fields and the parameter
     * fields, with null fields printed as null.
     */
    @Override public String toString() {
        return "HomeNavigationScreenItemLinkActionDataBean{" +
            "package_name='" + package_name + '\'' +
            ", package_class='" + package_class + '\'' +
            ", action_uri='" + action_uri + '\'' +
            ", action_para=" + action_para +
            '}';
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *<p/>
     * <p>The default implementation returns {@code 0}.
     *
     * @return a bitmask indicating the set of special object types marshalled by
     * the Parcelable.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest   The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written.
     *               May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        // The three strings go first and the nested bean last. The Parcel constructor must read in
        // this same order.
        dest.writeString(this.package_name);
        dest.writeString(this.package_class);
        dest.writeString(this.action_uri);
        // writeParcelable stores the class name ahead of the bean's fields, and a null action_para
        // is written so that it reads back as null.
        dest.writeParcelable(this.action_para, flags);
    }

    /**
     * Leaves all four fields null. getAction_para returns null until setAction_para is called.
     */
    public HomeNavigationScreenItemLinkActionDataBean() {
    }

    protected HomeNavigationScreenItemLinkActionDataBean(Parcel in) {
        this.package_name = in.readString();
        this.package_class = in.readString();
        this.action_uri = in.readString();
        // Uses ActionParaBean's class loader to find its CREATOR. The nested bean's own
        // constructor then consumes its 31 strings from the current parcel position.
        this.action_para = in.readParcelable(ActionParaBean.class.getClassLoader());
    }

    /**
     * Found by the platform through reflection when readParcelable rebuilds a link package inside
     * an element. newArray only allocates an array of the requested size.
     */
    public static final Creator<HomeNavigationScreenItemLinkActionDataBean> CREATOR =
        new Creator<HomeNavigationScreenItemLinkActionDataBean>() {
            @Override public HomeNavigationScreenItemLinkActionDataBean createFromParcel(Parcel source) {
                return new HomeNavigationScreenItemLinkActionDataBean(source);
            }

            @Override public HomeNavigationScreenItemLinkActionDataBean[] newArray(int size) {
                return new HomeNavigationScreenItemLinkActionDataBean[size];
            }
        };


    /**
     * Parameters for the link, all stored as strings with no defaults, conversion or checks; its
     * getters and setters only read and write fields. It is a static nested class, so its CREATOR
     * and no-argument constructor can create it without an outer instance. Only carousel_id,
     * play_id and station_id take part in the element comparison, and a block's first element
     * exposes this bean through getActionPara.
     */
    public static class ActionParaBean implements Parcelable {

        private String end_time;
        private String start_time;
        private String section_id;
        private String competition_id;
        private String stage_id;
        private String from_internal;
        private String carousel_type;
        /**
         * One of the three ids compared by palyIdEquals, where null and empty count as the same.
         */
        private String carousel_id;
        private String categoryId;
        private String channelId;
        private String data_type;
        private String special_id;
        private String template_type;
        private String is_pay;
        /**
         * Compared by palyIdEquals alongside carousel_id and station_id.
         */
        private String play_id;
        private String pptv_sports_id;
        private String pptv_competition_id;
        private String team_name;
        private String team_logo;
        private String player_name;
        private String player_logo;
        /**
         * Third id used by palyIdEquals. Although it is declared far down, it is written to the
         * parcel third, right after start_time.
         */
        private String station_id;
        private String corner_block;
        private String group_id;
        private String bg_url;
        private String h5;
        private String multiple_id;
        private String url;
        private String third_pid;
        private String goods_item_id;
        /**
         * Last field written to the parcel and last read back.
         */
        private String   goods_id_type;

        public String getBg_url() {
            return bg_url;
        }

        public String getCarousel_id() {
            return carousel_id;
        }

        public String getCarousel_type() {
            return carousel_type;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCompetition_id() {
            return competition_id;
        }

        public String getCorner_block() {
            return corner_block;
        }

        public String getData_type() {
            return data_type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFrom_internal() {
            return from_internal;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public String getPlay_id() {
            return play_id;
        }

        public String getPlayer_logo() {
            return player_logo;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public String getPptv_competition_id() {
            return pptv_competition_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getPptv_sports_id() {
            return pptv_sports_id;
        }

        public String getSection_id() {
            return section_id;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public String getStage_id() {
            return stage_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTemplate_type() {
            return template_type;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public void setCarousel_id(String carousel_id) {
            this.carousel_id = carousel_id;
        }

        public void setCarousel_type(String carousel_type) {
            this.carousel_type = carousel_type;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCompetition_id(String competition_id) {
            this.competition_id = competition_id;
        }

        public void setCorner_block(String corner_block) {
            this.corner_block = corner_block;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFrom_internal(String from_internal) {
            this.from_internal = from_internal;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public void setPlay_id(String play_id) {
            this.play_id = play_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setPlayer_logo(String player_logo) {
            this.player_logo = player_logo;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public void setPptv_competition_id(String pptv_competition_id) {
            this.pptv_competition_id = pptv_competition_id;
        }

        public void setPptv_sports_id(String pptv_sports_id) {
            this.pptv_sports_id = pptv_sports_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public void setStage_id(String stage_id) {
            this.stage_id = stage_id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setTemplate_type(String template_type) {
            this.template_type = template_type;
        }

        public String getStation_id() {
            return station_id;
        }

        public void setStation_id(String station_id) {
            this.station_id = station_id;
        }

        public String getThird_pid() {
            return third_pid;
        }

        public void setThird_pid(String third_pid) {
            this.third_pid = third_pid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMultiple_id() {
            return multiple_id;
        }

        public void setMultiple_id(String multiple_id) {
            this.multiple_id = multiple_id;
        }

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getGoods_item_id() {
            return goods_item_id;
        }

        public void setGoods_item_id(String goods_item_id) {
            this.goods_item_id = goods_item_id;
        }

        public String getGoods_id_type() {
            return goods_id_type;
        }

        public void setGoods_id_type(String goods_id_type) {
            this.goods_id_type = goods_id_type;
        }
        /**
         * Prints fields following the parcel write order rather than the declaration order, with
         * end_time, start_time and station_id first, and ends with group_id.
         */
        @Override public String toString() {
            return "ActionParaBean{" +
                "end_time='" + end_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", station_id='" + station_id + '\'' +
                ", competition_id='" + competition_id + '\'' +
                ", stage_id='" + stage_id + '\'' +
                ", from_internal='" + from_internal + '\'' +
                ", section_id='" + section_id + '\'' +
                ", carousel_type='" + carousel_type + '\'' +
                ", carousel_id='" + carousel_id + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", data_type='" + data_type + '\'' +
                ", special_id='" + special_id + '\'' +
                ", template_type='" + template_type + '\'' +
                ", is_pay='" + is_pay + '\'' +
                ", play_id='" + play_id + '\'' +
                ", pptv_sports_id='" + pptv_sports_id + '\'' +
                ", pptv_competition_id='" + pptv_competition_id + '\'' +
                ", team_name='" + team_name + '\'' +
                ", team_logo='" + team_logo + '\'' +
                ", player_name='" + player_name + '\'' +
                ", player_logo='" + player_logo + '\'' +
                ", group_id='" + group_id + '\'' +
                '}';
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         *<p/>
         * <p>The default implementation returns {@code 0}.
         *
         * @return a bitmask indicating the set of special object types marshalled by
         * the Parcelable.
         */
        @Override public int describeContents() {
            return 0;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest   The Parcel in which the object should be written.
         * @param flags  Additional flags about how the object should be written.
         *               May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            // This sequence, not the field declaration order, is the wire format: station_id is
            // third and corner_block comes just before group_id. A new field must go at the same
            // position here and in the Parcel constructor, or every later value shifts into the
            // wrong field.
            dest.writeString(this.end_time);
            dest.writeString(this.start_time);
            dest.writeString(this.station_id);
            dest.writeString(this.competition_id);
            dest.writeString(this.stage_id);
            dest.writeString(this.from_internal);
            dest.writeString(this.section_id);
            dest.writeString(this.carousel_type);
            dest.writeString(this.carousel_id);
            dest.writeString(this.categoryId);
            dest.writeString(this.channelId);
            dest.writeString(this.data_type);
            dest.writeString(this.special_id);
            dest.writeString(this.template_type);
            dest.writeString(this.is_pay);
            dest.writeString(this.play_id);
            dest.writeString(this.pptv_sports_id);
            dest.writeString(this.pptv_competition_id);
            dest.writeString(this.team_name);
            dest.writeString(this.team_logo);
            dest.writeString(this.player_name);
            dest.writeString(this.player_logo);
            dest.writeString(this.corner_block);
            dest.writeString(this.group_id);
            dest.writeString(this.bg_url);
            dest.writeString(this.h5);
            dest.writeString(this.multiple_id);
            dest.writeString(this.url);
            dest.writeString(this.third_pid);
            dest.writeString(this.goods_item_id);
            dest.writeString(this.goods_id_type);
        }

        /**
         * Leaves all 31 fields null until setters fill them.
         */
        public ActionParaBean() {
        }

        /**
         * Mirrors writeToParcel's order over 31 strings: the first read is end_time and the last
         * is goods_id_type.
         */
        protected ActionParaBean(Parcel in) {
            this.end_time = in.readString();
            this.start_time = in.readString();
            // Read third because writeToParcel wrote it third, not where it sits among the
            // declarations.
            this.station_id = in.readString();
            this.competition_id = in.readString();
            this.stage_id = in.readString();
            this.from_internal = in.readString();
            this.section_id = in.readString();
            this.carousel_type = in.readString();
            this.carousel_id = in.readString();
            this.categoryId = in.readString();
            this.channelId = in.readString();
            this.data_type = in.readString();
            this.special_id = in.readString();
            this.template_type = in.readString();
            this.is_pay = in.readString();
            this.play_id = in.readString();
            this.pptv_sports_id = in.readString();
            this.pptv_competition_id = in.readString();
            this.team_name = in.readString();
            this.team_logo = in.readString();
            this.player_name = in.readString();
            this.player_logo = in.readString();
            // Read just before group_id, matching the write side.
            this.corner_block = in.readString();
            this.group_id = in.readString();
            this.bg_url = in.readString();
            this.h5 = in.readString();
            this.multiple_id = in.readString();
            this.url = in.readString();
            this.third_pid = in.readString();
            this.goods_item_id = in.readString();
            this.goods_id_type = in.readString();
        }

        /**
         * Lets readParcelable in the outer class's Parcel constructor recreate this bean. newArray
         * only allocates an array of the requested size.
         */
        public static final Creator<ActionParaBean> CREATOR = new Creator<ActionParaBean>() {
            @Override public ActionParaBean createFromParcel(Parcel source) {
                return new ActionParaBean(source);
            }

            @Override public ActionParaBean[] newArray(int size) {
                return new ActionParaBean[size];
            }
        };
    }
}
