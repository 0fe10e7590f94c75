/*
 * Read-only view of one category video that Gson fills from JSON. Each field is bound to a key by
 * its annotation, or by its own name for the three actor fields, and exposed through a getter
 * only. getDpPicURl and getDataSource reshape their values, while toString prints the raw fields.
 * So the dpPicURl text in toString can differ from what getDpPicURl returns.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CategoryVideoBean extends VideoBean {
	@SerializedName("cid")
	private String cid;
	@SerializedName("id")
	private String id;
	@SerializedName("title")
	private String title;
	/**
	 * Keys such as create_on are snake_case while the fields are camelCase; the annotation links
	 * the two. So the key string, not the field name, must match the incoming JSON.
	 */
	@SerializedName("create_on")
	private String createOn;
	@SerializedName("guid")
	private String guid;
	@SerializedName("modified_on")
	private String modifiedOn;
	/**
	 * The field is spelled onlinedOn while its key is online_on; only the key matters for parsing.
	 */
	@SerializedName("online_on")
	private String onlinedOn;
	@SerializedName("dp_contentType")
	private String dpContentType;
	@SerializedName("dp_cataId")
	private String dpCataId;
	@SerializedName("dp_topCataId")
	private String dpTopCataId;
	@SerializedName("dp_subtitle")
	private String dpSubtitle;
	@SerializedName("dp_isPay")
	private String dpIsPay;
	@SerializedName("dp_score")
	private String dpScore;
	@SerializedName("dp_doubanScore")
	private String dpDoubanScore;
	@SerializedName("dp_coverPic")
	private String dpCoverPic;
	@SerializedName("dp_vt")
	private String dpVt;
	@SerializedName("icon")
	private String icon;
	@SerializedName("dp_videoStatus")
	private String dpVideoStatus;
	@SerializedName("dp_episode")
	private String dpEpisode;
	@SerializedName("frtimg")
	private String frtImg;
	@SerializedName("partner")
	private String partner;
	@SerializedName("dp_epg_videoStatusContents")
	private String dpEpgVideoStatusContents;
	@SerializedName("dp_picURl")
	private String dpPicURl;
	@SerializedName("data_source")
	private String dataSource;
    @SerializedName("redirect_addr")
    private String redirectAddr;
	/**
	 * These three fields have no annotation, so Gson matches them by field name: the JSON keys
	 * must be exactly actor_id, actor_name and actor_pic.
	 */
	private String actor_id;
	private String actor_name;
	private String actor_pic;
	
	public String getCid() {
		return cid;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getCreateOn() {
		return createOn;
	}
	public String getGuid() {
		return guid;
	}
	public String getModifiedOn() {
		return modifiedOn;
	}
	public String getOnlinedOn() {
		return onlinedOn;
	}
	public String getDpContentType() {
		return dpContentType;
	}
	public String getDpCataId() {
		return dpCataId;
	}
	public String getDpTopCataId() {
		return dpTopCataId;
	}
	public String getDpSubtitle() {
		return dpSubtitle;
	}
	public String getDpIsPay() {
		return dpIsPay;
	}
	public String getDpScore() {
		return dpScore;
	}
	public String getDpDoubanScore() {
		return dpDoubanScore;
	}
	public String getDpCoverPic() {
		return dpCoverPic;
	}
	public String getDpVt() {
		return dpVt;
	}
	public String getIcon() {
		return icon;
	}
	public String getDpVideoStatus() {
		return dpVideoStatus;
	}
	public String getDpEpisode() {
		return dpEpisode;
	}
	public String getFrtImg() {
		return frtImg;
	}
	public String getPartner() {
		return partner;
	}
	public String getDpEpgVideoStatusContents() {
		return dpEpgVideoStatusContents;
	}
	/**
	 * A null or empty value gives "" instead of null. Otherwise String.replace removes every
	 * occurrence of cp120/, so a/cp120/b.jpg becomes a/b.jpg. A value without that segment comes
	 * back unchanged.
	 */
	public String getDpPicURl() {
	    return (!TextUtils.isEmpty(dpPicURl)) ? dpPicURl.replace("cp120/", "") : "";
	}
	
	/**
	 * A null or empty data_source falls back to "tvbox", so callers never get null or empty here.
	 * Any other value, including whitespace, is returned as is.
	 */
	public String getDataSource() {
		return TextUtils.isEmpty(dataSource) ? "tvbox" : dataSource;
	}
	
    public String getRedirectAddr() {
        return redirectAddr;
    }
    
    public String getActor_id() {
        return actor_id;
    }
    public String getActor_name() {
        return actor_name;
    }
    public String getActor_pic() {
        return actor_pic;
    }
    /**
     * Reads the fields directly rather than through the getters, so dpPicURl appears as stored,
     * without the cp120/ removal.
     */
    @Override
	public String toString() {
		return new StringBuilder().append(CategoryVideoBean.class.getSimpleName()).append("{")
				.append(",cid").append(cid)
				.append(",id").append(id)
				.append(",title").append(title)
				.append(",createOn").append(createOn)
				.append(",dpVt").append(dpVt)
				.append(",guid").append(guid)
				.append(",modifiedOn").append(modifiedOn)
				.append(",onlinedOn").append(onlinedOn)
				.append(",dpCataId").append(dpCataId)
				.append(",dpContentType").append(dpContentType)
				.append(",dpCoverPic").append(dpCoverPic)
				.append(",dpDoubanScore").append(dpDoubanScore)
				.append(",dpEpisode").append(dpEpisode)
				.append(",icon").append(icon)
				.append(",dpIsPay").append(dpIsPay)
				.append(",dpSubtitle").append(dpSubtitle)
				.append(",dpVideoStatus").append(dpVideoStatus)
				.append(",frtImg").append(frtImg)
				.append(",partner").append(partner)
				.append(",dpEpgVideoStatusContents").append(dpEpgVideoStatusContents)
				.append(",dpPicURl").append(dpPicURl)
				.append("}")
				.toString();
	}
}
