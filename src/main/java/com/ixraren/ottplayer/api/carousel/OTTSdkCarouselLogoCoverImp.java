/*
 * Fetches carousel logo and cover image info for a live channel or a VOD item by handing a
 * RemoteDataReaderListener to a VideoLoaderImpl that is created on first use. Each request builds
 * a new listener that wraps the caller's callback and stores it in the shared
 * remoteDataReaderListener field before the loader call. On success the listener passes the bean
 * to onSuccess. On failure it builds an SdkError of connection type with urlEnum "L1".
 */
package com.ixraren.ottplayer.api.carousel;

import com.ixraren.ottplayer.api.carousel.contract.OTTCarouselInfoCallback;
import com.ixraren.ottplayer.api.carousel.contract.OTTSdkCarouselLogoCover;
import com.ixraren.ottplayer.epg.data.loader.impl.VideoLoaderImpl;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.protocols.databean.epg.bean.LogoCoverResultBean;
import com.ixraren.protocols.databean.epg.bean.OTTSdkCarouselVodLogoUrlBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;

public class OTTSdkCarouselLogoCoverImp  implements OTTSdkCarouselLogoCover{
	   
	
		
	   VideoLoaderImpl loader;
	    
		/*
		 *  远程数据接口
		 */
		 public RemoteDataReaderListener  remoteDataReaderListener;
		 

	    /**
	     * The loader is created on the first call and the same instance is reused for later
	     * requests.
	     */
	    public VideoLoaderImpl getVideoImpLoader(){
	      if(loader==null){
	    	  loader=new VideoLoaderImpl();
	      }
	      return loader;
	    }



	    /**
	     * 获取直播图片信息接口
	     */
		@Override
		public void getOTTSdkCarouselLiveLogoCover(String sid, String channelId,
				final OTTCarouselInfoCallback callback) {
			
			// Each request overwrites this field, so it holds only the listener of the latest
			// request.
			remoteDataReaderListener=new RemoteDataReaderListener<LogoCoverResultBean> (){

				@Override
				public void querySucceed(LogoCoverResultBean obj,
						String sourceUrl) {
					// A null result skips the media-type tag but is still passed to onSuccess, so
					// callers must handle null.
					if (obj != null)
					{
						// Marks the cover as LIVE; VOD results are passed on without any media
						// type being set here.
						obj.getLogoCover().setMediaType(MediaType.LIVE);
					}
					callback.onSuccess(obj);
					
				}

				@Override
				public void queryFailed(int code_real, String msg,
						String sourceUrl) {
					
					// Every failure maps to a connection-type error with urlEnum "L1", keeping the
					// loader's code, message and source URL.
					SdkError error=new SdkError();
					error.code_type=Type.TYPE_CONN;
					error.urlEnum="L1";
					error.code_real=code_real;
					error.msg=msg;
					error.sourceUrl=sourceUrl;
					callback.onFailed(error);
					
				}
				
			};
			
			getVideoImpLoader().getOTTCarouselLiveLogoCover(sid, channelId, remoteDataReaderListener);
			
		}
	
		
		/**
		 * 获取轮播点播图片信息接口
		 */
			@Override
			public void getOTTSdkCarouselVodLogoUrl(String vid,
					final OTTCarouselInfoCallback callback) {
				
				remoteDataReaderListener=new RemoteDataReaderListener<OTTSdkCarouselVodLogoUrlBean> (){

					@Override
					public void querySucceed(OTTSdkCarouselVodLogoUrlBean obj,
							String sourceUrl) {
						// The bean is forwarded unchanged, and this includes null.
						callback.onSuccess(obj); 
	
					}

					@Override
					public void queryFailed(int code_real, String msg,
							String sourceUrl) {
						SdkError error=new SdkError();
						error.code_type=Type.TYPE_CONN;
						error.urlEnum="L1";
						error.code_real=code_real;
						error.msg=msg;
						error.sourceUrl=sourceUrl;
						callback.onFailed(error);
					}
					
				};
				
				getVideoImpLoader().getOTTCarouselVodLogoUrl(vid, remoteDataReaderListener);
				
			}

		
}
