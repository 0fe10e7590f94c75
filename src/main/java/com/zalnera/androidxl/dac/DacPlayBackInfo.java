/*
 * Collects one playback session's report fields and turns them into tagged key/value entries added
 * on top of the base record from DacBaseInfo. Callers fill fields directly or through setters
 * during playback, then call getfill. getfill takes the buffer from super.getfill and appends each
 * field under a short key in a fixed order; most string fields are skipped when empty, while most
 * counters and durations are written even when zero. Device, ROM, channel and serial values are
 * read from Build and LogConfig once, when the object is constructed. viewFrom and ks are static,
 * so a source set through DacStatics or setViewFrom applies to every instance until it is cleared.
 */
package com.zalnera.androidxl.dac;

import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.atv.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

public class DacPlayBackInfo extends DacBaseInfo{
	public String pm;
	public String r1;
	/**
	 * Read from LogConfig when the object is built, so a report keeps the value current at
	 * construction; sent as Y1.
	 */
	public String distributionId = LogConfig.getLauncherChannel();
	public String pw;
	public String pk;
	public String pd;
	public String devicetype = LogConfig.getTerminalName();
	public String lh;
	public String r2;
	public String r3;
	public String r4;
	public String romVersion = LogConfig.getRomVersion();
	public String romChannel = LogConfig.getRomChannel();
	/**
	 * Joins three Build values with "|", giving manufacturer|model|device; always sent as Y2.
	 */
	public String device = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
	public int osVer = Build.VERSION.SDK_INT;
	public String errorcode;
	public int q;
	/**
	 * Static and shared by all instances: setViewFrom on any instance, or DacStatics, changes it
	 * for every later report. Sent as K, or as "-1" when empty.
	 */
	public static String viewFrom;
	/**
	 * These codes are ints while viewFrom is a String, so they must be converted first;
	 * DacStatics.setSource(VIEW_FROM_SEARCH) stores "4".
	 */
	public static final int VIEW_FROM_UNKNOWN = -1;
	public static final int VIEW_FROM_COVER = 0;
	public static final int VIEW_FROM_CATEGORY = 2;
	public static final int VIEW_FROM_RECOMMEND = 1;
	public static final int VIEW_FROM_RANK = 3;
	public static final int VIEW_FROM_SEARCH = 4;
	public static final int VIEW_FROM_HISTORY = 5;
	public static final int VIEW_FROM_FAVORITE = 6;
	public static final int VIEW_FROM_WIDGET = 8;
	public static final int VIEW_FROM_PUSH = 10;
	public static final int VIEW_FROM_SUBJECT = 11;
	public static final int VIEW_FROM_LOCAL = -1;
	public final static String VIEW_FROM_DMC_PPTV = "21";
	public final static String VIEW_FROM_DMC = "22";
	public static final int VIEW_FROM_PUSH_AIRPLAY = 23;
	public static final int VIEW_FROM_HTC = 24;
	public static final int VIEW_FROM_SINGLE = 25;
	public static final int VIEW_FROM_THIRD_PARTY = 26;
	public static final int VIEW_FROM_DETAIL_RELATED_RECOMMEND = 28;
	public static final int VIEW_FROM_CAROUSEL = 41;
	public static final int VIEW_FROM_NEW_CAROUSEL = 42;
	public static final int VIEW_FROM_CROSS = 43;
	public static final int VIEW_FROM_STORE = 6;
	public static final int VIEW_FROM_DOWNLOAD = 9;
	public static final int VIEW_FROM_DOWNLOAD_LOCAL = -2;

	/**
	 * D2 is only sent when d1 is "1" or "2"; with the default "0" it is left out.
	 */
	public String d1 = "0";
	public String d2;
	// 1: 普通用户, 2: 其他用户等级
	public int d3 = "0".equals(UriUtils.UserLevel) ? 1 : 2;
	public String pt = PT_SYSTEM;
	private String bitrate;
	
	public String y8;
	public String y7;
	public String userControlMode = "0";//用户控制模式
	public String screenResolution;
	public String keywords;
	public String d5;
	public String mac;//mac地址
	public int    playStopReason;
	private int videoviewTime;
	public String fileName;
	private String channelType;
	private String channelId;
	private String channelName;
	private long startuptimeVideoplay;
	private int bufferTime;
	public int bufferNum;
	private int seekNum;
	public int seekBufferTime;
	public boolean succeedVideoPlay;
	public String succeedJumpVideoUrl;
	private int timeJumpVideoUrl;
	public String blockPosition;
	private int averageDownloadSpeed;
	private String vvid;
	private String ft;
	public String serverAddrass,userAddrass;
	public String pp = PP_HTTP;
	public String f1 = F1_REAL;
	public String f2;
	public String g1;
	public String apkName = "1";
	public String playerVerCode;
	public String serial = LogConfig.getSerial();//c3
	public String videoSecond;
	public String k1;
	public String dataType;//数据中心--R
	
