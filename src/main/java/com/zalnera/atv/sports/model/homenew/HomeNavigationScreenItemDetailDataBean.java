/*
 * Holds one item as thirty mutable fields: twenty-eight strings, an int element_id and a nested
 * HomeNavigationScreenItemLinkActionDataBean. The fields are filled through setters or rebuilt
 * from an Android Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order, and CREATOR turns a Parcel back into an instance. getUri and palyIdEquals are the only
 * methods that compute anything, and both look only at link_package. getUri turns its action_uri
 * into a Uri, and palyIdEquals compares the carousel, play and station ids in two items' link
 * parameters.
 */
package com.zalnera.atv.sports.model.homenew;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.LogUtils2;

/**
 * Nothing here checks field values, so any field may hold null or an empty string when getters are
 * called.
 */
public class HomeNavigationScreenItemDetailDataBean implements Parcelable {

    /**
     * Every field starts as null, and element_id as 0, until a setter or the Parcel constructor
     * assigns it.
     */
    private String begin_time;
    private String category_id;
    private String content_id;
    private String content_type;
    private String corner_marks;
    private String dou_ban_score;
    private String download_number;
    /**
     * element_id is the only primitive field, so an unset value reads as 0 rather than null and
     * travels through the Parcel as an int.
     */
    private int element_id;
    private String element_index;
    private String element_style;
    private String element_sub_title;
    private String element_title;
    private String end_time;
    private String episode_number;
    /**
     * The nested link is the only input to getUri and palyIdEquals, and it may be null; both
     * methods handle that case before reading from it.
     */
    private HomeNavigationScreenItemLinkActionDataBean link_package;
    private String live_id;
    private String live_supportad;
    private String own_score;
    private String package_name;
    private String package_size;
    private String recommend_h_pic;
    private String recommend_pic;
    private String recommend_s_pic;
    private String recommend_v_pic;
    private String vod_id;
    private String vs_title;
    private String vt;
    /**
     * screen_name, block_name and block_id are the last three values in the Parcel stream, after
     * vt.
     */
    private String screen_name;
    private String block_name;
    private String block_id;

    public String getBegin_time() {
        return begin_time;
    }

