package com.zalnera.atv.common.retrofit;

import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.TLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppCacheInterceptor implements Interceptor {

	private static final String TAG = "AppCacheInterceptor";

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		Response response = chain.proceed(request);

		String url = response.request().url().toString();
		// Any negative value, including the -1 default passed here, returns the response
		// unchanged.
		Long cacheTime = NumberUtils.parseLongOr(response.request().header("CCache"), -1l);

		if (cacheTime < 0 || !"GET".equals(request.method())) {
			return response;
		}

		TLog.i(getClass().getSimpleName(), "interceptor url: " + url + ", cache time: " + cacheTime);

		// For example, CCache "0" gives "no-store", and "300" gives "public, max-age=300".
		if (cacheTime == 0) {
			response = response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "no-store").build();
		} else {
			response = response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "public, max-age=" + cacheTime).build();
		}
		return response;
	}
}