	//rdch:轮播台那边  调用   进入点播
	public String roundchannelid=null;
	
	public DacPlayBackInfo() {
		super();
	}
	
	public DacPlayBackInfo(DacBaseInfo editor){
		super(editor);
	}
	
	/**
	 * Appends to the buffer returned by the base class, so base entries come first and this
	 * class's keys follow in the order below.
	 */
	@Override
	public StringBuffer getfill() {
		StringBuffer fill = super.getfill();
		if(!TextUtils.isEmpty(channelType)){
			fillMeta("F", channelType, fill);
		}
		if(!TextUtils.isEmpty(channelId)){
			fillMeta("G", channelId, fill);
		}
		if(!TextUtils.isEmpty(channelName)){
			fillMeta("H", channelName, fill);
		}
		// Always written, so a time that was never set goes out as "0".
		fillMeta("I", Integer.toString(videoviewTime), fill);
		if(!TextUtils.isEmpty(fileName)){
			fillMeta("J", fileName, fill);
		}
		
		if(!TextUtils.isEmpty(viewFrom)){
			fillMeta("K", viewFrom, fill);
		}else{
			fillMeta("K", "-1", fill);
		}
		
		if(!TextUtils.isEmpty(ks)){
			fillMeta("KS", ks, fill);
		}
		// Passed as a long, unlike the neighbouring counters, which are turned into strings first.
		fillMeta("L", startuptimeVideoplay, fill);
		fillMeta("M", Integer.toString(bufferTime), fill);
		fillMeta("N", "" + bufferNum, fill);
		fillMeta("O", Integer.toString(seekNum), fill);
		fillMeta("P", "" + seekBufferTime, fill);
		fillMeta("Q", ""+q, fill);
		
		// Status code derived in priority order: played gives 1; else a jump URL of "0" gives 0;
		// else a startup time above 15 gives 2; else 3. Example: not played, no jump URL, startup
		// 20 gives 2, while startup 15 gives 3.
		int playStatue = 0;
		if(succeedVideoPlay){
			playStatue = 1;
		}else if(succeedJumpVideoUrl!=null && "0".equals(succeedJumpVideoUrl)){//跳备源==0，源确认错误
			playStatue = 0;
		}else if(startuptimeVideoplay > 15){//首次起播超时
			playStatue = 2;
		}else{
			playStatue = 3;
		}
		fill("S", playStatue, fill);
		// T/U and L1/L2 carry the same two values, and the jump time is sent only when a jump URL
		// is present.
		if(!TextUtils.isEmpty(succeedJumpVideoUrl)){
			fillMeta("T", succeedJumpVideoUrl, fill);
			fillMeta("U", "" + timeJumpVideoUrl, fill);
			
			fillMeta("L1", succeedJumpVideoUrl, fill);
			fillMeta("L2", "" + timeJumpVideoUrl, fill);
		}
		if(!TextUtils.isEmpty(blockPosition)){
			fillMeta("L3", blockPosition, fill);
		}
		fillMeta("V", Integer.toString(averageDownloadSpeed), fill);
		
		fillMeta("W", ""+playStopReason, fill);
		// Long field declared near the end of the class, written even when zero.
		fillMeta("W1", playToQuitDuration, fill);
		if(!TextUtils.isEmpty(vvid)){
			fillMeta("VVID", vvid, fill);
		}
		
		if(!TextUtils.isEmpty(ft)){
			fillMeta("FT", ft, fill);
		}
		
		if(!TextUtils.isEmpty(bitrate)){
			fillMeta("FN", bitrate, fill);
		}
		
		if(!TextUtils.isEmpty(videoSecond)){
			fillMeta("FM", videoSecond, fill);
		}
		
		if(!TextUtils.isEmpty(pm)){
			fillMeta("PM", pm, fill);
		}
		// PT and PP always go out; their defaults are PT_SYSTEM and PP_HTTP, both "0".
		fillMeta("PT", pt, fill);
		fillMeta("PP", pp, fill);

		if(!TextUtils.isEmpty(lh)){
			fillMeta("LH", lh, fill);
		}
		
		if(!TextUtils.isEmpty(f1)){
			fillMeta("F1", f1, fill);
		}
		if(!TextUtils.isEmpty(f2)){
			fillMeta("F2", f2, fill);
		}
		if(!TextUtils.isEmpty(g1)){
			fillMeta("G1", g1, fill);
		}
		
		fillMeta("Y2", device, fill);
		
		if(!TextUtils.isEmpty(mac)){
			fillMeta("Y5", mac, fill);
		}
		if(!TextUtils.isEmpty(y7)){
			fillMeta("Y7", y7, fill);
		}
		if(!TextUtils.isEmpty(y8)){
			fillMeta("Y8", y8, fill);
		}
		if(!TextUtils.isEmpty(pw)){
			fillMeta("PW", pw, fill);
		}
		if(!TextUtils.isEmpty(pk)){
			fillMeta("PK", pk, fill);
		}
		if(!TextUtils.isEmpty(pd)){
			fillMeta("PD", pd, fill);
		}
		if(!TextUtils.isEmpty(playerVerCode)){
			fillMeta("PV", playerVerCode, fill);
		}
		// R and RL are passed without the emptiness check the neighbouring fields get.
		fillMeta("R", dataType, fill);
		fillMeta("RL", screenResolution, fill);
		if(!TextUtils.isEmpty(r1)){
			fillMeta("R1", r1, fill);
		}
		if(!TextUtils.isEmpty(r2)){
			fillMeta("R2", r2, fill);
		}
		if(!TextUtils.isEmpty(r3)){
			fillMeta("R3", r3, fill);
		}
		if(!TextUtils.isEmpty(r4)){
			fillMeta("R4", r4, fill);
		}
		if(!TextUtils.isEmpty(errorcode)){
			fillMeta("W2", errorcode, fill);
		}
		// Defaults to "0", so C2 is sent unless a caller clears userControlMode.
		if(!TextUtils.isEmpty(userControlMode)){
			fillMeta("C2", userControlMode, fill);
		}
		if(!TextUtils.isEmpty(keywords)){
			fillMeta("KW", keywords, fill);
		}
		if(!TextUtils.isEmpty(k1)){
			fillMeta("K1", k1, fill);
		}
		if(!TextUtils.isEmpty(d5)){
			fillMeta("D5", d5, fill);
		}
		
		// Logs both addresses before PH and PU are added, whether or not they are empty.
		LogUtils.i("", "dev serverAddrass:"+serverAddrass+"  userAddrass:"+userAddrass);
		if(!TextUtils.isEmpty(serverAddrass)){
			fillMeta("PH", serverAddrass, fill);
		}
		if(!TextUtils.isEmpty(userAddrass)){
			fillMeta("PU", userAddrass, fill);
		}
		
		// These five values were captured from LogConfig at construction and are written
		// unconditionally.
		fillMeta("Y1", distributionId, fill);
		fillMeta("Y3", romVersion, fill);
		fillMeta("Y10", romChannel, fill);
		fillMeta("D6", devicetype, fill);
		fillMeta("C3", serial, fill);

		fillMeta("D7", apkName, fill);
		fillMeta("D1", d1, fill);
		if("1".equals(d1) || "2".equals(d1)){
			fillMeta("D2", d2, fill);
		}
		
		// The initializer only yields 1 or 2, so D3 is always sent unless setD3(-1) is called.
		if(d3!=-1){
			fillMeta("D3", d3+"", fill);
		}
		
		// Timing fields are public longs set directly by callers; each is written even when left
		// at 0.
		fillMeta("UI", uiInitDuration, fill);//ui初始化耗时 
		fillMeta("L4", requestDetailDuration, fill);//请求点播详细信息耗时
		fillMeta("AR", requestAdInfoDuration, fill);//请求广告点位数据耗时
		fillMeta("AD1",downloadAdMaterialDuration, fill);//下载物料耗时
		fillMeta("AD2",displayAdDuration, fill);//贴片显示耗时
		fillMeta("UL",timeBetweenPlayAndStart, fill);
		
		
		if(!TextUtils.isEmpty(roundchannelid)){//rdch:轮播台那边  调用   进入点播
			fillMeta("rdch", roundchannelid, fill);
		}
		
		return fill;
	}
	
