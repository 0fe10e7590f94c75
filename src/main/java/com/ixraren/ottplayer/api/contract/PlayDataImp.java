package com.ixraren.ottplayer.api.contract;

import android.text.TextUtils;

import com.ixraren.ottplayer.entity.play.PlayHandleObj;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.utils.OnePlayJsonParser;
import com.ixraren.ottplayer.utils.PlayUrlUtils;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.EndPos;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.protocols.databean.epg.bean.OnePlayData;
import com.ixraren.protocols.databean.epg.bean.UpperPlayObj;
import com.ixraren.protocols.datasource.DataCallback;
import com.ixraren.protocols.datasource.IEpgPlayData;
import com.ixraren.protocols.datasource.OnePlayDataCallback;
import com.ixraren.protocols.datasource.impl.EpgDataSourceBuilderImpl;
import com.ixraren.protocols.exception.DataServiceException;
import com.ixraren.protocols.exception.OnePlayRequestException;
import com.ixraren.protocols.exception.PlayXmlInvalidException;
import com.ixraren.protocols.exception.PlayXmlNullException;
import com.ixraren.protocols.exception.UserPaymentException;
import com.ixraren.protocols.exception.XmlParseException;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.RightsUtil;
import com.ixraren.protocols.utils.SettingPreferenceUtils;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Builds the playback data source synchronously. The calling thread blocks until a play request
 * callback fires, then the response is turned into a MediaPlayInfo. DataConfig.isOnePlayDefined
 * chooses between the OnePlay path and the play-API path.
 */
public class PlayDataImp implements IEpgPlayData {


    /**
     * Static, so it is shared by all instances. The probation end position is skipped only when
     * this is set and RightsUtil.isAdmin() is true.
     */
    public static boolean disableProbation;

    /**
     * Written on the callback's thread and read after latch.await(). The latch's countDown/await
     * pairing makes the write visible.
     */
    private OnePlayData onePlayData;
    

