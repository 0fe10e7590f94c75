package com.ixraren.common.data.url;

public class UrlInterface {

	public static final String URL_UPDATE="update?"; //version check
	public static final String URL_CHANNEL_CONFIG="channelconfig?";// channel
	public static final String URL_REC_APP="recapp?"; //recommend app
	public static final String URL_DOWNLOAD_REPORT="downreport?"; //down report

	
	public static final String URL_CATEGORY="atvcibn/category?";
	public static final String URL_HOME="atvcibn/home?";
	public static final String URL_SPECIAL_ID="atvcibn/special/";
	public static final String URL_SPECIAL="atvcibn/special?";
	public static final String URL_SPORTS_CATEGORY="sport?";//sport category
	
	public static final String URL_DETAIL_EPG="detail.api?";//video info
	public static final String URL_LIST_EPG="list.api?";//category list
	public static final String URL_RECOMMEND="recommend?";//recommend video
	public static final String URL_LIST_SEARCHER="uniSearch.api?"; //search
	public static final String URL_FILTER_TAG="tags-ex.api?"; //list tag
	
	public static final String URL_LIVE_CENTER="collection?"; //livecenter
	
	//api.passport.pptv
	public static final String URL_LOGIN_TOKEN="ex_token_login.do?";
	public static final String URL_LOGIN_URL_FOR_PASSWORD="ex_login.do?";
	
	//play sdk
	public static final String URL_BOX_SDK_PLAY="boxplay.api?"; //play url get
	

	

}