	/**
	 * Values for playStopReason, which is sent as W.
	 */
	public static final int REASON_COMPLETE  = 0;
	public static final int REASON_HUMAN     = 1;
	public static final int REASON_ERROR     = 2;
	
	/**
	 * Values for pp, sent as PP.
	 */
	public static final String PP_HTTP  = "0";
	public static final String PP_RTSP  = "1";
	public static final String PP_M3U8  = "2";
	public static final String PP_CAPI  = "3";
	public static final String PP_FILE  = "4";
	public static final String PP_OTHER = "5";
	
	//playStatue
	public static final String PLAY_FAIL  = "0";
	public static final String PLAY_SUCCESS  = "1";
	
	/**
	 * Values for f1; the default is F1_REAL.
	 */
	public static final String F1_VIRTUAL  = "0";
	public static final String F1_REAL  = "1";
	
	/**
	 * Values for lh, sent as LH only when set.
	 */
	public static final String LH_CDN = "1";
	public static final String LH_LOCAL = "2";
	public static final String LH_CDN_LOCAL  = "3";
	
	public static final String PM_CDN  = "-1";
	
	/**播放类型：PT 0：系统播放；1：我们自己开发的播放器；2：自己开发的播放器，并带有其他功能；3：Webview播放 **/
	public static final String PT_SYSTEM  = "0";
	public static final String PT_OUR  = "1";
	public static final String PT_SOFTWARE  = "2";
	public static final String PT_WEBVIEW  = "3";

