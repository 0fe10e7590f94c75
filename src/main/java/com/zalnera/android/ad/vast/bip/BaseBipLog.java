package com.zalnera.android.ad.vast.bip;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.Charsets;

public abstract class BaseBipLog implements Serializable,Cloneable {

	private static final String ENCODE_KEY = "YOUR_ENCODE_KEY";
	
	private static final int RETRY_COUNT = 3;

	private static final long serialVersionUID = -4689743840631825018L;

	@BipLogField("aci")
	protected String adUid;  // 广告的唯一标识ID
	@BipLogField("vv")
	protected String vvid;  // 广告播放次数统计id
	@BipLogField("plf")
	protected String platform;  // 平台
	@BipLogField("posId")
	protected String positionId;  // 广告位id
	@BipLogField("osv")
	protected String osv;  // 操作系统版本
	@BipLogField("ver")
	protected String ver;  // 客户端版本 version
	@BipLogField("make")
	protected String make;  // 手机品牌
	@BipLogField("area")
	protected String areaCode;  // 地区代码,城市ID
	
	public abstract String getBaseLogUrl();
	
	public static String bipEncode(String s,String k) {
		int logstr_len = s.length();
		int key_len = k.length();
		String en_str = "";
		for (int i = 0; i < logstr_len; i++) {
			en_str += (char) (s.charAt(i) + k.charAt(i % key_len));
		}
		if (en_str.matches("([^\u0000-\u00ff])")) {
			return null;
		}
		String t = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		int p = 0;
		StringBuilder sbutf8 = new StringBuilder();
		for (int i = 0; i < en_str.length(); i++) {
			int c = en_str.charAt(i);
			switch ((i + 1) % 3) {
			case 0:
				sbutf8.append(t.charAt(((p & 15) << 2) | (c >> 6)));
				sbutf8.append(t.charAt(c & 63));
				break;
			case 1:
				sbutf8.append(t.charAt(c >> 2));
				break;
			case 2:
				sbutf8.append(t.charAt(((p & 3) << 4) | (c >> 4)));
				break;
			}
			p = c;
		}
		// p可能是0
		switch (en_str.length() % 3) {
		case 1:
			sbutf8.append(t.charAt((p & 3) << 4));
			sbutf8.append("==");
			break;
		case 2:
			sbutf8.append(t.charAt((p & 15) << 2));
			sbutf8.append("=");
			break;
		}
		return sbutf8.toString();
	}
	
	public static String bipEncode(String s) {
		return bipEncode(s, ENCODE_KEY);
		
	}

	private String getUrl() {
		StringBuffer sb = new StringBuffer();
		try {
			Class<? extends BaseBipLog> cls = getClass();
	        List<Field> fields = new ArrayList<Field>();
	        fields.addAll(Arrays.asList(cls.getDeclaredFields()));
	        Class<?> superCls = cls.getSuperclass();
	        if (null != superCls){
	            fields.addAll(Arrays.asList(superCls.getDeclaredFields()));
	        }
	        BipLogField bipItem;
	        Field f;
	        for (int i = 0; i < fields.size(); i++) {
				f = fields.get(i);
				if (f.isAnnotationPresent(BipLogField.class)) {
					f.setAccessible(true);
					bipItem = f.getAnnotation(BipLogField.class);
					Class<?> t = f.getType();
					if (t.equals(int.class)) {
						if (f.getInt(this) != 0) {
							sb.append(bipItem.value()).append("=").append(f.getInt(this)).append("&");
						}
					} else if (t.equals(String.class)) {
						String itemVal = (String) f.get(this);
						if (!TextUtils.isEmpty(itemVal)) {
						    try {
								itemVal = URLEncoder.encode(itemVal,Charsets.UTF_8.name());
							} catch (UnsupportedEncodingException e) {
								continue;
							}
							sb.append(bipItem.value()).append("=").append(itemVal).append("&");
						}
					}
				}
			}
	        if (sb.length() > 1) {
	            String query = sb.substring(0, sb.length()-1);
	            return getBaseLogUrl() + bipEncode(query);
	        }
		} catch (Exception e) {
			LogUtils.error("adlog: get bip url fails:" + e.getMessage());
		}
		return null;
	}
	
	public void sendLog(final Context context) {
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				String url = getUrl();
				BaseLocalModel rspData;
				for (int i = 0; i < RETRY_COUNT; i++) {
					rspData = HttpUtils.httpGet(context, url, null, 0, false, null, true, null, null, 0 ,false);
					if (null != rspData && rspData.getErrorCode() >= 200 && rspData.getErrorCode() < 300) {
						break;
					} else {
						LogUtils.error("adlog: send ad bip load fails, bip log url : " + url);
					}
				}
			}
		});
	}
	
	/**
	 * 浅度克隆
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		
	}
	
	public void setAdUid(String adUid) {
		this.adUid = adUid;
	}

	public void setVvid(String vvid) {
		this.vvid = vvid;
	}

	
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setOsv(String osv) {
		this.osv = osv;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	

}
