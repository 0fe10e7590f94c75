/*
 * Builds and sends one log record for an app-recommendation action such as a download, install or
 * launch. Callers construct it with a Context, set the action through fillAction or one of the
 * fill helpers, and then call send. send turns the fields into ordered key/value entries, has
 * DataLog build a log URL from them, and passes that URL to DACService. Static fields hold values
 * shared by every instance: a generated id, the device model, the app version and the platform
 * code.
 */
package com.ixraren.common.data.dac;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.atv.dac.logclient.DataLog;
import com.ixraren.common.atv.dac.logclient.DataLogSource;
import com.ixraren.common.data.utils.AtvUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DacAppRecommendInfo {
	final private static int plt = ATVStatus.PLT_ATV;
	/**
	 * Generated once when the class is initialized, so every record sent from this process carries
	 * the same muid.
	 */
	private static String muid = AtvUtils.generateUUID(); 
	final private static String dn = Build.MODEL; 
	final private static String pltver = AtvUtils.getAppVersionName();
	protected LinkedHashMap<String, String> metaMaps = null;
	/**
	 * The timestamp is taken when the object is constructed, not when send runs, so a record
	 * reports its creation time.
	 */
	private long ctime = System.currentTimeMillis();
	private int src = ATVStatus.SRC_RECOMMEND;
	public int aid = -1;
	public String aver = "";
	public int act = -1;
	public int aret = ATVStatus.ARET_OK;
	public int ares = 0;
	public String aparam = null;

	/**
	 * Overwrites all six action fields and returns this for chaining, for example new
	 * DacAppRecommendInfo(ctx).fillDownloadOK(7, "1.0").send().
	 */
	public DacAppRecommendInfo fillAction(int aid, String aver, int act,
			String aparam, int aret, int ares) {
		this.aid = aid;
		this.aver = aver;
		this.act = act;
		this.aparam = aparam;
		this.aret = aret;
		this.ares = ares;
		return this;
	}

	/**
	 * aret = CANCEL
	 * aid & aver
	 */
	public DacAppRecommendInfo fillDownloadCancel(int aid, String aver) {
		return this.fillAction(aid, aver, ATVStatus.ACT_DOWNLOAD, null, ATVStatus.ARET_CANCEL, 0);
	}
	public DacAppRecommendInfo fillDownloadFail(int aid, String aver, int ares) {
		return this.fillAction(aid, aver, ATVStatus.ACT_DOWNLOAD, null, ATVStatus.ARET_FAIL, ares);
	}
	public DacAppRecommendInfo fillDownloadOK(int aid, String aver) {
		return this.fillAction(aid, aver, ATVStatus.ACT_DOWNLOAD, null, ATVStatus.ARET_OK, 0);
	}

	public DacAppRecommendInfo fillInstallFail(int aid, String aver, int ares) {
		return this.fillAction(aid, aver, ATVStatus.ACT_INSTALL, null, ATVStatus.ARET_FAIL, ares);
	}
	public DacAppRecommendInfo fillInstallOK(int aid, String aver) {
		return this.fillAction(aid, aver, ATVStatus.ACT_INSTALL, null, ATVStatus.ARET_OK, 0);
	}
	
	/**
	 * aret = OK
	 * aid & aver
	 */
	public DacAppRecommendInfo fillLaunchOK(int aid, String aver) {
		return this.fillAction(aid, aver, ATVStatus.ACT_LAUNCH, null, ATVStatus.ARET_OK, 0);
	}
	
	/**
	 * Rebuilds metaMaps on every call, and because LinkedHashMap keeps insertion order the entries
	 * come out in the order they are put. aid is added only when non-negative, and aver and apar
	 * only when non-empty. With the defaults (aid -1, aver "", aparam null) all three are omitted
	 * and ten entries remain.
	 */
	protected Map.Entry<String, String>[] getEntry(){
		metaMaps = new LinkedHashMap<String, String>();

		metaMaps.put("ctime", String.valueOf(ctime));
		metaMaps.put("muid", muid);
		metaMaps.put("t", "action");
		metaMaps.put("dn", dn);
		metaMaps.put("pltver", pltver);

		metaMaps.put("plt", String.valueOf(plt));
		metaMaps.put("src", String.valueOf(src));
		metaMaps.put("act", String.valueOf(act));
		if (aid >= 0)
			metaMaps.put("aid", String.valueOf(aid));
		if (!TextUtils.isEmpty(aver))
			metaMaps.put("aver", aver);
		metaMaps.put("aret", String.valueOf(aret));
		metaMaps.put("ares", String.valueOf(ares));
		if (!TextUtils.isEmpty(aparam))
			metaMaps.put("apar", aparam);

		// The array length equals the map size, so the loop takes exactly one iterator entry for
		// each slot.
		Map.Entry<String, String>[] ents = new Map.Entry[metaMaps.size()];
		Iterator<Map.Entry<String, String>> iter = metaMaps.entrySet().iterator();
		for (int i = 0; i < ents.length; i++) {
			ents[i] = iter.next();
		}
		return ents;
	}

	/**
	 * Uses the context set by the constructor to reach DACService, and calls getEntry afresh so
	 * the latest field values are sent.
	 */
	public void send() {
		DataLog data = new DataLog(DataLogSource.OttMarket);
		String urls = data.getLogUrl(this.getEntry(), null, null);
		DACService.get(context, null, false).sendEncryptRequest(urls);
	}
	private Context context;
	
	public DacAppRecommendInfo(Context context){
		this.context = context;
	}
}
