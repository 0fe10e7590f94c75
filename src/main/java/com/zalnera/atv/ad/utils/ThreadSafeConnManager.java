package com.zalnera.atv.ad.utils;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;

/**
 * Only forwards the params and scheme registry to ThreadSafeClientConnManager.
 */
public class ThreadSafeConnManager extends ThreadSafeClientConnManager {

	public ThreadSafeConnManager(HttpParams params,
			SchemeRegistry schreg) {
		super(params, schreg);
	}

}
