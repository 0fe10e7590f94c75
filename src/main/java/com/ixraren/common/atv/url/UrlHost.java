/*
 * Central table of service base addresses. Each getter returns a fixed base address, and most pass
 * it through dnsCheck or ddpDnsCheck, which hand it to DnsUtil only when the device is not flagged
 * as internal. A few getters instead pick a test address when isInternal is true. The internal
 * flag is a plain file named internal under cRootDirectory, checked on every call, so creating or
 * deleting that file changes the results at run time without a restart.
 */
package com.ixraren.common.atv.url;

import android.os.Environment;
import android.util.Log;

import com.ixraren.common.atv.config.ConfigInfo;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.atv.utils.DnsUtil;

import java.io.File;

public class UrlHost {

	private static ConfigInfo mConfigInfo;

	/***
	 * sdcard标志路径
	 */
	public static final String cRootDirectory = getStoragePath();

	public static void initConfig(ConfigInfo info){
		mConfigInfo = info;
	}

	/***
	 * 是否为内网标志
	 */
	public static boolean isInternal() {
		// Only a regular file counts; a directory with that name leaves the flag false.
		File internalFile = new File(cRootDirectory, "internal");
		boolean exists = internalFile.exists();
		if (exists && internalFile.isFile()) {
			return true;
		}
		return false;
	}