    public String getBlock_id() {
        return block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCorner_marks() {
        return corner_marks;
    }

    public String getDou_ban_score() {
        return dou_ban_score;
    }

    public String getDownload_number() {
        return download_number;
    }

    public int getElement_id() {
        return element_id;
    }

    public String getElement_index() {
        return element_index;
    }

    public String getElement_style() {
        return element_style;
    }

    public String getElement_sub_title() {
        return element_sub_title;
    }

    public String getElement_title() {
        return element_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEpisode_number() {
        return episode_number;
    }

    public HomeNavigationScreenItemLinkActionDataBean getLink_package() {
        return link_package;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getLive_supportad() {
        return live_supportad;
    }

    public String getOwn_score() {
        return own_score;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_size() {
        return package_size;
    }

    public String getRecommend_h_pic() {
        return recommend_h_pic;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public String getRecommend_s_pic() {
        return recommend_s_pic;
    }

    public String getRecommend_v_pic() {
        return recommend_v_pic;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public Uri getUri() {
        // A missing link and an empty or null action_uri both give null, so callers must check the
        // result before using it.
        if (link_package != null) {
            String action_uri = link_package.getAction_uri();
            if ( !TextUtils.isEmpty(action_uri)) {
                LogUtils2.logDebug("action_uri --> " + action_uri);
                // The string that is logged is the same one parsed, with no trimming or other
                // change in between.
                return Uri.parse(action_uri);
            }
        }
        return null;
    }

    public String getVod_id() {
        return vod_id;
    }

    public String getVs_title() {
        return vs_title;
    }

    public String getVt() {
        return vt;
    }

    /**
     * Reports whether the given item's link parameters name the same carousel, play and station
     * ids as this item's. The argument is checked first: a null argument, a null link_package on
     * it or a null action_para on it each return true before this item is looked at. Only after
     * that does a null link_package or action_para on this item return false. The result is
     * therefore not symmetric, and a.palyIdEquals(b) can differ from b.palyIdEquals(a).
     */
    public boolean palyIdEquals(HomeNavigationScreenItemDetailDataBean homeNavigationScreenItemDetailDataBean) {
        if (homeNavigationScreenItemDetailDataBean == null) {
            return true;
        }

        HomeNavigationScreenItemLinkActionDataBean homeNavigationScreenItemLinkActionDataBean =
            homeNavigationScreenItemDetailDataBean.getLink_package();
        if (homeNavigationScreenItemLinkActionDataBean == null) {
            return true;
        }
        // This point is reached only when the argument has a link, so a link-less item compared
        // against a linked one gives false.
        if (link_package == null) {
            return false;
        }
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean action_para =
            homeNavigationScreenItemLinkActionDataBean.getAction_para();
        if (action_para == null) {
            return true;
        }
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean action_para2 = link_package.getAction_para();
        if (action_para2 == null) {
            return false;
        }
        boolean carousel_id = false;
        // The _current values come from the argument's parameters and the _outside values from
        // this item's. Each per-field check below gives the same answer whichever side is which.
        String carousel_id_current = action_para.getCarousel_id();
        String carousel_id_outside = action_para2.getCarousel_id();
        // An id matches when both sides are non-empty and equal under case-sensitive
        // String.equals, or when both are null or empty. One empty side and one filled side leave
        // the flag false. Example: argument carousel_id null against this item's "" matches, and
        // play_id "12" against "12" matches. Station_id "7" against null does not match, so the
        // method returns false.
        if ( !TextUtils.isEmpty(carousel_id_current) && !TextUtils.isEmpty(carousel_id_outside)) {
            carousel_id = carousel_id_current.equals(carousel_id_outside);
        } else if (TextUtils.isEmpty(carousel_id_current) && TextUtils.isEmpty(carousel_id_outside)) {
            carousel_id = true;
        }
        boolean play_id = false;
        String play_id_current = action_para.getPlay_id();
        String play_id_outside = action_para2.getPlay_id();
        if ( !TextUtils.isEmpty(play_id_current) && !TextUtils.isEmpty(play_id_outside)) {
            play_id = play_id_current.equals(play_id_outside);
        } else if (TextUtils.isEmpty(play_id_current) && TextUtils.isEmpty(play_id_outside)) {
            play_id = true;
        }
        boolean station_id = false;
        String station_id_current = action_para.getStation_id();
        String station_id_outside = action_para2.getStation_id();
        if ( !TextUtils.isEmpty(station_id_current) && !TextUtils.isEmpty(station_id_outside)) {
            station_id = station_id_current.equals(station_id_outside);
        } else if (TextUtils.isEmpty(station_id_current) && TextUtils.isEmpty(station_id_outside)) {
            station_id = true;
        }

        // All three ids must match. Differences in any other field, such as vod_id or live_id, do
        // not affect the result.
        return carousel_id && play_id && station_id;
    }

    /**
     * Setters store the given reference as is, with no null check or trimming; the same holds for
     * every setter below.
     */
    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCorner_marks(String corner_marks) {
        this.corner_marks = corner_marks;
    }

    public void setDou_ban_score(String dou_ban_score) {
        this.dou_ban_score = dou_ban_score;
    }

    public void setDownload_number(String download_number) {
        this.download_number = download_number;
    }

    public void setElement_id(int element_id) {
        this.element_id = element_id;
    }

    public void setElement_index(String element_index) {
        this.element_index = element_index;
    }

    public void setElement_style(String element_style) {
        this.element_style = element_style;
    }

    public void setElement_sub_title(String element_sub_title) {
        this.element_sub_title = element_sub_title;
    }

    public void setElement_title(String element_title) {
        this.element_title = element_title;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEpisode_number(String episode_number) {
        this.episode_number = episode_number;
    }

    /**
     * A null link is accepted here. It makes getUri return null and affects palyIdEquals as
     * described there.
     */
    public void setLink_package(HomeNavigationScreenItemLinkActionDataBean link_package) {
        this.link_package = link_package;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_supportad(String live_supportad) {
        this.live_supportad = live_supportad;
    }

    public void setOwn_score(String own_score) {
        this.own_score = own_score;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public void setRecommend_h_pic(String recommend_h_pic) {
        this.recommend_h_pic = recommend_h_pic;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public void setRecommend_s_pic(String recommend_s_pic) {
        this.recommend_s_pic = recommend_s_pic;
    }

    public void setRecommend_v_pic(String recommend_v_pic) {
        this.recommend_v_pic = recommend_v_pic;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public void setVs_title(String vs_title) {
        this.vs_title = vs_title;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    /**
     * link_package is rendered through its own toString, so the nested link and its parameter
     * values appear inline in this string.
     */
    @Override
    public String toString() {
        return "HomeNavigationScreenItemDetailDataBean{" +
            "begin_time='" + begin_time + '\'' +
            ", category_id='" + category_id + '\'' +
            ", content_id='" + content_id + '\'' +
            ", content_type='" + content_type + '\'' +
            ", corner_marks='" + corner_marks + '\'' +
            ", dou_ban_score='" + dou_ban_score + '\'' +
            ", download_number='" + download_number + '\'' +
            ", element_id=" + element_id +
            ", element_index='" + element_index + '\'' +
            ", element_style='" + element_style + '\'' +
            ", element_sub_title='" + element_sub_title + '\'' +
            ", element_title='" + element_title + '\'' +
            ", end_time='" + end_time + '\'' +
            ", episode_number='" + episode_number + '\'' +
            ", link_package=" + link_package +
            ", live_id='" + live_id + '\'' +
            ", live_supportad='" + live_supportad + '\'' +
            ", own_score='" + own_score + '\'' +
            ", package_name='" + package_name + '\'' +
            ", package_size='" + package_size + '\'' +
            ", recommend_h_pic='" + recommend_h_pic + '\'' +
            ", recommend_pic='" + recommend_pic + '\'' +
            ", recommend_s_pic='" + recommend_s_pic + '\'' +
            ", recommend_v_pic='" + recommend_v_pic + '\'' +
            ", vod_id='" + vod_id + '\'' +
            ", vs_title='" + vs_title + '\'' +
            ", vt='" + vt + '\'' +
            ", screen_name='" + screen_name + '\'' +
            ", block_name='" + block_name + '\'' +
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
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest   The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written.
     *               May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the stream format. The Parcel constructor reads the same thirty values in
        // the same sequence, so adding, removing or moving a field must be done in both places, or
        // every later value lands in the wrong field.
        dest.writeString(this.begin_time);
        dest.writeString(this.category_id);
        dest.writeString(this.content_id);
        dest.writeString(this.content_type);
        dest.writeString(this.corner_marks);
        dest.writeString(this.dou_ban_score);
        dest.writeString(this.download_number);
        // element_id is the one int in the sequence and must be read back with readInt at exactly
        // this position.
        dest.writeInt(this.element_id);
        dest.writeString(this.element_index);
        dest.writeString(this.element_style);
        dest.writeString(this.element_sub_title);
        dest.writeString(this.element_title);
        dest.writeString(this.end_time);
        dest.writeString(this.episode_number);
        // writeParcelable writes the nested object's class name before its contents, and a null
        // link is written as null and read back as null. The flags are passed through unchanged.
        dest.writeParcelable(this.link_package, flags);
        dest.writeString(this.live_id);
        dest.writeString(this.live_supportad);
        dest.writeString(this.own_score);
        dest.writeString(this.package_name);
        dest.writeString(this.package_size);
        dest.writeString(this.recommend_h_pic);
        dest.writeString(this.recommend_pic);
        dest.writeString(this.recommend_s_pic);
        dest.writeString(this.recommend_v_pic);
        dest.writeString(this.vod_id);
        dest.writeString(this.vs_title);
        dest.writeString(this.vt);
        // The final three strings match the last three reads in the constructor; a new field
        // appended here must be read last there too.
        dest.writeString(this.screen_name);
        dest.writeString(this.block_name);
        dest.writeString(this.block_id);
    }

    /**
     * Leaves every field at its default so the instance can be filled through setters.
     */
    public HomeNavigationScreenItemDetailDataBean() {
    }

    /**
     * Because this constructor is protected, code outside this package and its subclasses can
     * reach it only through CREATOR.
     */
    protected HomeNavigationScreenItemDetailDataBean(Parcel in) {
        this.begin_time = in.readString();
        this.category_id = in.readString();
        this.content_id = in.readString();
        this.content_type = in.readString();
        this.corner_marks = in.readString();
        this.dou_ban_score = in.readString();
        this.download_number = in.readString();
        this.element_id = in.readInt();
        this.element_index = in.readString();
        this.element_style = in.readString();
        this.element_sub_title = in.readString();
        this.element_title = in.readString();
        this.end_time = in.readString();
        this.episode_number = in.readString();
        // The link class's class loader lets readParcelable resolve the class name stored by
        // writeToParcel. That class's own CREATOR then rebuilds the nested bean.
        this.link_package = in.readParcelable(HomeNavigationScreenItemLinkActionDataBean.class.getClassLoader());
        this.live_id = in.readString();
        this.live_supportad = in.readString();
        this.own_score = in.readString();
        this.package_name = in.readString();
        this.package_size = in.readString();
        this.recommend_h_pic = in.readString();
        this.recommend_pic = in.readString();
        this.recommend_s_pic = in.readString();
        this.recommend_v_pic = in.readString();
        this.vod_id = in.readString();
        this.vs_title = in.readString();
        this.vt = in.readString();
        this.screen_name = in.readString();
        this.block_name = in.readString();
        this.block_id = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling the type, for
     * example through readParcelable or an Intent extra, so renaming it breaks that lookup.
     */
    public static final Creator<HomeNavigationScreenItemDetailDataBean> CREATOR =
        new Creator<HomeNavigationScreenItemDetailDataBean>() {
            @Override
            public HomeNavigationScreenItemDetailDataBean createFromParcel(Parcel source) {
                return new HomeNavigationScreenItemDetailDataBean(source);
            }

            @Override
            public HomeNavigationScreenItemDetailDataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size; it creates no items itself.
                return new HomeNavigationScreenItemDetailDataBean[size];
            }
        };
}
