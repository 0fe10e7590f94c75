/*
 * Mutable holder for one playback QoS report, with fields for the user, device, remote, ROM,
 * timing, CDN and channel. Fields are filled through their own setters or through set(key, val),
 * which matches the key against the public key constants. QosManager copies the current play state
 * and a QosInnerInfo built from parsed stream data into an instance before handing it to
 * OnlineTask. toString dumps most of the fields for logging.
 */
package com.zalnera.qos;

/**
 *	 1、在线数据参数
 *	 2、播放历史数据参数
 *	 3、pvUV数据参数
 */

public class QosInfo {
	
	public String sectionId;	// 所属栏目
	/**
	 * The only String field that starts as "" instead of null, so getSt() returns an empty string
	 * until setSt is called.
	 */
	private String st = "";

	private String uid;		// 用户id
	
	private String tec;		// 请求HTTP返回数据的耗时
	private String plt;		// 第一个画面出现的时间
	
	private String channel;	// 子渠道
	private String ver;		// 播放器内核版本
	private String vt;
	private String bwt;		// 用户带宽
	/**
	 * seekBuffTime and seekCount can only be changed through their own setters; set(key, val) has
	 * no key for them.
	 */
	private long seekBuffTime;
	private int seekCount;
	/**
	 * Holds a copy of QosManager's play state; QosManager calls setPlayState with its latest state
	 * before each report.
	 */
	private int mPlayState;		// 播放状态
	private String traceid;
	
	private String type;//离线type
	private String typeName;//离线typeName
	private String vvid;
	private String device;//设备信息（厂商、序列号）
	public String ft;//格式
	public String romver;//升级 rom 版本
	public String romchannel;//升级rom 渠道

	public String interfacever; //sdk 接口层版本号
	public String swtype;//发布种类
	public String controlmode;//遥控器的模式
	public String serial;//遥控器 serial
	public String devicetype;//遥控器类型
	public String apkname;// 包名
	public String usertype;//用户类型（匿名用户、陌生、识别）
	public String appid;//离线appid


	/**
	 * Built by QosManager from BoxPlay2 data. It stays null when no stream description was parsed,
	 * so readers must null-check getQosInnerInfo().
	 */
	private QosInnerInfo innerInfo;

	private String cid;
	private String cname;
	private String cdnIp;



	public long getBoxplayRequestTime() {
		return boxplayRequestTime;
	}

	public void setBoxplayRequestTime(long boxplayRequestTime) {
		this.boxplayRequestTime = boxplayRequestTime;
	}

	/**
	 * Defaults to 0 and is reachable only through setBoxplayRequestTime; set(key, val) has no key
	 * for it, and toString leaves it out.
	 */
	private long boxplayRequestTime=0;



	/**
	 * Key names matched by set(key, val). Most equal their field names, but VT, CID, CNAME and
	 * CDNIP use the short strings "A", "C", "D" and "ci". So set("cid", x) is ignored, while
	 * set("C", x) reaches setCid. The fields are static and not final, and set() compares against
	 * whatever value they hold when it runs.
	 */
	public static String APPID="appid";
	public static String UID="uid";
	public static String VVID="vvid";
	public static String TYPE="type";
	public static String TYPENAME="typeName";
	public static String TEC="tec";
	public static String DEVICE="device";
	public static String CHANNEL="channel";
	public static String PLT="plt";
	public static String FT="ft";
	public static String ROMVER="romver";
	public static String ROMCHANNEL="romchannel";
	public static String TRACEID="traceid";
	public static String VT="A";
	public static String VER="ver";
	public static String BWT="bwt";
	public static String CID="C";
	public static String CNAME="D";
	public static String CDNIP="ci";
	public static String SWTYPE="swtype";
	public static String CONTROLMODE="controlmode";
	public static String SERIAL="serial";
	public static String DEVICETYPE="devicetype";
	public static String APKNAME="apkname";
	public static String USERTYPE="usertype";
	public static String SECTIONID="sectionId";


	public void setInterfacever(String interfacever) {
		this.interfacever = interfacever;
	}

	public void setSwtype(String swtype) {
		this.swtype = swtype;
	}