	/**一级结果**/
	public static final String R1_ERROR  = "0";
	public static final String R1_NET  = "1";
	public static final String R1_WEB  = "2";

	/**
	 * Static third-party source shared by all instances, set and cleared through DacStatics; sent
	 * as KS only when non-empty.
	 */
	public static String ks = null;
	
	public void setBufferTime(int bufferTime){
		this.bufferTime = bufferTime;
	}
	
	public void setSucceedJumpVideoUrl(String succeedJumpVideoUrl){
		this.succeedJumpVideoUrl = succeedJumpVideoUrl;
	}
	
	public void setAverageDownloadSpeed(int averageDownloadSpeed){
		this.averageDownloadSpeed = averageDownloadSpeed;
	}
	
	public void setChannelType(String channelType){
		this.channelType = channelType;
	}
	
	public String getChannelType(){
		return channelType;
	}
	
	public void setChannelId(String channelId){
		this.channelId = channelId;
	}
	
	/**
	 * Stores the number as decimal text, for example 1024L becomes "1024".
	 */
	public void setChannelId(long channelId){
		this.channelId = "" + channelId;
	}
	
	public void setChannelName(String channelName){
		this.channelName = channelName;
	}
	
	public void setVideoviewTime(int videoviewTime){
		this.videoviewTime = videoviewTime;
	}
	
	public int getVideoviewTime(){
		return videoviewTime;
	}
	
	public void setFileName(String fileName){
		this.fileName = fileName;
	}
	
	/**
	 * Writes the static field, so the value carries into every later report until
	 * DacStatics.clearSource resets it to "-1".
	 */
	public void setViewFrom(String viewFrom){
		DacPlayBackInfo.viewFrom = viewFrom;
	}
	
	public void setStartuptimeVideoplay(long startuptimeVideoplay){
		this.startuptimeVideoplay = startuptimeVideoplay;
	}
	
	public void setSeekNum(int seekNum){
		this.seekNum = seekNum;
	}
	
	public void setSucceedVideoPlay(boolean succeedVideoPlay){
		this.succeedVideoPlay = succeedVideoPlay;
	}
	
	public void setTimeJumpVideoUrl(int timeJumpVideoUrl){
		this.timeJumpVideoUrl = timeJumpVideoUrl;
	}
	
	public void setVvid(String vvid){
		this.vvid = vvid;
	}
	
	public void setFt(String ft){
		this.ft = ft;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public void setDataType(String type) {
		this.dataType = type;
	}
	
	public void setD1(String value){
		this.d1=value;
	}
	
	public void setD2(String value){
		this.d2=value;
	}
	
	public void setD3(int d3){
		this.d3=d3;
	}
	
	/**UI1：点播UI首次初始化耗时*/
	public long uiInitDuration;
	
	/**L4：请求视频详情耗时*/
	public long requestDetailDuration;
	
	public long playToQuitDuration;//播放结束－点击退出时间差	

	/**AD1：广告物料下载耗时*/
	public long downloadAdMaterialDuration;
	/**AR：请求广告点位数据耗时*/
	public long requestAdInfoDuration;
	/**AD2：广告贴片显示耗时*/
	public long displayAdDuration;
	
	/**从播放时间到点击播放时间间隔**/
	public long timeBetweenPlayAndStart;
	
}