	public static String getStoragePath() {
		File sd = null;
		// External storage is used only when it is mounted and writable. Otherwise the parent of
		// getFilesDir() is used, which relies on AtvUtils.sContext being set before UrlHost first
		// loads.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sd = Environment.getExternalStorageDirectory();
		}
		String path = null;
		if (sd != null && sd.canWrite())
			path = sd.getPath();
		else // Application use internal storage , do not need permission
		{
			path = AtvUtils.sContext.getFilesDir().getParent();
		}
		Log.d("UrlHost","get RootDirectory ="+path);
		// Example: with external storage at /sdcard, the result is /sdcard, a separator, the fixed
		// folder name and a trailing separator.
		return path + File.separator + "pptv_atv" + File.separator;
	}

	/***
	 * 获取升级地址Host
	 * 
	 * @return
	 */
	public static String getUpdateHost() {
	    String host;
	    if(isInternal()) {
	        host = "http://api.test.market.staging.example/";
        } else {
            host = "http://update.ott.tvservice.example/";
        }

		// In the internal case dnsCheck returns the test address unchanged, so only the public
		// address goes through DnsUtil.
		return dnsCheck(host);
	}

	/***
	 * 应用市场host
	 * 
	 * @return
	 */
	public static String getMarketHost() {
		return dnsCheck("http://market.ott.tvservice.example/api/v1/");
	}

	/**
	 * 视频信息host
	 * 
	 * @return
	 */
	public static String getVideoInfoHost() {
		return dnsCheck("http://api.ott.launcher.tvservice.example/");
	}

	/**
	 * cibn cms host
	 *
	 * @return
	 */
	public static String getCmsHost() {
        String cmsUrl;
        if(isInternal()) {
            cmsUrl = "http://cms.demo1.tvservice.example/";
        } else {
            // Unlike getUpdateHost, only the public branch is passed to dnsCheck and the internal
            // address is returned directly. The result is the same, since dnsCheck skips internal
            // addresses anyway.
            cmsUrl = dnsCheck("http://tv.api.tvservice.example/");
        }
		return cmsUrl;
	}

	/**
	 * EPG host
	 *
	 * @return
	 */
	public static String getEpgHost() {
		return dnsCheck("http://epg.androidtv.tvservice.example/");
	}

	/**
	 * 获取ppi解析地址
	 * 
	 * @return
	 */
	public static String getPPIHost() {
		return dnsCheck("http://way.tvservice.example/");
	}

	/**
	 * 获取EPG搜索地址
	 * 
	 * @return
	 */
	public static String getEpgSearchHost() {
		return dnsCheck("http://so.ott.api.tvservice.example/");
	}

    /**
     * 获取直播地址
     *
     * @return
     */
    public static String getLiveCenterHost() {
        String host;
        if(isInternal()) {
            host = "http://172.16.6.97:8080/livecenter-api/api/v1/";
        } else {
            host = "http://livecenter.tvservice.example/api/v1/";
        }
        return dnsCheck(host);
    }
	/**
	 * 获取推荐记录接口
	 * 
	 * @return
	 */
	public static String getEpgRecommendHost() {
		return dnsCheck("http://recommend.tvservice.example/api/1.0/");
	}

	/**
	 * 获取新的推荐记录接口
	 * 
	 * @return
	 */
	public static String getEpgRecommendNewHost() {
		return dnsCheck("http://recommend.tvservice.example/");
	}

	/***
	 * 登录host
	 */
	public static String getLoginHost() {
		return dnsCheck("http://api.passport.tvservice.example/v3/login/");
	}

	/**
	 * 登录状态
	 * 
	 * @return
	 */
	public static String getLoginStatusHost() {
		return dnsCheck("http://api.passport.tvservice.example/loginstatus/");
	}
	/***
	 * 获取详情页接口
	 * 
	 * @return
	 */
	public static String getDetailHost() {
		return dnsCheck("http://epg.api.tvservice.example/");
	}

	/***
	 * 获取图片请求host
	 * 
	 * @return
	 */
	public static String getImgHost() {
		return dnsCheck("http://img24.tvimages.example/");
	}

	/***
	 * 获取适配的host
	 * 
	 * @return
	 */
	public static String getWayHost() {
		return dnsCheck("http://way.tvservice.example/");
	}

	/***
	 * 获取现有播放地址
	 * 
	 * @return
	 */
	public static String getPlayHost() {
		return dnsCheck("http://play.api.tvservice.example/");
	}

	/**
	 * webcdn回源接口
	 * @return
	 */
	public static String getCDNHost(){
		return dnsCheck("http://play.api.webcdn.tvservice.example/");
	}

	/**
	 * 系统切换的版本
	 * @return
	 */
	public static String getPlaySystemModeHost() {
		return dnsCheck("http://android.config.mediaconfig.example/");
	}

	/**
	 * 获取登录识别码host
	 * 
	 * @return
	 */
	public static String getQRCodeHost() {
		return dnsCheck("https://api.passport.tvservice.example/");
	}

	/**
	 * 扫码登陆接口
	 * @return
	 */
	public static String getQRLoginHost(){
		return dnsCheck("https://api.passport.tvservice.example/v3/login/");
	}

	/**
	 * 获取登录的socket host
	 */
	public static String getQRLoginWebSocketHost() {
		// Uses the WebSocket scheme and has no trailing slash, unlike most hosts here, so any
		// appended path must begin with its own separator.
		return dnsCheck("ws://node.passport.tvservice.example");
	}

	//BIP相似度传输接口
	public static String getBIPSimilarClickHost() {
		// The BIP addresses already end with a path and a question mark, so query parameters can
		// be appended to them directly.
		return dnsCheck("http://plt.data.tvdata.example/search/1.html?");
	}

	//BIP用户行为传输接口
	public static String getBIPUserActionHost() {
		return dnsCheck("http://action.data.tvdata.example/appevent/1.html?");
	}

	//BIP市场曝光传输接口
	public static String getBIPMarketHost() {
		return dnsCheck("http://ottmarket.data.tvdata.example/1.html?");
	}

	public static String getBIPIosHost() {
		return dnsCheck("http://ios.mediaconfig.example/1.html?");
	}
    public static String getVirtualHost() {
        return dnsCheck("http://virtual.mobile.tvservice.example/openapi");
    }

    public static String getFeedbackHost() {
        return dnsCheck("http://feedback.client.tvservice.example/api/api/errorLog");
    }

    public static String getFeedbackUrlHost() {
        return dnsCheck("http://client.aplus.tvservice.example/static_page/client_feedback_tip#succ");
    }

    public static String getFeedbackUploadHost() {
        return dnsCheck("http://feedback.client.tvservice.example/api/api/do_upload");
    }

    /**
     * 会员中心tv
     */
    public static String getSvipHost() {
        return dnsCheck("https://api.vip.tvservice.example/"); // 会员中心
	}

    public static String getSvipQRcodeHost() {
        return dnsCheck("https://api.vip.tvservice.example/qrcode/"); // 会员中心二维码
	}

	/**
	 * 购买
	 */
	public static String getPayHost() {
		return dnsCheck("http://pay.vip.tvservice.example/");
	}
	/**
	 * 获取直播地址
	 */
	public static String getLive() {
		return dnsCheck("http://live.tvservice.example/");
	}	
	/**
	 * 获取音乐地址
	 */
	public static String getLiveMusic() {
		return dnsCheck("http://mtbu.api.tvservice.example/");
	}	
	/**
	 * 获取DDP地址
	 */
	public static String getDDPHostHttps() {
		// DDP addresses go through ddpDnsCheck, which uses DnsUtil.ddpCheckUrl instead of the
		// general checkUrl.
		return ddpDnsCheck("https://api.ddp.vip.tvservice.example/");
	}
	public static String getDDPHostHttp() {
		return ddpDnsCheck("http://api.ddp.vip.tvservice.example/");
	}
	
	/**
	 * Returns the address unchanged when the internal flag file exists; otherwise it returns
	 * whatever DnsUtil.checkUrl yields. Each call therefore reads the flag file once.
	 */
	public static String dnsCheck(String url) {
		String liveUrl = url;
		if (!isInternal()) {
			liveUrl = DnsUtil.checkUrl(liveUrl);
		}
		return liveUrl;
	}


	/**
	 * DDP dns 解析
	 * 
	 * @param url
	 * 
	 * @return
	 */

	public static String ddpDnsCheck(String url) {
		// Same gate as dnsCheck, but it delegates to the DDP-specific resolver.
		String liveUrl = url;
		if (!isInternal()) {
			liveUrl = DnsUtil.ddpCheckUrl(liveUrl);
		}
		return liveUrl;
	}
    /**
     * A full endpoint rather than a base host: the DDP base followed by the path that
     * UrlInterface.URL_QRCODE_PAY_DETAIL holds, minus its trailing question mark.
     */
    public static String getDDpHost(){
        return ddpDnsCheck("http://api.ddp.vip.tvservice.example/channel/detail");
    }

    /**
     * Returned as a literal, skipping both the internal check and DNS handling, as the two exit-ad
     * getters below also do.
     */
    public static String getVideoPriceHost(){
        return "http://api.ddp.cp61.ott.partnertv.example/";
    }

    /**
     * 获取退屏广告地址
     * @return
     */
    public static String getExitAppAdsHost() {
        // Equals getExitAppAdsHost2() followed by UrlInterface.URL_EXIT_ADS and a question mark.
        return "http://de.as.cp61.ott.partnertv.example/ikandelivery/ipadad?";
    }

    public static String getExitAppAdsHost2() {
        return "http://de.as.cp61.ott.partnertv.example/";
    }

}
