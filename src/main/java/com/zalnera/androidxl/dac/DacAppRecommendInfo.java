/*
 * Builds and sends a single app-action report for a recommended app. A caller creates it with a
 * context and sets the action through fillAction or one of the fill shortcuts, which return the
 * same object for chaining. The caller then calls send. send turns the fields into an ordered
 * array of key/value entries with getEntry, lets DataLog encode them into a URL, and hands that
 * URL to DACService.
 */
package com.zalnera.androidxl.dac;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.atv.dac.logclient.DataLog;
import com.ixraren.common.atv.dac.logclient.DataLogSource;
import com.ixraren.common.atv.utils.AtvUtils;

import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

public class DacAppRecommendInfo  {
	
	private final static int plt = 2;//平台 1 - OTT / 2 - Android
	/**
	 * Static, so it is generated once when the class loads, and every report from the process
	 * carries the same value.
	 */
	private static String muid = AtvUtils.generateUUID();
	private final static String dn = android.os.Build.MODEL;
	private final static String pltver = AtvUtils.getAppVersionName();
	private Context context;
	
	
	protected LinkedHashMap<String, String> metaMaps = null;

	/**
	 * Taken when the object is built, so a report filled and sent later still carries its
	 * construction time.
	 */
	private long ctime = System.currentTimeMillis();// (必填项)当前时间，精确到毫秒
	/**
	 * Nothing here changes it, so every report sends 1.
	 */
	private int src = 1;// (必填项)数据来源：1 - 启动广告模块 / 2 - 栏目页浮层 / 3 - 频道导视
	
	public DacAppRecommendInfo(Context context)
	{
		this.context = context;
	}

	public int aid = -1;// (选填)	应用ID，points对应的应用
	public String aver = "";// (选填)	应用版本
	public int act = -1;// (必填项)应用动作：1 - 配置下载/ 2 - 应用下载（需下载到本地）/ 3 - 安装（从本地到应用安装完成）/ 4 - 启动
	public int aret = 1;// (必填项)动作结果：1 - 成功（只代表这边成功了，真实结果是cn统计的）/ 2 - 失败 / 3 - 取消
	public int ares = 0;// (必填项)结果失败的原因：0 - 无 / 1 - 网络连接失败 / 2 - 网络连接超时 / 3 - 获取地址失败 / 4 - 其他错误
	public String aparam = null;

	/**
	 * Overwrites all six action fields at once. For example, fillDownloadFail(7, "1.2", 2) gives
	 * act 2, aret 2 and ares 2: a download that failed on a connection timeout.
	 */
	public DacAppRecommendInfo fillAction(int aid,
			String aver,
			int act,
			String aparam,
			int aret,
			int ares) {

		this.aid = aid;
		this.aver = aver;
		this.act = act;
		this.aparam = aparam;
		this.aret = aret;
		this.ares = ares;
		return this;
	}
	
	
	/**
	 * 下载成功
	 * @param aid
	 * @param aver
	 * @return
	 */
	public DacAppRecommendInfo fillDownloadOK(int aid,String aver)
	{
		return fillAction( aid,  aver,  2,  null, 1, 0);
	}
	/**
	 * 下载取消
	 * @param aid
	 * @param aver
	 * @return
	 */
	public DacAppRecommendInfo fillDownloadCancel(int aid,String aver)
	{
		return fillAction( aid,  aver,  2,  null, 3, 0);
	}
	public DacAppRecommendInfo fillDownloadFail(int aid,String aver,int reason)
	{
		return fillAction( aid,  aver,  2,  null, 2, reason);
	}

	public DacAppRecommendInfo fillInstallOK(int aid,String aver)
	{
		return fillAction( aid,  aver,  3,  null, 1, 0);
	}
	public DacAppRecommendInfo fillInstallFail(int aid,String aver,int reason)
	{
		return fillAction( aid,  aver,  3,  null, 2, reason);
	}
	public DacAppRecommendInfo fillLaunchOK(int aid,String aver)
	{
		return fillAction( aid,  aver,  4,  null, 1, 0);
	}
	
	/**
	 * 获取上报参数数组
	 * @return
	 */
	protected Entry<String, String>[] getEntry() {
		// A new map is built on each call, so the entry array always reflects the current fields.
		metaMaps = new LinkedHashMap<String, String>();
		metaMaps.put("ctime", String.valueOf(ctime));
		metaMaps.put("muid", muid);
		metaMaps.put("t", "action");
		metaMaps.put("dn", dn);
		metaMaps.put("pltver", pltver);
		metaMaps.put("plt", String.valueOf(plt));
		metaMaps.put("src", String.valueOf(src));
		metaMaps.put("act", String.valueOf(act));
		// Optional keys are left out when unset: with the defaults aid -1 and aver "", neither key
		// is sent. aparam goes out under the key apar.
		if (aid > -1) metaMaps.put("aid", String.valueOf(aid));
		if (!TextUtils.isEmpty(aver)) metaMaps.put("aver", aver);
		metaMaps.put("aret", String.valueOf(aret));
		metaMaps.put("ares", String.valueOf(ares));
		if (!TextUtils.isEmpty(aparam)) metaMaps.put("apar", aparam);

		@SuppressWarnings("unchecked")
		Entry<String, String>[] metaItems = new Entry[metaMaps.size()];
		Set<Entry<String, String>> metaEntries = metaMaps.entrySet();
		int index = 0;
		for (Entry<String, String> entry : metaEntries) {
			metaItems[index] = entry;
			index++;
		}
		return metaItems;
	}
	
	public void send()
	{
		DataLog dataLog = new DataLog(DataLogSource.OttMarket);
		String encodeUrl = dataLog.getLogUrl(this.getEntry(), null, new Object[] {null});
		DACService.get(context, null, false).sendEncryptRequest(encodeUrl);
	}
	
}
