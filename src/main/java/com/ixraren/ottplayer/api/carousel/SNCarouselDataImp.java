/*
 * Requests SN carousel program lists and single-channel program lists through a VideoLoaderImpl
 * that is created on first use, reading request parameters from a string map. Both query methods
 * share the isCancel flag. After setCancel is called, their listeners drop success and failure
 * results instead of calling the callback. Nothing resets the flag, so a cancelled instance stays
 * silent for all later requests. Failures become a connection-type SdkError with urlEnum "L1".
 */
package com.ixraren.ottplayer.api.carousel;

import com.ixraren.ottplayer.api.carousel.contract.ISNCarouselData;
import com.ixraren.ottplayer.epg.data.loader.impl.VideoLoaderImpl;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.protocols.databean.epg.bean.SNCarouselProgramListBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;

import java.util.HashMap;

public class SNCarouselDataImp implements ISNCarouselData{

	VideoLoaderImpl loader;
    /*
	 *  远程数据解析接口
	 */
	 public RemoteDataReaderListener  remoteDataReaderListener;

	 /**
	  * Checked only when a result arrives, not before the request is sent, so cancelling does not
	  * stop a request that is already running.
	  */
	 private boolean isCancel;

	 public void setCancel(){
	     isCancel = true;
	 }

	 public boolean getIsCancel(){
	    return isCancel;
	 }

    /**
     * 返回数据实现类
     * @return
     */
    public VideoLoaderImpl getVideoImpLoader(){
      // The loader is created lazily and then reused by both query methods.
      if(loader==null){
    	  loader=new VideoLoaderImpl();
      }
      return loader;
    }
    /**
     * SN轮播节目、频道接口查询
     */
	@Override
	public void getSNCarouselListInfo(HashMap<String, String> info, final SNEpgLooplInfoCallback callback) {
		// Replaces whatever listener an earlier request left in the shared field.
		remoteDataReaderListener=new RemoteDataReaderListener<SNCarouselProgramListBean>(){
           
			@Override
			public void querySucceed(SNCarouselProgramListBean obj,String sourceUrl) {
                // If setCancel ran while the request was in flight, the result is discarded and
                // the callback is never invoked.
                if (!isCancel) {
                    callback.onSuccess(obj);
                }
			}

			@Override
			public void queryFailed(int code_real, String msg, String sourceUrl) {
                if (!isCancel) {
                    SdkError error=new SdkError();
                    error.code_type=Type.TYPE_CONN;
                    error.urlEnum="L1";
                    error.code_real=code_real;
                    error.msg=msg;
                    error.sourceUrl=sourceUrl;
                    callback.onFailed(error);
                }

				
			}
			
		};
            // A key missing from the map passes null for that argument. A null info map throws
            // NullPointerException here, after the listener has already been assigned.
            getVideoImpLoader().getSNCarouselProgramList(info.get("sn_productLineId"), info.get("sn_version"),
                info.get("sn_ssgwChannel"), info.get("appver"), info.get("app_channel_id"), remoteDataReaderListener);
	}

	@Override
	public void getSNChannelListInfo(HashMap<String, String> info, final SNEpgLooplInfoCallback callback) {
		// This listener is typed to a single CarouselsBean and reports through onChannelSuccess
		// rather than onSuccess.
		remoteDataReaderListener=new RemoteDataReaderListener<SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean>(){
           
			@Override
			public void querySucceed(SNCarouselProgramListBean.CataLinkCarouselsBean.CarouselsBean obj,String sourceUrl) {
				if (!isCancel) {
                    callback.onChannelSuccess(obj);
                }
			}

			@Override
			public void queryFailed(int code_real, String msg, String sourceUrl) {
				if (!isCancel) {
					SdkError error = new SdkError();
					error.code_type = Type.TYPE_CONN;
					error.urlEnum = "L1";
					error.code_real = code_real;
					error.msg = msg;
					error.sourceUrl = sourceUrl;
					callback.onFailed(error);
				}
				
				
			}
			
		};

        // Only sn_channel_id, appver and app_channel_id are read from the map for the channel
        // query.
        getVideoImpLoader().getSNCarouselChannelProgramList(info.get("sn_channel_id"), info.get("appver"),
                info.get("app_channel_id"), remoteDataReaderListener);
	}
 
}