	public void setControlmode(String controlmode) {
		this.controlmode = controlmode;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setApkname(String apkname) {
		this.apkname = apkname;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getInterfacever()
	{
		return interfacever;
	}

	public String getSwtype() {
		return swtype;
	}

	public String getControlmode() {
		return controlmode;
	}

	public String getSerial() {
		return serial;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public String getApkname() {
		return apkname;
	}

	public String getUsertype() {
		return usertype;
	}

	public String getAppid() {
		return appid;
	}
	public void set(String key, Object val)
	{
		if (key.equals(UID))
		{
			setUid((String)val);
		}else if (key.equals(VVID))
		{
			setVvid((String)val);
		}
		else if (key.equals(TYPE))
		{
			setType((String)val);
		}else if (key.equals(TYPENAME))
		{
			setTypeName((String)val);
		}
		else if (key.equals(TEC))
		{
			setTec((String)val);
		}else if (key.equals(DEVICE))
		{
			setDevice((String)val);
		}else if (key.equals(CHANNEL))
		{
			setChannel((String)val);
		}
		else if (key.equals(PLT))
		{
			setPlt((String)val);
		}else if (key.equals(FT))
		{
			setFt((String)val);
		}else if (key.equals(ROMVER))
		{
			setRomver((String)val);
		}else if (key.equals(ROMCHANNEL))
		{
			setRomchannel((String)val);
		}else if (key.equals(SWTYPE))
		{
			setSwtype((String)val);
		}else if (key.equals(CONTROLMODE))
		{
			setControlmode((String)val);
		}else if (key.equals(SERIAL))
		{
			setSerial((String)val);
		}else if (key.equals(DEVICETYPE))
		{
			setDevicetype((String)val);
		}else if (key.equals(APKNAME))
		{
			setApkname((String)val);
		}else if (key.equals(USERTYPE))
		{
			setUsertype((String)val);
		}else if (key.equals(APPID))
		{
			setAppid((String)val);
		}else if (key.equals(TRACEID))
		{
			setTraceid((String)val);
		}else if (key.equals(SECTIONID))
		{
			setSectionId((String)val);
		}else if (key.equals(CID))
		{
			setCid((String)val);
		}else if (key.equals(CNAME))
		{
			setCname((String)val);
		}else if (key.equals(CDNIP))
		{
			setCdnIp((String)val);
		}else if (key.equals(BWT))
		{
			setBwt((String)val);
		}else if(key.equals(VT))
		{
			setVt((String)val);
		}else if(key.equals(VER))
		{
			setVer((String)val);
		}

	}

	public String getTraceid() {
		return traceid;
	}

	public void setTraceid(String traceid) {
		this.traceid = traceid;
	}

	public String getRomver() {
		return romver;
	}

	public void setRomver(String romver) {
		this.romver = romver;
	}

	public String getRomchannel() {
		return romchannel;
	}

	public void setRomchannel(String romchannel) {
		this.romchannel = romchannel;
	}

	public String getPlt() {
		return plt;
	}

	public void setPlt(String plt) {
		this.plt = plt;
	}

	public String getVvid() {
		return vvid;
	}

	public void setVvid(String vvid) {
		this.vvid = vvid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public String getCdnIp() {
		return cdnIp;
	}
	public void setCdnIp(String cdnIp) {
		this.cdnIp = cdnIp;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	/**
	 * May return null; see innerInfo.
	 */
	public QosInnerInfo getQosInnerInfo()
	{
		return innerInfo;
	}
	public void setQosInnerInfo(QosInnerInfo innerInfo)
	{
		this.innerInfo = innerInfo;
	}
	public String getFt() {
		return ft;
	}
	public void setFt(String ft) {
		this.ft = ft;
	}
	/**
	 * Returns the int state last copied from QosManager; it starts at 0.
	 */
	public int getPlayState() {
		return mPlayState;
	}

	public void setPlayState(int mPlayState) {
		this.mPlayState = mPlayState;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public long getSeekBuffTime() {
		return seekBuffTime;
	}
	public void setSeekBuffTime(long seekBuffTime) {
		this.seekBuffTime = seekBuffTime;
	}
	public int getSeekCount() {
		return seekCount;
	}
	public void setSeekCount(int seekCount) {
		this.seekCount = seekCount;
	}
	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTec() {
		return tec;
	}

	public void setTec(String tec) {
		this.tec = tec;
	}

	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getVt() {
		return vt;
	}
	public void setVt(String vt) {
		this.vt = vt;
	}
	public String getBwt() {
		return bwt;
	}
	public void setBwt(String bwt) {
		this.bwt = bwt;
	}
	



	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * String fields that are unset print as 'null'. ver, innerInfo and boxplayRequestTime are not
	 * included.
	 */
	@Override
	public String toString() {
		return "QosInfo{" +
				"vvid='" + vvid + '\'' +
				", uid='" + uid + '\'' +
				", tec='" + tec + '\'' +
				", plt='" + plt + '\'' +
				", channel='" + channel + '\'' +
				", seekBuffTime=" + seekBuffTime +
				", seekCount=" + seekCount +
				", mPlayState=" + mPlayState +
				", st='" + st + '\'' +
				", traceid='" + traceid + '\'' +
				", type='" + type + '\'' +
				", typeName='" + typeName + '\'' +
				", device='" + device + '\'' +
				", ft='" + ft + '\'' +
				", romver='" + romver + '\'' +
				", romchannel='" + romchannel + '\'' +
				", interfacever='" + interfacever + '\'' +
				", swtype='" + swtype + '\'' +
				", controlmode='" + controlmode + '\'' +
				", serial='" + serial + '\'' +
				", devicetype='" + devicetype + '\'' +
				", apkname='" + apkname + '\'' +
				", usertype='" + usertype + '\'' +
				", appid='" + appid + '\'' +
				", sectionId='" + sectionId + '\'' +
				", cid='" + cid + '\'' +
				", cname='" + cname + '\'' +
				", cdnIp='" + cdnIp + '\'' +
				", bwt='" + bwt + '\'' +
				", vt='" + vt + '\'' +
				'}';
	}

}