    @Override
	public EpgDataSourceBuilderImpl getPlayBuilder(HashMap<String, String> params, String vvid,
			String URL,  IPlayer.Definition definition, int currentScaleIndex,int playMode)
					throws DataServiceException, OnePlayRequestException,
					PlayXmlInvalidException, PlayXmlNullException,
					UserPaymentException, XmlParseException {
		LogUtils.d("PlayDataImp","[PlayDataImp][setThirdBuilderInfo()]");
		
		// One count, released once by whichever callback fires, success or exception. If neither
		// fires, await blocks indefinitely.
		final CountDownLatch latch = new CountDownLatch(1);
		final PlayHandleObj playHandle=new PlayHandleObj();

		// PLAY_TYPE is parsed only when sn_carousel_api is on. It must then be present and
		// numeric, or parseInt throws NumberFormatException.
		if(DataConfig.sn_carousel_api && Integer.parseInt(params.get("PLAY_TYPE")) == 1) {
			// For SN carousel live, URL becomes carousel_sid and vid is blanked. Every other case
			// puts URL in vid. params is changed in place, so the caller sees these keys.
			if (!TextUtils.isEmpty(params.get("isLive")) && "true".equals(params.get("isLive"))) {
				params.put("carousel_sid", URL);
				params.put("vid", "");
			} else {
				params.put("carousel_sid", "");
				params.put("vid", URL);
			}
		} else {
			params.put("carousel_sid", "");
			params.put("vid", URL);
		}

		EpgDataSourceBuilderImpl builder=new EpgDataSourceBuilderImpl();

		if (DataConfig.isOnePlayDefined)
        {
			// Slots let the callback pass results back: [0] failure flag, [1] error code, [2]
			// message.
			final Object[] exception = {false, "", ""};
            DataServiceMgr.getOnePlayJsonInThread(URL, vvid, params, new OnePlayDataCallback() {

                @Override
                public void getOnePlayData(OnePlayData onePlayData, String onePlayXml, String playUrl) {
                    PlayDataImp.this.onePlayData=onePlayData;
                    playHandle.playXml=onePlayXml;
                    playHandle.originUrl=playUrl;
                    latch.countDown();
                }

				@Override
				public void onException(String errorCode, String message) {
					exception[0] = true;
					exception[1] = errorCode;
					exception[2] = message;
					latch.countDown();
				}

            }, IPlayer.Definition.toFt( definition),playMode,params);
			
			try {
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if ((Boolean) exception[0]) {
				throw new OnePlayRequestException((String)exception[1], (String)exception[2]);
			}

			// A non-zero code from 300 to 399 is tolerated and processing continues. Any other
			// non-zero code fails: 302 passes, 404 throws.
			if (onePlayData != null && onePlayData.getCode() != 0) { 
				if (onePlayData.getCode() > 399 || onePlayData.getCode() < 300) {
					throw new OnePlayRequestException(onePlayData.getCode()+"", onePlayData.getMessage() );
				}
			}
			
			if (onePlayData==null || TextUtils.isEmpty(playHandle.playXml)) 
			{
				//抛出异常
				throw new OnePlayRequestException("unknown","api获取play接口返回的xml数据为null，程序异常"); //抛出异常给界面层
			}

			UpperPlayObj upperPlayObj = OnePlayJsonParser.oneplayToUpperPlayObj(params, onePlayData, playHandle.playXml);
			upperPlayObj.vvid=vvid;
			builder.requestMap=params;
            MediaPlayInfo playInfo=new MediaPlayInfo();
			playInfo.playObj=upperPlayObj;
			playInfo.sourceUrl=URL;
			if (upperPlayObj.urls!=null && upperPlayObj.urls.size()!=0) {
				LogUtils.d("PlayDataImp","playObj.urls:" + upperPlayObj.urls.toString());
				// urls is keyed by definition and ordered, since firstKey and lastKey pick the
				// lowest and highest.
				playInfo.urls = SettingPreferenceUtils.dressFtlist(upperPlayObj.urls, IPlayer.Definition.values().length);
				playInfo.playObj.onePlayRequest = playHandle.originUrl;
			}
			else
			{
				playInfo.urls=upperPlayObj.urls;
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.PREFERENCE_FIRST) {
				playInfo.currentFt=SettingPreferenceUtils.rectifyFt(definition, playInfo.urls);
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.FIT_TOP) {
				playInfo.currentFt=playInfo.urls.lastKey();
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.FIT_LOW) {
				playInfo.currentFt=playInfo.urls.firstKey();
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.SPECIFY) {
				playInfo.currentFt=SettingPreferenceUtils.rectifyFt(DataConfig.defaultFt, playInfo.urls);
			}
			if (playInfo.urls==null ||  playInfo.urls.size() == 0 ) {
				throw new PlayXmlNullException(exception[2]+"","api获取play接口返回的xml数据异常，urls为空");
			}

			playInfo.currentScaleIndex=currentScaleIndex;
			// Only videoType "3" is VOD. Any other value, including null, is treated as live.
			playInfo.mediaType=("3".equals(upperPlayObj.videoType))?MediaType.VOD:MediaType.LIVE;
			// currentFt must be a key of urls, or get returns null and reading drm throws.
			playInfo.isDrm="1".equals(playInfo.urls.get(playInfo.currentFt).drm);

			if (playInfo.mediaType==MediaType.LIVE) {
				// For live, a non-negative playMode becomes the time-shift seek value. A negative
				// one leaves StartPos.NULL.
				if (playMode>=0)
				{
					playInfo.startPos=StartPos.LIVE_SHIFT_SEEK.setValue(playMode);
				}
				else
				{
					playInfo.startPos=StartPos.NULL;
				}
			} else {
				playInfo.startPos=StartPos.NULL;
			}
			//如果是付费节目试看
			if (upperPlayObj.isProtationVideo() && onePlayData.getData().getProgram().getPay()!=null ) {
				// A trial of paid content always starts at 0. It ends at fd unless probation is
				// disabled and the user is an admin.
				playInfo.startPos=StartPos.NULL.setValue(0); 
				if (!disableProbation || !RightsUtil.isAdmin())
				{
					playInfo.endPos=EndPos.PROBATION.setValue((int)upperPlayObj.fd);
				}
			} else {
				// Set for VOD with any head or tail marker, even when skipping is not applied
				// below.
				if (playInfo.mediaType==MediaType.VOD 
						&& (upperPlayObj.startTime>0 || upperPlayObj.endTime>0)) {
					playInfo.hasHeadOrTail=true;
				}
				//如果从头开始播或者0至片尾播放
				if (upperPlayObj.startTime>0 &&  "1".equals(params.get("app_skip_pro_epilogue")) && playInfo.startPos.getValue()<=0 && playInfo.mediaType==MediaType.VOD)
				{
					// Skipping needs VOD, startTime > 0, the caller's app_skip_pro_epilogue set to
					// "1", and no earlier start position (value ≤ 0).
					playInfo.seekType = 3;
					playInfo.startPos=StartPos.HEAD_START.setValue((int)upperPlayObj.startTime);
					playInfo.endPos=EndPos.TAIL.setValue((int)upperPlayObj.endTime);
				}

			}
			
			
			// init receives playInfo first and URL second.
			builder.init(new Object[]{playInfo,URL});
        }
        else
		{
			// Here [2] holds the errcode from onGetUrls as a Long, and it is cast back to Long
			// below.
			final Object[] exception = {false, "", 0};
			DataServiceMgr.getPlayApiInThread(vvid, params, new DataCallback() {

				@Override
				public void onGetUrls(long errcode, long handle, String onePlayXML, String playUrl) {
					playHandle.playXml=onePlayXML;
					playHandle.originUrl=playUrl;
					playHandle.handle=handle;
					exception[2] = errcode;
					latch.countDown();
				}

				@Override
				public void onException(String message) {
					exception[0] = true;
					exception[1] = message;
					latch.countDown();
				}
			}, IPlayer.Definition.toFt( definition),playMode);
			
			try {
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//异常
			if ((Boolean) exception[0] && exception[1]!= null) {
				throw new DataServiceException((String)exception[1]);
			}
			if (playHandle == null || TextUtils.isEmpty(playHandle.playXml)) 
			{
				//抛出异常
				throw new PlayXmlNullException(exception[2]+"", "api获取play接口返回的xml数据为null，程序异常"); //抛出异常给界面层
			}
			UpperPlayObj	upperPlayObj = PlayUrlUtils.parsePlayInfoXml(playHandle.handle,playHandle.playXml,playHandle.originUrl, params);
			upperPlayObj.result_code = (Long) exception[2];
			if (upperPlayObj==null)
			{
				// 抛出异常
				throw new  NullPointerException("getplayBuilder method exception because playObj is null");
			}
			// Code -1 raises XmlParseException, and any code except 3 raises
			// PlayXmlInvalidException. Code 3 fails only for non-"3" videoType with pt 1, fdn 1
			// and canTrail 2 or 3. Otherwise playback continues.
			if (upperPlayObj.error != null) {
				//抛出对应错误异常
				if (upperPlayObj.error.code==-1)
				{
					throw new XmlParseException(upperPlayObj.error.code+"", upperPlayObj.error.msg);
				}
				else if (upperPlayObj.error.code!=3)
				{
					throw new PlayXmlInvalidException(upperPlayObj.error.code+"", upperPlayObj.error.msg);
				} else {
					if (!upperPlayObj.videoType.equals("3") && upperPlayObj.pt==1 && upperPlayObj.fdn == 1 && (upperPlayObj.canTrail==2 || upperPlayObj.canTrail==3)) {
						throw new UserPaymentException(upperPlayObj.error.code+"", "该节目为付费节目,暂无观看权益");
					}
				}
			}

			upperPlayObj.vvid=vvid;
			builder = new EpgDataSourceBuilderImpl();
			builder.requestMap=params;
			
			MediaPlayInfo playInfo=new MediaPlayInfo();
			playInfo.playObj=upperPlayObj;
			playInfo.sourceUrl=URL;
			if (upperPlayObj.urls!=null && upperPlayObj.urls.size()!=0) {
				LogUtils.d("PlayDataImp","playObj.urls:" + upperPlayObj.urls.toString());
				playInfo.urls = SettingPreferenceUtils.dressFtlist(upperPlayObj.urls, IPlayer.Definition.values().length);
				playInfo.url=playHandle.originUrl;
			}
			else
			{
				playInfo.urls=upperPlayObj.urls;
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.PREFERENCE_FIRST) {
				playInfo.currentFt=SettingPreferenceUtils.rectifyFt(definition, playInfo.urls);
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.FIT_TOP) {
				playInfo.currentFt=playInfo.urls.lastKey();
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.FIT_LOW) {
				playInfo.currentFt=playInfo.urls.firstKey();
			}
			if (DataConfig.ftPriorityMode == DataConfig.FtPriorityMode.SPECIFY) {
				playInfo.currentFt=SettingPreferenceUtils.rectifyFt(DataConfig.defaultFt, playInfo.urls);
			}
			if (playInfo.urls==null ||  playInfo.urls.size() == 0 ) {
				throw new PlayXmlNullException(exception[2]+"","api获取play接口返回的xml数据异常，urls为空");
			}
			// If isFtIdentification rejects the requested definition, the default definition
			// overrides whatever the priority mode chose.
			if (!RightsUtil.isFtIdentification(definition, playInfo.urls))
			{
				playInfo.currentFt= SettingPreferenceUtils.rectifyFt(DataConfig.defaultFt, playInfo.urls);
			}
			playInfo.currentScaleIndex=currentScaleIndex;
			playInfo.mediaType=(upperPlayObj.videoType.equals("3"))?MediaType.VOD:MediaType.LIVE;
			playInfo.isDrm="1".equals(playInfo.urls.get(playInfo.currentFt).drm);
			if (playInfo.mediaType==MediaType.LIVE) {
				if (playMode>=0)
				{
					playInfo.startPos=StartPos.LIVE_SHIFT_SEEK.setValue(playMode);
				}
				else
				{
					playInfo.startPos=StartPos.NULL;
				}
			} else {
				playInfo.startPos=StartPos.NULL;
			}
			//如果是付费节目试看
			if (upperPlayObj.isProtationVideo()) {
				playInfo.startPos=StartPos.NULL.setValue(0); 
				
				if (!disableProbation || !RightsUtil.isAdmin())
				{
					playInfo.endPos=EndPos.PROBATION.setValue((int)upperPlayObj.fd);
				}
			} else {
				if (playInfo.mediaType==MediaType.VOD 
						&& (upperPlayObj.startTime>0 || upperPlayObj.endTime>0)) {
					playInfo.hasHeadOrTail=true;
				}
				//如果从头开始播或者0至片尾播放
				if (upperPlayObj.startTime>0 && SettingPreferenceUtils.getSkipReference() && playInfo.startPos.getValue()<=0 && playInfo.mediaType==MediaType.VOD)
				{
					playInfo.seekType = 3;
					playInfo.startPos=StartPos.HEAD_START.setValue((int)upperPlayObj.startTime);
					playInfo.endPos=EndPos.TAIL.setValue((int)upperPlayObj.endTime);
				}

			}

			// downloadType is set only when ForceServerHost is present: userType "0" gives 2, "3"
			// gives 1, and any other value leaves it unset.
			if (!TextUtils.isEmpty(params.get("ForceServerHost")))
			{
				String usertype = params.get("userType");
				if ("0".equals(usertype))
				{
					playInfo.downloadType =  2;
				}
				else if ("3".equals(usertype))
				{
					playInfo.downloadType =  1;
				}
			}
			
		
			builder.init(new Object[]{playInfo,URL});
		}
		return builder;


	}
}
