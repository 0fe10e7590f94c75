/*
 * Serializable holder for a push-show reply with the shape shown in the Javadoc. Its convenience
 * getters read the nested result object and tolerate it being absent.
 */
package com.ixraren.common.data.photopush;

import java.io.Serializable;

/**
 * {
 * “statusCode”:200,
 * “statusDesc”:”请求成功”,
 * “thirdDatas”：””,
 * “result”：
 * {
 * “timeStamp”:1423737735000,
 * “url”:”...”
 * }
 * }
 */

public class PhotoPushShowInfo implements Serializable {


	private static final long serialVersionUID = 6838073686748376576L;

	public int statusCode;

	public String statusDesc;

	public String thirdDatas;
	
	/**
	 * Nested object holding the timestamp and URL. It may be null, which is why the getters below
	 * check it.
	 */
	public PhotoPushShowResultInfo result;
	
	public class PhotoPushShowResultInfo implements Serializable {

		private static final long serialVersionUID = 2791220693866089720L;
		
		public long timeStamp;
		
		public String url;
		
		@Override
		public String toString() {
			return "PhotoPushShowResultInfo [timeStamp=" + timeStamp + ", url=" + url + "]";
		}
	}
	
	public long getTimeStamp() {
		// Returns 0 when result is null.
		return result != null ? result.timeStamp : 0;
	}
	
	public String getUrl() {
		// Returns null when result is null.
		return result != null ? result.url : null;
	}

	@Override
	public String toString() {
		return "PhotoPushShowInfo [statusCode=" + statusCode + ", statusDesc="
				+ statusDesc + ", thirdDatas=" + thirdDatas + ", result="
				+ result + "]";
	}
}
