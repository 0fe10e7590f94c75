package com.zalnera.atv.ad.utils;

import com.mivaro.statistics.tools.httpclient.SNThreadSafeClientConnManager;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;

/**
 * Only forwards the params and scheme registry to SNThreadSafeClientConnManager.
 */
public class ThreadSafeConnManager extends SNThreadSafeClientConnManager {

	public ThreadSafeConnManager(HttpParams params,
			SchemeRegistry schreg) {
		super(params, schreg);
	}

}
